/*
 * Runs downloads on a cached thread pool, at most three at once. start registers a task by url and
 * submits run, which sizes the file with a HEAD request, splits it into byte ranges and launches
 * one ChildThread per range. When every slot is taken, the task goes to TaskDispatcher instead.
 * remove frees a slot and asks the dispatcher to start waiting tasks, while schedule only drops
 * the entry and marks completion. The tasks map is the shared count of running downloads.
 */
package unnamed;

import com.obraren.download.database.DownloadEntity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Background work: the app's thread pool and the running downloads (by url), at most MAX_TASKS at a time. */
public final class TaskExecutor {

    /**
     * hasRoom compares the number of registered downloads against this limit.
     */
    private static final int MAX_TASKS = 3;
    /**
     * Unbounded pool shared by downloads and general execute() work; the three-download cap comes
     * from the tasks map, not from the pool.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * Keyed by url, so a second task with the same url replaces the first one's entry and both
     * share one slot.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Starts the download, or queues it in TaskDispatcher while MAX_TASKS run. */
    public synchronized void start(DownloadTask task, DownloadListener listener) {
        // The listener is attached first, so a task that gets queued carries it, and
        // TaskDispatcher later starts it with that same listener.
        task.setListener(listener);
        if (!hasRoom()) {
            TaskDispatcher.getInstance().enqueue(task);
            return;
        }
        // Registered before the job is submitted, so the slot counts as taken before run begins
        // and the next start already sees it.
        tasks.put(task.getUrl(), task);
        Future<?> job = POOL.submit(() -> run(task));
        // The handler cancels the submitted job and interrupts its thread if run is still
        // executing.
        task.setCancelHandler(() -> job.cancel(true));
    }

    /**
     * Shares start's lock, so a count read here never falls between start's check and its put.
     */
    synchronized boolean hasRoom() {
        return tasks.size() < MAX_TASKS;
    }

    /** The download of url has ended; finished: it completed. */
    public void schedule(String url, boolean finished) {
        // Removing the entry frees the slot, and an unknown url changes nothing; status 200 is set
        // only when the download finished.
        DownloadTask task = tasks.remove(url);
        if (finished && task != null) {
            task.setStatusCode(200);
        }
    }

    public void post(Runnable runnable) {
        // Hands the work to the main thread through UiHandler.
        UiHandler.post(runnable);
    }

    public void remove(String url) {
        // Frees the slot first, so the dispatch that follows can give it to a waiting task right
        // away.
        tasks.remove(url);
        TaskDispatcher.getInstance().dispatch(url);
    }

    /** Asks the size, prepares the file and starts one ChildThread per byte range. */
    private void run(DownloadTask task) {
        try {
            HttpURLConnection head = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            head.setRequestMethod("HEAD");
            // A reply other than 200, or an unknown length, makes total -1, which the next check
            // rejects.
            long total = head.getResponseCode() == HttpURLConnection.HTTP_OK ? head.getContentLengthLong() : -1;
            head.disconnect();
            // A total of zero or less aborts through the catch below, which cancels the task with
            // the exception text.
            if (total <= 0) {
                throw new IOException("no file at " + task.getUrl());
            }
            task.setTotalBytes(total);
            // Falls back to FileUtils.defaultDir() only when no directory was set.
            task.setDir(task.getDir() == null ? FileUtils.defaultDir() : task.getDir());
            task.setFileName(task.getResolvedFileName());
            task.prepare();
            task.createProgressTracker();
            // Always at least one range, even when the task asks for zero threads or fewer.
            int count = Math.max(1, task.getThreadCount());
            long part = total / count;
            List<DownloadEntity> entities = new ArrayList<>();
            List<ChildThread> threads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Ranges are inclusive and the last one takes the remainder: total 10 with count 3
                // gives part 3 and the ranges 0-2, 3-5 and 6-9.
                DownloadEntity entity = new DownloadEntity(i, i * part, i == count - 1 ? total - 1 : (i + 1) * part - 1);
                entities.add(entity);
                threads.add(new ChildThread(task, entity));
            }
            // Under the task's lock, a task cancelled while it was being sized (status -1) stops
            // here before any ChildThread starts.
            synchronized (task) {
                if (task.getStatus().getCode() == -1) {
                    return;
                }
                task.setThreadCount(count);
                task.setEntities(entities);
                task.setChildThreads(threads);
                // Loops over a copy, so a change to the task's own list while threads start cannot
                // break this loop.
                for (ChildThread thread : new ArrayList<>(threads)) {
                    thread.start();
                }
            }
        } catch (IOException | RuntimeException e) {
            task.cancel(e.toString());
        }
    }
}
