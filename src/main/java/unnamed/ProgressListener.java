/*
 * Adds one callback, onSpeed, that carries the speed as ready-made text.
 */
package unnamed;

/** A DownloadListener that also hears the download speed. */
public interface ProgressListener extends DownloadListener {

    void onSpeed(String speed);
}
