package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lanbefen.location.bean.LocationModel;

/** The current location: a place counts once it names its city code. */
public final class LocationHolder {

    public static final LocationHolder instance = new LocationHolder();
    private LocationModel cached;

    /** @return the place, now the current location, or null when it names no city code */
    public LocationModel resolve(LocationModel model) {
        if (model == null || TextUtils.isEmpty(model.getAdCode())) {
            return null;
        }
        cached = model;
        return model;
    }

    public LocationModel getCached() {
        return cached != null ? cached : LocationHelper.getSavedLocation(Utils.getApp());
    }
}
