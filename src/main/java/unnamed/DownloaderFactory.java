/*
 * Returns a new Downloader on every call; nothing is shared.
 */
package unnamed;

/** Makes the updater's default Downloader. */
public final class DownloaderFactory {

    public static Downloader create() {
        return new Downloader();
    }
}
