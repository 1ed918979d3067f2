/*
 * The coming days of a city, held as a public list of WForecast15DayBean.
 */
package com.lanbefen.weather.model.bean;

import com.wedev.tools.bean.WForecast15DayBean;

import java.util.List;

/** The days ahead of a city. */
public class WeatherTrend {
    public List<WForecast15DayBean> days;
}
