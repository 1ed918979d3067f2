/*
 * Five callbacks covering load success or failure, errors, and the ad being shown and closed.
 */
package unnamed;

/** What the waterfall and its loaders tell the handler of a request. */
public interface AdStatusListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onError(AdError error);

    void onAdShowed();

    void onAdClosed();
}
