/*
 * Holds queued DownloadTasks in a thread-safe queue. TaskExecutor.start puts a task here when all
 * slots are taken, and TaskExecutor.remove calls dispatch, which moves waiting tasks into the
 * slots that are free.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Downloads waiting for a free slot of TaskExecutor; each dispatch starts as many as fit. */
public final class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private final Queue<DownloadTask> waiting = new ConcurrentLinkedQueue<>();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    void enqueue(DownloadTask task) {
        waiting.add(task);
    }

    /** The download of url has started or ended: hands the free slots to waiting downloads not cancelled. */
    public void dispatch(String url) {
        Logger.log("dispatch after " + url);
        DownloadTask next;
        // Room is checked before polling, so a task is never taken off the queue when it could not
        // start.
        while (TaskExecutor.getInstance().hasRoom() && (next = waiting.poll()) != null) {
            // Status -1 marks a cancelled task, the same test TaskExecutor.run uses; such tasks
            // are dropped, not queued again.
            if (next.getStatus().getCode() != -1) {
                TaskExecutor.getInstance().start(next, next.getListener());
            }
        }
    }
}
