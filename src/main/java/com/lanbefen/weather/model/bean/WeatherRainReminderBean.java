/*
 * A rain reminder's text, held as a single public string.
 */
package com.lanbefen.weather.model.bean;

/** A rain reminder of a city page. */
public class WeatherRainReminderBean {
    public String content;
}
