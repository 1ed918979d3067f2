/*
 * Plain data holder for a chosen city: its name, its code and whether it was just added, read and
 * written through getters and setters.
 */
package com.lanbefen.weather.familyweather.bean;

/** A city picked for the family weather list, sent as JSON. */
public class GreatWisdomWeatherFamilyBean {

    /**
     * Stays false until setNewAdd is called.
     */
    private boolean newAdd;
    private String cityName;
    private String cityCode;

    public boolean isNewAdd() {
        return newAdd;
    }

    public void setNewAdd(boolean newAdd) {
        this.newAdd = newAdd;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
