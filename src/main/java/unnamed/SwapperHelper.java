/*
 * Writes one log line through the shown loader's handler when a different loader stands in for the
 * expected one.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

public final class SwapperHelper {

    /** Notes in the handler's log the ad shown in place of another, and the one kept after it. */
    public static void swap(AdLoader next, AdLoader current, AdLoader swap) {
        // Compares references, so nothing is logged when next is current; a null swap only leaves
        // out the ", then" part.
        if (next != current) {
            next.getAdHandler().appendLog("show " + next.getSourceId() + " for " + current.getSourceId()
                    + (swap != null ? ", then " + swap.getSourceId() : ""));
        }
    }
}
