/*
 * Feeds the city search screen from the application's CityCatalogue. Each load method reads the
 * catalogue directly and sets one LiveData, which the screen observes through the matching getter;
 * because setValue is used, these methods must be called on the main thread. Cities and districts
 * are paired with the parent name they were loaded for, so an observer can tell which province or
 * city a list belongs to.
 */
package com.lanbefen.weather.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.weather.citymanager.CityCatalogue;

import java.util.List;

/** The city search screen's data from the city catalogue; a search with no match gives null. */
public class CitySearchViewModel extends AndroidViewModel {

    private final CityCatalogue catalogue;
    private final MutableLiveData<List<CityInfo>> hotCities = new MutableLiveData<>();
    private final MutableLiveData<List<CityInfo>> provinces = new MutableLiveData<>();
    private final MutableLiveData<List<CityInfo>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, List<CityInfo>>> cities = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, List<CityInfo>>> districts = new MutableLiveData<>();

    public CitySearchViewModel(@NonNull Application application) {
        super(application);
        catalogue = CityCatalogue.get(application);
    }

    public LiveData<List<CityInfo>> getHotCities() {
        return hotCities;
    }

    public LiveData<List<CityInfo>> getProvinces() {
        return provinces;
    }

    public LiveData<List<CityInfo>> getSearchResults() {
        return searchResults;
    }

    public LiveData<Pair<String, List<CityInfo>>> getCities() {
        return cities;
    }

    public LiveData<Pair<String, List<CityInfo>>> getDistricts() {
        return districts;
    }

    public void loadHotCities() {
        hotCities.setValue(catalogue.getHotCities());
    }

    public void loadProvinces() {
        provinces.setValue(catalogue.getProvinces());
    }

    public void loadCities(String province) {
        // getChildren takes the province and returns its cities; loadDistricts makes the same call
        // one level down, with a city.
        cities.setValue(new Pair<>(province, catalogue.getChildren(province)));
    }

    public void loadDistricts(String city) {
        districts.setValue(new Pair<>(city, catalogue.getChildren(city)));
    }

    public void search(String keyword) {
        List<CityInfo> result = catalogue.search(keyword);
        // Observers therefore get null rather than an empty list, and they must check for null
        // before reading results.
        searchResults.setValue(result.isEmpty() ? null : result);
    }
}
