/*
 * Plain data holder for one city's current weather type and temperature.
 */
package com.wedev.tools.bean;

/** The weather now of one of several cities. */
public class WCityWeatherBean {
    public String cityCode;
    public String weatherType;
    public int temperature;
}
