/*
 * Callback that receives an ad callback together with the loader that loaded the ad.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

public interface AdLoadCallback {
    void onAdLoaded(AdCallback adCallback, AdLoader adLoader);
}
