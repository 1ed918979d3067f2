/*
 * Plain data holder for one forecast day: weather type, temperature range, air quality and
 * humidity; only the date has a getter.
 */
package com.wedev.tools.bean;

/** One day of the daily forecast; date is "yyyy-MM-dd". */
public class WForecast15DayBean {
    public String date;
    public String weatherType;
    public int temperatureMax;
    public int temperatureMin;
    public int aqi;
    public int humidity;

    public String getDate() {
        return date;
    }
}
