/*
 * Builds, for one load of an ad position, a chain of waterfall controllers, one per group of the
 * position config. Each controller gets its own linked list of loaders and shares the handler, the
 * top loader and this manager. markFinished and removeItem edit a set of finished ranks, and
 * canServe compares the size of that set with the group count.
 */
package unnamed;

import android.content.Context;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The waterfalls of one load of an ad position, from the head one on: which of them are done loading. */
public class AdWaterfallManager {
    private final String positionId;
    private final AdWaterfallBase head;
    /**
     * Holds the ranks passed to markFinished, which the constructor gives out as adItem. It is a
     * set, so marking the same rank twice counts only once.
     */
    private final Set<Integer> finished = new HashSet<>();
    private final int count;

    /** One waterfall per group of the position, its loaders highest price first; top: the best ad in hand. */
    public AdWaterfallManager(XYAdHandler handler, PositionConfigBean config, AdLoader top) {
        positionId = config.getAdPosId();
        AdWaterfallBase next = null;
        // Groups are built from the last one back, so each controller's nextWaterfall is the one
        // made in the turn before. With groups 0..2, the chain runs 0, 1, 2 from the head.
        for (int rank = config.getGroups().size() - 1; rank >= 0; rank--) {
            List<PositionConfigBean.AdUnit> units = new ArrayList<>(config.getGroups().get(rank));
            // Sorts cheapest first because the loop below prepends. Units of ecpm 1, 3, 2 sort to
            // 1, 2, 3, and the 3 ends up as headLoader with a last argument of 1.
            units.sort((a, b) -> Double.compare(a.ecpm, b.ecpm));
            AdWaterfallController waterfall = new AdWaterfallController(handler.getAdConfig());
            for (int i = 0; i < units.size(); i++) {
                waterfall.headLoader = new AdLoader(handler, config, units.get(i), rank, units.size() - i, waterfall.headLoader);
                waterfall.headLoader.bindWaterfall(waterfall);
            }
            waterfall.topLoader = top;
            waterfall.slotId = positionId;
            waterfall.adHandler = handler;
            waterfall.listener = handler;
            waterfall.context = handler.getContext();
            waterfall.nextWaterfall = next;
            waterfall.adItem = rank;
            waterfall.setManager(this);
            next = waterfall;
        }
        head = next;
        count = config.getGroups().size();
    }

    public AdWaterfallBase getHeadWaterfall() {
        return head;
    }

    public void markFinished(int item) {
        finished.add(item);
    }

    public void removeItem(int item) {
        finished.remove(item);
    }

    /** Some waterfall of the position is still loading. */
    public boolean canServe(String placementId) {
        // With 3 groups and ranks 0 and 2 marked, 2 < 3 gives true. Any other placement id gives
        // false.
        return positionId.equals(placementId) && finished.size() < count;
    }

    /** Loads the position again, into the caches, for the next show. */
    public void preload(Context context) {
        new XYAdHandler(context, new XYAdRequest(positionId)).load();
    }
}
