/*
 * Base for one ad network: subclasses implement load and show and report back through the loader's
 * callbacks, while the base keeps the type name and a ready flag. ready turns true only through
 * init, so isReady is false until init has run. Asynchronous callbacks are reported as unsupported
 * unless a subclass overrides that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** One ad network: loads the ad of a loader and shows it, answering through the loader's callbacks. */
public abstract class AdSource {
    private final String sourceType;
    private boolean ready;

    protected AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    /** Answers loader.onAdLoaded(adView) or loader.onAdFailed(msg). */
    public abstract void load(Context context, AdLoader loader);

    /** Shows loader.getAdView() in container (null: over the activity); answers onAdShowed, onAdClosed or onAdShowFailed. */
    public abstract void show(Activity activity, ViewGroup container, AdLoader loader);

    public boolean isReady() {
        return ready;
    }

    public boolean isSupportAsynCallback() {
        return false;
    }

    public void init(Context context, AdConfig2 params) {
        ready = true;
    }
}
