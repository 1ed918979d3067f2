/*
 * Maps a weather type key to its icon drawable, title colour, background URL and animation URL.
 * Every lookup first goes through key, which turns a null type into CLOUDY. Drawable and colour
 * lookups then go through pick, which sends any key other than CLEAR, RAIN or SNOW to the cloudy
 * resource. Remote URLs are built from the app's backend_url string resource plus art/.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.lanbefen.weather.R;

/** The art of each weather type (CLEAR, CLOUDY, RAIN, SNOW): icon, title colour, background and animation. */
public final class WeatherResourceUtils {

    public static boolean isSameKey(String key, String other) {
        return TextUtils.equals(key, other);
    }

    public static void loadIcon(ImageView view, String type) {
        view.setImageResource(pick(type, R.drawable.weather_clear, R.drawable.weather_cloudy, R.drawable.weather_rain, R.drawable.weather_snow));
    }

    public static int getBgColorRes(String type) {
        return pick(type, R.color.weather_title_clear, R.color.weather_title_cloudy, R.color.weather_title_rain, R.color.weather_title_snow);
    }

    public static String getBackgroundUrl(String type, boolean isNight) {
        // Night overrides the type, so getBackgroundUrl("RAIN", true) ends in bg/NIGHT.png. By day
        // an unknown type such as FOG keeps its own name, giving bg/FOG.png, whereas pick would
        // treat it as cloudy.
        return artUrl() + "bg/" + (isNight ? "NIGHT" : key(type)) + ".png";
    }

    /** @return the animation of the type, null for a type without one */
    public static String getLottieUrl(String type, String adCode) {
        String key = key(type);
        // A null type becomes CLOUDY and so yields null, while RAIN yields a URL ending in
        // art/lottie/RAIN.json.
        return key.equals("RAIN") || key.equals("SNOW") ? artUrl() + "lottie/" + key + ".json" : null;
    }

    private static String artUrl() {
        return Utils.getApp().getString(R.string.backend_url) + "art/";
    }

    private static String key(String type) {
        return type == null ? "CLOUDY" : type;
    }

    private static int pick(String type, int clear, int cloudy, int rain, int snow) {
        switch (key(type)) {
            case "CLEAR":
                return clear;
            case "RAIN":
                return rain;
            case "SNOW":
                return snow;
            default:
                return cloudy;
        }
    }
}
