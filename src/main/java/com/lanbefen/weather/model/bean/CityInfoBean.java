/*
 * An immutable city entry for the home pager: six strings set once in the constructor and read
 * only through getters.
 */
package com.lanbefen.weather.model.bean;

/** One of the user's cities as the home's pager shows it. */
public class CityInfoBean {

    private final String citycode;
    private final String province;
    private final String districtcn;
    private final String namecn;
    private final String lat;
    private final String lng;

    /**
     * Coordinates are kept as strings and may be null; WeatherViewModel.loadCities passes null for
     * both lat and lng.
     */
    public CityInfoBean(String citycode, String province, String districtcn, String namecn, String lat, String lng) {
        this.citycode = citycode;
        this.province = province;
        this.districtcn = districtcn;
        this.namecn = namecn;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrictcn() {
        return districtcn;
    }

    public String getNamecn() {
        return namecn;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
