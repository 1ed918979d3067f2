/*
 * Turns the device's position into a LocationModel for a callback. requestLocation first tries
 * each enabled provider's last known fix; otherwise it asks the best enabled provider for one
 * update on the main looper. Either way, deliver reverse-geocodes the point, copies the address
 * parts into the model and looks up the catalogue city code. The single instance comes from
 * Companion.getInstance() and keeps one Geocoder, made on first use, for every request.
 */
package com.lanbefen.weather.utils.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.citymanager.CityCatalogue;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Finds where the device is (Android's LocationManager), names it (Geocoder) and gives it the catalogue's code. */
public class AutoLocationManager {

    public static final Companion Companion = new Companion();
    private static final AutoLocationManager INSTANCE = new AutoLocationManager();
    private Geocoder geocoder;

    public static final class Companion {
        public AutoLocationManager getInstance() {
            return INSTANCE;
        }
    }

    /** Hands the located place to the callback, once: the last known fix, else the next one. Nothing if unnamed. */
    public void requestLocation(Activity activity, int mode, Function1<LocationModel, Unit> callback) {
        // getLastKnownLocation and requestSingleUpdate need the location permission; without it
        // they throw SecurityException.
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            // The first enabled provider with any stored fix wins, in the manager's order, however
            // old that fix is.
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                deliver(activity, location, callback);
                return;
            }
        }
        // An empty Criteria puts no demand on the provider; if none is enabled, nothing is
        // requested and the callback is never called.
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider != null) {
            manager.requestSingleUpdate(provider, location -> deliver(activity, location, callback), Looper.getMainLooper());
        }
    }

    private void deliver(Activity activity, Location location, Function1<LocationModel, Unit> callback) {
        if (geocoder == null) {
            geocoder = new Geocoder(activity.getApplicationContext());
        }
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        LocationModel model = new LocationModel();
        model.setProvince(address.getAdminArea());
        // Locality is preferred; when it is null, the sub-admin area stands in as the city.
        model.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        model.setDistrict(address.getSubLocality());
        model.setStreet(address.getThoroughfare());
        model.setStreetNum(address.getSubThoroughfare());
        model.setPoiName(address.getFeatureName());
        CityInfo place = CityCatalogue.get(activity).match(model.getCity(), model.getDistrict());
        model.setAdCode(place == null ? null : place.getCityCode());
        // adCode is null when the catalogue matches no city, and the callback still receives the
        // model.
        callback.invoke(model);
    }
}
