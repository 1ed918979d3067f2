/*
 * One air quality ranking entry: a city code, a name and an AQI value.
 */
package com.lanbefen.weather.model.bean;

/** A city's place by its air quality. */
public class AqiRankBean {
    public String cityCode;
    public String name;
    public int aqi;
}
