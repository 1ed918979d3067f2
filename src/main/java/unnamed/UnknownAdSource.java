/*
 * An AdSource that fails at once: load reports onAdFailed and show reports onAdShowFailed, both
 * naming the source type, so the caller hears a failure instead of waiting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** Placeholder for a source type no network answers to: it has no ads. */
public class UnknownAdSource extends AdSource {
    public UnknownAdSource(String sourceType) {
        super(sourceType);
    }

    @Override
    public void load(Context context, AdLoader loader) {
        // The failure is reported synchronously, on the caller's thread, before load returns.
        loader.onAdFailed("no ad source " + getSourceType());
    }

    @Override
    public void show(Activity activity, ViewGroup container, AdLoader loader) {
        loader.onAdShowFailed("no ad source " + getSourceType());
    }
}
