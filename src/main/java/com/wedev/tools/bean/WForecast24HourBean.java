/*
 * Plain data holder for one forecast hour, with temperature, air quality and precipitation.
 */
package com.wedev.tools.bean;

/** One hour of the hourly forecast; time is "HH:mm". */
public class WForecast24HourBean {
    public String time;
    public String weatherType;
    public int temperature;
    public int aqi;
    public double precipitation;
}
