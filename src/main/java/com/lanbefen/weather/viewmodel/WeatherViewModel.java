/*
 * Serves the home two things: loadCities reads the saved cities from CityRepository and hands them
 * to the callback as CityInfoBean, and saveLocation writes the home location as JSON into the
 * "location" preferences under the key "home".
 */
package com.lanbefen.weather.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.model.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityListCallback;
import unnamed.CityRepository;

/** The home's data: the user's cities and the home location. */
public class WeatherViewModel extends AndroidViewModel {

    public WeatherViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCities(CityListCallback callback) {
        CityRepository.getInstance(getApplication()).queryCities(new CityRepository.QueryCityCallback() {
            @Override
            public void onSuccess(List<CityInfo> list) {
                List<CityInfoBean> cities = new ArrayList<>();
                for (CityInfo city : list) {
                    // lat and lng are always null in these beans; the other four fields are copied
                    // from the CityInfo.
                    cities.add(new CityInfoBean(city.getCityCode(), city.getProvince(), city.getDistrict_cn(), city.getName__cn(), null, null));
                }
                callback.onCityListLoaded(cities);
            }

            // On failure the callback is never invoked, so callers receive no list at all, not
            // even an empty one.
            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /** Keeps the home location with its coordinates. */
    public void saveLocation(LocationModel model, String latitude, String longitude) {
        JSONObject json = (JSONObject) JSON.toJSON(model);
        // These keys overwrite any model field of the same name; each save replaces the previous
        // "home" entry, and apply writes to disk in the background.
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        getApplication().getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("home", json.toJSONString()).apply();
    }
}
