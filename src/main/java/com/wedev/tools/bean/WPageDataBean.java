/*
 * Groups everything shown on one city page: the weather now, warnings, daily and hourly forecasts,
 * and reminder strings. Any field that is not set stays null.
 */
package com.wedev.tools.bean;

import java.util.List;

/** The weather of one city page, as the backend sends it. */
public class WPageDataBean {
    public WRealTimeWeatherBean realTimeWeather;
    public List<WEarlyWarningBean> earlyWarningWeathers;
    public WForecast15DayWeathersBean forecast15DayWeathers;
    public WForecast24HourWeathersBean forecast24HourWeather;
    public List<String> weatherReminders;
}
