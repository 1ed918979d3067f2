/*
 * Stores one LocationModel as fastjson text under a single key of the private "location"
 * preferences file and parses it back on read.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanbefen.location.bean.LocationModel;

/** Keeps the last located place across starts. */
public final class LocationHelper {

    private static final String PREFS = "location";
    private static final String KEY = "saved";

    /**
     * Returns null when nothing was ever saved; otherwise fastjson rebuilds the model from the
     * stored JSON.
     */
    public static LocationModel getSavedLocation(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : JSON.parseObject(json, LocationModel.class);
    }

    /**
     * Each save overwrites the previous place; apply() writes in the background.
     */
    public static void saveLocation(Context context, LocationModel model) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, JSON.toJSONString(model)).apply();
    }
}
