/*
 * Plain data holder for the conditions now: temperature, weather type and custom description, sun
 * times, air quality, rain text and a list of living indexes. The getters just return the fields,
 * so unset strings come back null and an unset temperature comes back 0.
 */
package com.wedev.tools.bean;

import java.util.List;

/** The weather now; sunrise and sunset are "HH:mm". */
public class WRealTimeWeatherBean {
    public int temperature;
    public String weatherType;
    public String weatherCustomDesc;
    public String sunriseTime;
    public String sunsetTime;
    public int aqi;
    public String rainDesc;
    public List<WLifeIndexBean> lifeIndexes;

    public int getTemperature() {
        return temperature;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public String getWeatherCustomDesc() {
        return weatherCustomDesc;
    }

    public String getSunriseTime() {
        return sunriseTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }
}
