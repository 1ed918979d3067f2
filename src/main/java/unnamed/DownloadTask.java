/*
 * Holds one download's settings and runtime state, and drives its lifecycle. start hands the task
 * and its listener to TaskExecutor, and prepare creates and resets the target file before asking
 * TaskDispatcher to dispatch the URL. Worker threads report through onThreadFinished, and the last
 * one triggers an MD5 check, then either finish or notifyError. Byte counts flow through addBytes
 * into the inner ProgressTracker, which turns them into percentages reported in progressStep
 * steps. stop, cancel and onThreadFinished share the task's lock, and the status code keeps an
 * error from being reported twice.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.download.database.DownloadEntity;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The constructor is private, so instances come from Builder; Builder fields are public but only
 * some have setters.
 */
public class DownloadTask {

    public String url;
    public String expectedMd5;
    public String dir;

    public String fileName;


    public boolean speedLimited;
    public boolean reportProgress;
    public boolean running;
    public boolean postToMain;
    public DownloadStatus status;

    public ProgressTracker progressTracker;

    public DownloadListener listener;
    public InputStream inputStream;

    public CancelHandler cancelHandler;
    /**
     * Worker list that onThreadFinished shrinks by id and cancel walks in full.
     */
    public List<ChildThread> childThreads;

    /**
     * Capped at 5 by Builder.setThreadCount; onThreadFinished compares completedCount against it
     * to detect the end.
     */
    public int threadCount;
    public long totalBytes;
    public long downloadedBytes;
    /**
     * Counts onThreadFinished calls, whether or not the id was found; stop resets it to 0.
     */
    public int completedCount;
    /**
     * Percentage interval between reports; the Builder default of 1 reports every whole percent.
     */
    public int progressStep;
    public List<DownloadEntity> entities;

    public void setCancelHandler(CancelHandler cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    public void setChildThreads(List<ChildThread> childThreads) {
        this.childThreads = childThreads;
    }

    public List<ChildThread> getChildThreads() {
        return childThreads;
    }


    public List<DownloadEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<DownloadEntity> entities) {
        this.entities = entities;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    private DownloadTask(String url, String expectedMd5, String dir,
                         String fileName, boolean speedLimited,
                         boolean reportProgress, boolean running, boolean postToMain,
                         int threadCount, int progressStep) {
        this.url = url;
        this.expectedMd5 = expectedMd5;

        this.dir = dir;
        this.fileName = fileName;
        this.speedLimited = speedLimited;
        this.reportProgress = reportProgress;

        this.running = running;
        this.postToMain = postToMain;
        this.threadCount = threadCount;

        this.progressStep = progressStep;
        initStatus();
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getUrl() {
        return url;
    }

    public String getExpectedMd5() {
        return expectedMd5;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public boolean isSpeedLimited() {
        return speedLimited;
    }

    public boolean shouldReportProgress() {
        // Speed reporting needs the flag and a listener implementing ProgressListener; a null
        // listener yields false.
        return this.reportProgress && this.listener != null && this.listener instanceof ProgressListener;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    /**
     * The constructor always creates status through initStatus, so this normally forwards the
     * code.
     */
    public void setStatusCode(int code) {
        if (this.status != null) {
            this.status.setCode(code);
        }
    }

    /**
     * Falls back to a name derived from the URL without storing it, so fileName stays null.
     */
    public String getResolvedFileName() {
        if (fileName == null) {
            return NameResolver.resolveName(url);
        }
        return fileName;
    }

    public String getDir() {
        return dir;
    }

    private void initStatus() {
        this.status = new DownloadStatus();
    }


    /**
     * Status and running are set before TaskExecutor receives the task, so it sees a fresh,
     * running task.
     */
    public void start() {
        Logger.log(StringDecoder.decode(""));
        setStatusCode(0);
        setRunning(true);
        TaskExecutor.getInstance().start(this, this.listener);
    }


    /**
     * Synchronized so concurrent worker completions cannot race on completedCount or the list.
     * Completion needs both an empty list and completedCount equal to threadCount; with
     * threadCount 3, only the third call that empties the list goes on to verification.
     */
    public synchronized void onThreadFinished(int id) {
        Logger.log(StringDecoder.decode("") + childThreads.size());
        completedCount++;
        Logger.log(StringDecoder.decode("") + completedCount + StringDecoder.decode("") + threadCount);
        if (childThreads == null || childThreads.isEmpty()) {
            return;
        }
        for (int i = 0; i < childThreads.size(); i++) {
            ChildThread childThread = childThreads.get(i);
            if (childThread.id == id) {
                childThreads.remove(i);
                break;
            }
        }
        // all threads are done: verify the checksum before reporting completion
        if (childThreads.isEmpty() && completedCount == threadCount) {
            Logger.log(StringDecoder.decode("")+expectedMd5);
            Logger.log(StringDecoder.decode("")+FileUtils.fileMd5(FileUtils.joinPath(dir,fileName)));
            // The check is skipped when expectedMd5 is null or empty; on a mismatch, finish is not
            // called, so the executor and dispatcher are never told the task completed.
            if (!TextUtils.isEmpty(expectedMd5) && !expectedMd5.equals(FileUtils.fileMd5(FileUtils.joinPath(dir,fileName)))){
                Logger.log(StringDecoder.decode(""));
                notifyError(DownloadStatus.MD5_MISMATCH_MESSAGE);
                return;
            }
            finish();
        }
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }


    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * The tracker reads downloadedBytes and totalBytes when built, so set both before calling
     * this.
     */
    public void createProgressTracker() {
        progressTracker = new ProgressTracker();
    }

    /**
     * Uses the raw dir and fileName, not the fallbacks of getFilePath. The file is created, then
     * reset, before the URL is dispatched, so workers start from an empty file and a zero byte
     * count.
     */
    public void prepare() {
        Logger.log(StringDecoder.decode(""));
        setRunning(true);
        setDownloadedBytes(0);
        FileUtils.createFile(FileUtils.joinPath(this.getDir(), this.getFileName()));
        FileUtils.resetFile(FileUtils.joinPath(this.getDir(), this.getFileName()));
        TaskDispatcher.getInstance().dispatch(this.getUrl());
    }



    /**
     * The listener hears of completion before the executor is scheduled and the dispatcher is run
     * for this URL.
     */
    public void finish() {
        notifyComplete(FileUtils.joinPath(dir, fileName));
        TaskExecutor.getInstance().schedule(url, true);
        TaskDispatcher.getInstance().dispatch(url);
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /**
     * Bytes are dropped until createProgressTracker has run.
     */
    public void addBytes(long bytes) {
        if (progressTracker == null) {
            return;
        }
        progressTracker.addBytes(bytes);
    }

    /**
     * Inner class reading the task's fields; atomics let several workers add bytes at once.
     */
    public final class ProgressTracker {

        public final AtomicLong bytesDone;
        public AtomicInteger percent;
        public SpeedLimiter speedLimiter;

        public ProgressTracker() {
            this.bytesDone = new AtomicLong(downloadedBytes);
            // Starts from bytes already on disk, e.g. 250 of 1000 gives 25, so a resumed download
            // does not report lower percentages again.
            this.percent = new AtomicInteger((int) (downloadedBytes * 100 / totalBytes));
            // The limiter exists only when speed limiting or progress reporting is on.
            if (speedLimited || reportProgress) {
                this.speedLimiter = new SpeedLimiter();
            }
        }

        public void addBytes(long bytes) {
            final long done = bytesDone.addAndGet(bytes);
            // Integer division truncates, e.g. 339 of 1000 bytes gives 33.
            final int p = (int) ((done * 100) / totalBytes);
            if (shouldReportProgress()) {
                speedLimiter.record(bytes);
            }
            // getAndAccumulate with max stores the larger value and returns the old one, so only
            // the caller that raises the maximum reports. If two workers both compute 34 and the
            // previous value was 33, the one that finds 33 reports; the other finds 34 and skips.
            if (p > this.percent.getAndAccumulate(p, Math::max)) {
                // only report when the percentage reaches a multiple of progressStep
                if (p % progressStep != 0) {
                    // The maximum is already raised, so a skipped value is never reported later;
                    // with progressStep 5, 34 is dropped and the next report is 35.
                    return;
                }
                if (shouldReportProgress()) {
                    // The speed goes with progress only when the listener can accept it.
                    notifySpeed(p, speedLimiter.getSpeed());
                } else {
                    notifyProgress(p);
                }
            }
        }
    }

    /**
     * Falls back to a plain progress report when the listener is not a ProgressListener.
     */
    private void notifySpeed(final int progress, final String speed) {
        if (listener == null) {
            return;
        }

        if (!(listener instanceof ProgressListener)) {
            notifyProgress(progress);
            return;
        }

        // Without postToMain, callbacks run on whichever worker thread called addBytes; posting
        // through TaskExecutor moves them off it, with the final parameters captured by the
        // Runnable.
        if (postToMain) {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress);
                    ((ProgressListener) listener).onSpeed(speed);
                }
            });
        } else {
            listener.onProgress(progress);
            ((ProgressListener) listener).onSpeed(speed);
        }
    }

    private void notifyProgress(final int progress) {
        if (listener == null) {
            return;
        }

        if (postToMain) {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress);
                }
            });
        } else {
            listener.onProgress(progress);
        }
    }

    /**
     * Always sends 100 before onComplete, even if the last tracked percentage was lower, and sends
     * a final onSpeed when speed is reported; in the posted case shouldReportProgress is checked
     * when the Runnable runs.
     */
    public void notifyComplete(final String path) {
        if (listener == null) {
            return;
        }

        if (postToMain) {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (shouldReportProgress()) {
                        ((ProgressListener) listener).onSpeed(StringDecoder.decode(""));
                    }
                    listener.onProgress(100);
                    listener.onComplete(path);
                }
            });
        } else {
            if (shouldReportProgress()) {
                ((ProgressListener) listener).onSpeed(StringDecoder.decode(""));
            }
            listener.onProgress(100);
            listener.onComplete(path);
        }
    }

    /**
     * Same dispatch shape as notifyComplete, without the progress call.
     */
    public void notifyError(final String message) {
        if (listener == null) {
            return;
        }

        if (postToMain) {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (shouldReportProgress()) {
                        ((ProgressListener) listener).onSpeed(StringDecoder.decode(""));
                    }
                    listener.onError(message);
                }
            });
        } else {
            if (shouldReportProgress()) {
                ((ProgressListener) listener).onSpeed(StringDecoder.decode(""));
            }
            listener.onError(message);
        }
    }

    /**
     * Applies fallbacks for both a null dir and a null fileName, unlike prepare and finish, which
     * join the raw fields.
     */
    public String getFilePath() {
        return FileUtils.joinPath(dir == null ? FileUtils.defaultDir() : dir,
                fileName == null ? NameResolver.resolveName(url) : fileName);
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * A task whose status code is 200 is left alone; otherwise the completion count is cleared
     * before cancelling.
     */
    public synchronized void stop() {
        if (status.getCode() == 200) {
            return;
        }
        Logger.log(StringDecoder.decode(""));
        completedCount = 0;
        cancel(DownloadStatus.CANCEL_MESSAGE);
    }

    /**
     * Cancellation and removal from the executor happen on every call, but the error is reported
     * once: code -1 marks it done, so a second cancel returns right after remove.
     */
    public synchronized void cancel(String message) {
        if (this.cancelHandler != null) {
            this.cancelHandler.cancel();
        }
        if (childThreads != null) {
            for (ChildThread childThread : childThreads) {
                childThread.cancel();
            }
        }
        TaskExecutor.getInstance().remove(this.url);
        if (this.status.getCode() == -1) {
            return;
        }
        notifyError(message);
        // Set after notifying, so the -1 guard above only takes effect on later calls.
        this.setStatusCode(-1);
    }


    /**
     * Fluent builder; dir, fileName, reportProgress and progressStep have no setters and must be
     * assigned directly.
     */
    public static class Builder {
        public String url;
        public String expectedMd5;

        public String dir;
        public String fileName;

        public boolean speedLimited;
        public boolean reportProgress;
        public boolean running;
        public int threadCount;

        public boolean postToMain = false;


        public Builder setPostToMain(boolean postToMain) {
            this.postToMain = postToMain;
            return this;
        }

        public int progressStep = 1;

        public DownloadTask build() {
            return new DownloadTask(url, expectedMd5, dir, fileName, speedLimited, reportProgress, running, postToMain, threadCount, progressStep);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSpeedLimited(boolean speedLimited) {
            this.speedLimited = speedLimited;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            // Values above 5 become 5, e.g. 8 gives 5; anything at or below 5, including 0 or a
            // negative, passes unchanged.
            this.threadCount = threadCount > 5 ? 5 : threadCount;
            return this;
        }


        public Builder setRunning(boolean running) {
            this.running = running;
            return this;
        }

        public Builder setExpectedMd5(String expectedMd5) {
            this.expectedMd5 = expectedMd5;
            return this;
        }
    }
}
