/*
 * Loads a tree of provinces, cities and districts from a JSON asset once per process and answers
 * lookups on it. The constructor reads the tree recursively into a flat list in document order,
 * plus a map from each place with children to those children. It then picks the hot cities from
 * the flat list by code. Lookups scan the flat list in that order, and the public lists are
 * copies, so callers cannot change the catalogue.
 */
package com.lanbefen.weather.citymanager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanbefen.database.bean.CityInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The city catalogue of assets/city_catalogue.json: provinces, their cities and districts, and the hot cities. */
public final class CityCatalogue {

    /**
     * Created on the first get and kept for the rest of the process.
     */
    private static CityCatalogue instance;

    private final List<CityInfo> provinces = new ArrayList<>();
    private final List<CityInfo> hotCities = new ArrayList<>();
    /** Every place, each before the places under it. */
    private final List<CityInfo> places = new ArrayList<>();
    /**
     * Keyed by CityInfo identity. Only places with a children array get an entry, even when that
     * array is empty.
     */
    private final Map<CityInfo, List<CityInfo>> children = new HashMap<>();

    public static synchronized CityCatalogue get(Context context) {
        if (instance == null) {
            try (InputStream in = context.getAssets().open("city_catalogue.json")) {
                instance = new CityCatalogue(new JSONObject(ConvertUtils.inputStream2String(in, "UTF-8")));
            } catch (IOException | JSONException e) {
                // A missing or malformed asset throws to the caller; instance stays null, so the
                // next get tries again.
                throw new IllegalStateException("city catalogue unreadable", e);
            }
        }
        return instance;
    }

    private CityCatalogue(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("provinces");
        for (int i = 0; i < array.length(); i++) {
            provinces.add(read(array.getJSONObject(i), null, null));
        }
        JSONArray hot = json.getJSONArray("hot");
        for (int i = 0; i < hot.length(); i++) {
            // Adds every place with a matching code, in catalogue order. A code held by two places
            // adds both, a code listed twice is added twice, and an unknown code adds nothing.
            for (CityInfo place : places) {
                if (hot.getString(i).equals(place.getCityCode())) {
                    hotCities.add(place);
                }
            }
        }
    }

    /** A leaf right under a province is a district of that province's one city (a municipality). */
    private CityInfo read(JSONObject json, String province, String parent) throws JSONException {
        String name = json.getString("name");
        JSONArray array = json.optJSONArray("children");
        boolean leaf = array == null;
        // A missing code becomes an empty string. Example as (province, district_cn, name):
        // province A with city B holding district C gives (A,A,A), (A,B,B), (A,B,C), while a
        // district D directly under municipality M gives (M,M,D).
        CityInfo place = new CityInfo(json.optString("code"), province == null ? name : province,
                leaf && parent != null ? parent : name, name, leaf);
        places.add(place);
        if (!leaf) {
            List<CityInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.getJSONObject(i), place.getProvince(), name));
            }
            children.put(place, list);
        }
        return place;
    }

    public List<CityInfo> getProvinces() {
        return new ArrayList<>(provinces);
    }

    public List<CityInfo> getHotCities() {
        return new ArrayList<>(hotCities);
    }

    /** The places under the first place of that name that has any (empty if none). */
    public List<CityInfo> getChildren(String name) {
        for (CityInfo place : places) {
            if (place.getName__cn().equals(name) && children.containsKey(place)) {
                return new ArrayList<>(children.get(place));
            }
        }
        return new ArrayList<>();
    }

    /** The places with a code whose name holds the keyword, any case. */
    public List<CityInfo> search(String keyword) {
        // keyword must not be null; an empty keyword matches every place that has a code.
        String key = keyword.toLowerCase(Locale.ROOT);
        List<CityInfo> result = new ArrayList<>();
        for (CityInfo place : places) {
            if (!TextUtils.isEmpty(place.getCityCode()) && place.getName__cn().toLowerCase(Locale.ROOT).contains(key)) {
                result.add(place);
            }
        }
        return result;
    }

    /**
     * The catalogue's place for an address: its district when the city and the district are known, else its
     * city; null if the city is not in the catalogue. Address parts may carry a suffix ("Nanshan District").
     */
    public CityInfo match(String city, String district) {
        CityInfo found = null;
        for (CityInfo place : places) {
            // For each place whose district_cn is a prefix of the city, a city-level place (name
            // equal to district_cn) is kept as the fallback, first one only, while a place whose
            // name is a prefix of the district returns at once. Example: city "Shenzhen City" and
            // district "Nanshan District" keep Shenzhen, then return Nanshan.
            if (city != null && city.startsWith(place.getDistrict_cn())) {
                if (place.getName__cn().equals(place.getDistrict_cn()) && found == null) {
                    found = place;
                } else if (district != null && district.startsWith(place.getName__cn())) {
                    return place;
                }
            }
        }
        return found;
    }
}
