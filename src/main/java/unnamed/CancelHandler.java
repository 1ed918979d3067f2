/*
 * A single action with no arguments and no result.
 */
package unnamed;

/** Stops the work a DownloadTask has started before its workers run. */
public interface CancelHandler {

    void cancel();
}
