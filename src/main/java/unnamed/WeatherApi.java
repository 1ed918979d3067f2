/*
 * Each request method builds a relative path with percent-encoded query values and passes it to
 * get. get runs on a cached thread pool, opens backend_url + "weather/" + path, parses the JSON
 * envelope with fastjson and calls back. List results use fastjson TypeReference types so the
 * element type survives erasure.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.blizzard.tool.network.response.IResponse;
import com.lanbefen.weather.R;
import com.lanbefen.weather.model.bean.AqiRankBean;
import com.lanbefen.weather.model.bean.GeneralWeatherBean;
import com.lanbefen.weather.model.bean.RadarImagesBean;
import com.lanbefen.weather.model.bean.RadarWeathersBean;
import com.lanbefen.weather.model.bean.RainProbabilityBean;
import com.lanbefen.weather.model.bean.RealTimeBean;
import com.lanbefen.weather.model.bean.WeatherPageDataBean;
import com.lanbefen.weather.model.bean.WeatherTrend;
import com.wedev.tools.bean.WCityWeatherBean;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client of the weather backend (base URL: the setting backend_url). Each request answers
 * {"code": "0", "data": ...} or a failure {"code", "msg"}; the callback runs on a worker thread.
 */
public final class WeatherApi {

    private static final WeatherApi INSTANCE = new WeatherApi();
    /**
     * Unbounded cached pool: each request gets a thread, idle threads are reused, and nothing
     * limits how many requests run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static WeatherApi getInstance() {
        return INSTANCE;
    }

    /**
     * type is appended as a plain number; only cityCode goes through enc.
     */
    public void requestWeatherPage(String cityCode, int type, IResponse<WeatherPageDataBean> callback) {
        get("page?cityCode=" + enc(cityCode) + "&type=" + type, WeatherPageDataBean.class, callback);
    }

    public void requestWeatherTrend(String cityCode, IResponse<WeatherTrend> callback) {
        get("trend?cityCode=" + enc(cityCode), WeatherTrend.class, callback);
    }

    /**
     * The codes are joined with commas before encoding, so each comma is sent as %2C.
     */
    public void requestCityWeathers(List<String> cityCodes, IResponse<List<WCityWeatherBean>> callback) {
        get("cities?cityCodes=" + enc(String.join(",", cityCodes)), new TypeReference<List<WCityWeatherBean>>() {}.getType(), callback);
    }

    public void requestJsonData(IResponse<JSONObject> callback) {
        get("config", JSONObject.class, callback);
    }

    /**
     * Uses the same "realtime" path as requestGeneralWeather; the two differ only in the bean the
     * data is parsed into.
     */
    public void requestRealTime(String cityCode, String latitude, String longitude, IResponse<RealTimeBean> callback) {
        get("realtime?cityCode=" + enc(cityCode) + "&lat=" + enc(latitude) + "&lng=" + enc(longitude), RealTimeBean.class, callback);
    }

    public void requestRainProbability(String cityCode, IResponse<RainProbabilityBean> callback) {
        get("rain?cityCode=" + enc(cityCode), RainProbabilityBean.class, callback);
    }

    public void requestRadarWeathers(String cityCode, String latitude, String longitude, IResponse<RadarWeathersBean> callback) {
        get("radar?cityCode=" + enc(cityCode) + "&lat=" + enc(latitude) + "&lng=" + enc(longitude), RadarWeathersBean.class, callback);
    }

    public void requestStatus(String cityCode, IResponse<JSONObject> callback) {
        get("status?cityCode=" + enc(cityCode), JSONObject.class, callback);
    }

    /**
     * The anonymous TypeReference subclass captures List<AqiRankBean> as a Type for getObject.
     */
    public void requestAqiRank(IResponse<List<AqiRankBean>> callback) {
        get("aqiRank", new TypeReference<List<AqiRankBean>>() {}.getType(), callback);
    }

    public void requestGeneralWeather(String cityCode, String latitude, String longitude, IResponse<GeneralWeatherBean> callback) {
        get("realtime?cityCode=" + enc(cityCode) + "&lat=" + enc(latitude) + "&lng=" + enc(longitude), GeneralWeatherBean.class, callback);
    }

    public void requestWeatherText(String cityCode, String latitude, String longitude, IResponse<String> callback) {
        get("text?cityCode=" + enc(cityCode) + "&lat=" + enc(latitude) + "&lng=" + enc(longitude), String.class, callback);
    }

    public void requestRadarImages(String cityCode, String latitude, String longitude, String type, IResponse<List<RadarImagesBean>> callback) {
        get("radarImages?cityCode=" + enc(cityCode) + "&lat=" + enc(latitude) + "&lng=" + enc(longitude) + "&type=" + enc(type),
                new TypeReference<List<RadarImagesBean>>() {}.getType(), callback);
    }

    /** GET of backend_url + "weather/" + pathAndQuery, its data parsed as type. */
    static <T> void get(String pathAndQuery, Type type, IResponse<T> callback) {
        // The request runs off the calling thread, and the callback runs on a pool thread, so UI
        // work inside it must be posted.
        EXECUTOR.execute(() -> {
            JSONObject body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Utils.getApp().getString(R.string.backend_url) + "weather/" + pathAndQuery).openConnection();
                // Statuses of 400 and above read the error stream, so a failure body with code and
                // msg can still be parsed; try-with-resources closes the stream.
                try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    body = JSON.parseObject(ConvertUtils.inputStream2String(in, "UTF-8"));
                }
            } catch (IOException | RuntimeException e) {
                // Failures during the request or the parse become code "-1"; String.valueOf turns
                // a null message into the text "null".
                callback.onFailure("-1", String.valueOf(e.getMessage()));
                return;
            }
            // fastjson getString also turns a numeric 0 into "0", so both forms count as success.
            if ("0".equals(body.getString("code"))) {
                // getObject converts "data" to the requested Type, so a TypeReference yields a
                // typed list.
                callback.onSuccess(body.getObject("data", type));
            } else {
                // Any other code, missing ones included, is passed to onFailure as the server sent
                // it, together with msg.
                callback.onFailure(body.getString("code"), body.getString("msg"));
            }
        });
    }

    /**
     * A null value is sent as an empty parameter rather than the text "null"; Uri.encode turns "a
     * b&c" into "a%20b%26c".
     */
    static String enc(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
