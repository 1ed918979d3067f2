/*
 * Forwards weather queries to WeatherApi or WeatherRemoteSource and passes each result back to the
 * caller's IResponse on the UI thread through ThreadHelper.runOnUiThread. Every method wraps the
 * caller's callback in an anonymous IResponse. Most of them skip posting when the callback is
 * null. A few reshape the result: rain probability and radar weather take a list out of a bean,
 * and status turns a JSON flag into a success carrying null. The class keeps no state besides its
 * lazily created instance.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.blizzard.tool.network.response.IResponse;
import com.wedev.tools.bean.AgricultureBean;
import com.wedev.tools.bean.WCityWeatherBean;
import com.wedev.tools.bean.WPageDataBean;
import com.lanbefen.weather.model.bean.AqiRankBean;
import com.lanbefen.weather.model.bean.GeneralWeatherBean;
import com.lanbefen.weather.model.bean.RadarImagesBean;
import com.lanbefen.weather.model.bean.RadarWeathersBean;
import com.lanbefen.weather.model.bean.RainProbabilityBean;
import com.lanbefen.weather.model.bean.RealTimeBean;
import com.lanbefen.weather.model.bean.WeatherPageDataBean;
import com.lanbefen.weather.model.bean.WeatherTrend;
import com.lanbefen.weather.viewmodel.AppCityWeatherViewModelV2;

import java.util.List;

public class WeatherDataFetcher {
    /**
     * volatile so a thread that reads the field without the lock never sees a partly constructed
     * instance.
     */
    public static volatile WeatherDataFetcher instance;
    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static WeatherDataFetcher getInstance() {
        if (instance == null) {
            synchronized (WeatherDataFetcher.class) {
                if (instance == null) {
                    instance = new WeatherDataFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the weather page for a city and page type. A null callback is allowed, and the result
     * is then dropped.
     */
    public void fetchWeatherPage(String cityCode, int type, IResponse<WeatherPageDataBean> callback) {
        WeatherApi.getInstance().requestWeatherPage(cityCode, type, new IResponse<WeatherPageDataBean>() {
            @Override
            public void onSuccess(WeatherPageDataBean weatherPageDataBean) {
                if (null != callback) {
                    // Posting to the UI thread lets the caller update views directly in its
                    // callback, whatever thread the request finished on.
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(weatherPageDataBean);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Loads the weather trend for a city; a null callback is tolerated in both branches.
     */
    public void fetchWeatherTrend(String cityCode, IResponse<WeatherTrend> callback) {
        WeatherApi.getInstance().requestWeatherTrend(cityCode, new IResponse<WeatherTrend>() {
            @Override
            public void onSuccess(WeatherTrend weatherTrend) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(weatherTrend);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Requests weather for several cities in one call. Success posts without a null check, so the
     * callback must be non-null even though failure checks it.
     */
    public void fetchCityWeather(List<String> cityCodes, IResponse<List<WCityWeatherBean>> callback) {
        WeatherApi.getInstance().requestCityWeathers(cityCodes, new IResponse<List<WCityWeatherBean>>() {
            @Override
            public void onSuccess(List<WCityWeatherBean> weathers) {
                ThreadHelper.runOnUiThread(() -> {
                    callback.onSuccess(weathers);
                });
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Fetches a JSON object that needs no arguments and returns it unchanged.
     */
    public void fetchJsonData(IResponse<JSONObject> callback) {
        WeatherApi.getInstance().requestJsonData(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(jsonObject);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Goes through WeatherRemoteSource rather than WeatherApi. Neither branch checks the callback,
     * so the caller must pass one.
     */
    public void fetchAgricultureData(String cityCode, IResponse<AgricultureBean> callback) {
        WeatherRemoteSource.INSTANCE.requestAgriculture(cityCode, new IResponse<AgricultureBean>() {
            @Override
            public void onSuccess(AgricultureBean data) {
                ThreadHelper.runOnUiThread(() -> {
                    callback.onSuccess(data);
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ThreadHelper.runOnUiThread(() -> {
                    // A null error message reaches the caller as an empty string, so the failure
                    // handler always gets a non-null message.
                    callback.onFailure(errorCode, (errorMessage == null) ? "" : errorMessage);
                });
            }
        });
    }

    /**
     * The model name is read from the view-model companion at each call and is sent with the city
     * code. The callback must be non-null, as in the agriculture request.
     */
    public void fetchPageData(String cityCode, String cityName, IResponse<WPageDataBean> callback) {
        String modelName = AppCityWeatherViewModelV2.Companion.getModelName();
        WeatherRemoteSource.INSTANCE.requestPageData(cityCode, modelName, new IResponse<WPageDataBean>() {
            @Override
            public void onSuccess(WPageDataBean wPageDataBean) {
                ThreadHelper.runOnUiThread(() -> {
                    callback.onSuccess(wPageDataBean);
                });
            }

            @Override
            public void onFailure(String code, String errMsg) {
                ThreadHelper.runOnUiThread(() -> {
                    // Here too, a null error message is replaced with an empty string.
                    callback.onFailure(code, (errMsg == null) ? "" : errMsg);
                });
            }
        });
    }

    /**
     * Fetches real-time conditions for a city and its coordinates, which are passed on as strings.
     */
    public void fetchRealTimeData(String cityCode, String latitude, String longitude, IResponse<RealTimeBean> callback) {
        WeatherApi.getInstance().requestRealTime(cityCode, latitude, longitude, new IResponse<RealTimeBean>() {
            @Override
            public void onSuccess(RealTimeBean realTimeBean) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(realTimeBean);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Reshapes the answer into only the two-hour precipitation list.
     */
    public void fetchRainProbability(String cityCode, IResponse<List<Double>> callback) {
        WeatherApi.getInstance().requestRainProbability(cityCode, new IResponse<RainProbabilityBean>() {
            @Override
            public void onSuccess(RainProbabilityBean rainProbabilityBean) {
                // When the bean or its list is null, neither callback method runs, so the caller
                // gets no reply for that request.
                if (null != rainProbabilityBean && null != rainProbabilityBean.getPrecipitation2h()) {
                    List precipitation2h = rainProbabilityBean.getPrecipitation2h();
                    if (null != callback) {
                        ThreadHelper.runOnUiThread(() -> {
                            callback.onSuccess(precipitation2h);
                        });
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Passes back only the radar weather list from the bean.
     */
    public void fetchRadarWeathers(String cityCode, String latitude, String longitude, IResponse<List<Double>> callback) {
        WeatherApi.getInstance().requestRadarWeathers(cityCode, latitude, longitude, new IResponse<RadarWeathersBean>() {
            @Override
            public void onSuccess(RadarWeathersBean radarWeathersBean) {
                // Only a null bean is filtered out; a null list inside it is still passed to the
                // callback.
                if (null != radarWeathersBean) {
                    List radarWeathers = radarWeathersBean.getRadarWeathers();
                    if (null != callback) {
                        ThreadHelper.runOnUiThread(() -> {
                            callback.onSuccess(radarWeathers);
                        });
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, msg);
                    });
                }
            }
        });
    }

    /**
     * Reports a status check for a city; success carries no data.
     */
    public void fetchStatus(String cityCode, IResponse callback) {
        WeatherApi.getInstance().requestStatus(cityCode, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Success is posted only when the JSON holds a true boolean under the decoded key.
                // If the value is false or the key is missing, the call stays silent and the
                // caller hears nothing.
                if (null != jsonObject && jsonObject.getBooleanValue(StringDecoder.decode(""))) {
                    if (null != callback) {
                        ThreadHelper.runOnUiThread(() -> {
                            callback.onSuccess(null);
                        });
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Fetches the air-quality ranking list, which needs no city argument.
     */
    public void fetchAqiRank(IResponse<List<AqiRankBean>> callback) {
        WeatherApi.getInstance().requestAqiRank(new IResponse<List<AqiRankBean>>() {
            @Override
            public void onSuccess(List<AqiRankBean> list) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(list);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Fetches general weather for a city and its coordinates and returns the bean unchanged.
     */
    public void fetchGeneralWeather(String cityCode, String latitude, String longitude, IResponse<GeneralWeatherBean> callback) {
        WeatherApi.getInstance().requestGeneralWeather(cityCode, latitude, longitude, new IResponse<GeneralWeatherBean>() {
            @Override
            public void onSuccess(GeneralWeatherBean generalWeatherBean) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(generalWeatherBean);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Fetches a text description for a city and its coordinates, returned as a plain string.
     */
    public void fetchWeatherText(String cityCode, String latitude, String longitude, IResponse<String> callback) {
        WeatherApi.getInstance().requestWeatherText(cityCode, latitude, longitude, new IResponse<String>() {
            @Override
            public void onSuccess(String text) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(text);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }

    /**
     * Fetches radar images for a location. The type string is passed to the request unchanged.
     */
    public void fetchRadarImages(String cityCode, String latitude, String longitude, String type, IResponse<List<RadarImagesBean>> callback) {
        WeatherApi.getInstance().requestRadarImages(cityCode, latitude, longitude, type, new IResponse<List<RadarImagesBean>>() {
            @Override
            public void onSuccess(List<RadarImagesBean> list) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onSuccess(list);
                    });
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (null != callback) {
                    ThreadHelper.runOnUiThread(() -> {
                        callback.onFailure(code, message);
                    });
                }
            }
        });
    }
}
