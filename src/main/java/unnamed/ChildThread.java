/*
 * Downloads one byte range of a DownloadTask's URL with an HTTP Range request and writes it at
 * that range's offset in the task's file. Each chunk read is counted through addBytes. On success
 * the thread tells the task its id is done, and once the task has no child threads left it frees
 * the URL in TaskExecutor.
 */
package unnamed;

import com.obraren.download.database.DownloadEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/** One worker of a DownloadTask: fetches its byte range over HTTP into its place in the file. */
public class ChildThread extends Thread {

    public final int id;
    private final DownloadTask task;
    private final DownloadEntity entity;
    /**
     * This is volatile because cancel() runs on another thread and the copy loop must see the
     * change.
     */
    private volatile boolean cancelled;

    public ChildThread(DownloadTask task, DownloadEntity entity) {
        this.id = entity.threadId;
        this.task = task;
        this.entity = entity;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setRequestProperty("Range", "bytes=" + entity.start + "-" + entity.end);
            // Only 206 is accepted. A server that ignores Range answers 200 with the whole file,
            // which would be written at this range's offset.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("no range " + entity.start + "-" + entity.end + ": " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(task.getFilePath(), "rw")) {
                // Each worker opens its own handle and seeks, so the workers fill separate regions
                // of one file.
                out.seek(entity.start);
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    task.addBytes(n);
                }
            }
            // A cancelled thread neither reports completion nor frees the slot.
            if (!cancelled) {
                task.onThreadFinished(id);
                if (task.getChildThreads().isEmpty()) {
                    // the download has ended, completed or not: its slot is free
                    TaskExecutor.getInstance().remove(task.getUrl());
                }
            }
        } catch (IOException e) {
            // A failure cancels the whole task with the error text, unless this thread was stopped
            // first.
            if (!cancelled) {
                task.cancel(e.toString());
            }
        }
    }
}
