/*
 * Every callback has an empty body, so a subclass overrides only the events it handles and ignores
 * the rest.
 */
package unnamed;

/** What an ad request tells its caller; override what you need. */
public class SimpleAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClosed() {
    }
}
