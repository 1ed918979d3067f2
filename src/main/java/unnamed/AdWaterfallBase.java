package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** The waterfall of an ad request: told by its loaders when their source answers. */
public abstract class AdWaterfallBase {

    public abstract void onLoaderReady(AdLoader loader);

    public abstract void onLoaderError(AdLoader loader);
}
