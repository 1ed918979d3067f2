/*
 * Two public, mutable AdLoader references that other code sets and reads.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

public class LoaderState {
    public AdLoader activeLoader;
    public AdLoader firstLoader;
}
