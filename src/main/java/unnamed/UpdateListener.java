/*
 * onCheck and onCancel return a boolean answer; the other callbacks are plain notifications.
 */
package unnamed;

/** Callbacks of the update flow. */
public interface UpdateListener {

    void onStart();

    void onProgress();

    boolean onCheck();

    boolean onCancel();

    void onRetry();

    void onError();

    void onFinish();
}
