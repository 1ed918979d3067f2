/*
 * Holds one city page's weather in a LiveData. loadWeather asks WeatherDataFetcher for the page
 * data by city code and name, and either answer sets the value: the data on success, null on
 * failure. Observers of getPageDataLiveData must therefore treat null as a failed load.
 * offlineTracked is a flag the page sets and reads, and nothing here changes it.
 */
package com.lanbefen.weather.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blizzard.tool.network.response.IResponse;
import com.wedev.tools.bean.WPageDataBean;

import unnamed.WeatherDataFetcher;

/** One city page's weather: loadWeather() sets the page data, or null when it could not be had. */
public class AppCityWeatherViewModelV2 {

    /** Where a page without coordinates of its own is. */
    public static final Coordinates DEFAULTS = new Coordinates("116.40", "39.90");
    public static final Companion Companion = new Companion();

    private final MutableLiveData<WPageDataBean> pageData = new MutableLiveData<>();
    private boolean offlineTracked;

    public void setCityIndex(int cityIndex) {
    }

    public LiveData<WPageDataBean> getPageDataLiveData() {
        return pageData;
    }

    public boolean isOfflineTracked() {
        return offlineTracked;
    }

    public void setOfflineTracked(boolean offlineTracked) {
        this.offlineTracked = offlineTracked;
    }

    public void loadWeather(String cityCode, boolean fromCache, String cityName, int pageType, String longitude, String latitude) {
        WeatherDataFetcher.getInstance().fetchPageData(cityCode, cityName, new IResponse<WPageDataBean>() {
            @Override
            public void onSuccess(WPageDataBean data) {
                // setValue must run on the main thread, so both fetcher callbacks must arrive
                // there.
                pageData.setValue(data);
            }

            @Override
            public void onFailure(String code, String message) {
                pageData.setValue(null);
            }
        });
    }

    /**
     * An immutable pair of longitude and latitude, both kept as strings, with longitude given
     * first to the constructor.
     */
    public static final class Coordinates {
        private final String longitude;
        private final String latitude;

        Coordinates(String longitude, String latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }

    public static final class Companion {
        /** The name of this page model, as the backend knows it. */
        public String getModelName() {
            return "v2";
        }
    }
}
