/*
 * Shared instance whose sync() hands the work to JsonSender.resendPending and adds nothing else.
 */
package unnamed;

/** Sends again the reports the collector has not received yet. */
final class SyncManager {
    private static final SyncManager instance = new SyncManager();

    static SyncManager getInstance() {
        return instance;
    }

    void sync() {
        JsonSender.resendPending();
    }
}
