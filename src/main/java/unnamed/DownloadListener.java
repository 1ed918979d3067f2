/*
 * Three callbacks: an int progress value, the finished file path, and an error message.
 */
package unnamed;

/** Callbacks of a DownloadTask. */
public interface DownloadListener {

    void onProgress(int progress);

    void onComplete(String path);

    void onError(String message);
}
