/*
 * Reads the saved place back through LocationHelper and can filter out places that have no city
 * code.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lanbefen.location.bean.LocationModel;

/** The current location: the last saved place (LocationHelper); a place counts once it names its city code. */
public final class LocationHolder {

    public static final LocationHolder instance = new LocationHolder();

    /** @return the place, or null when it names no city code */
    public LocationModel resolve(LocationModel model) {
        // A null model or an ad code that is null or empty makes the place count as absent.
        return model == null || TextUtils.isEmpty(model.getAdCode()) ? null : model;
    }

    /**
     * Not passed through resolve, so the result may lack a city code; pass it to resolve to apply
     * that rule.
     */
    public LocationModel getCached() {
        return LocationHelper.getSavedLocation(Utils.getApp());
    }
}
