/*
 * Wraps the list of daily forecast entries; the getter returns the field itself, which stays null
 * when unset.
 */
package com.wedev.tools.bean;

import java.util.List;

/** The daily forecast of a city page. */
public class WForecast15DayWeathersBean {
    public List<WForecast15DayBean> forecast15DayWeathers;

    public List<WForecast15DayBean> getForecast15DayWeathers() {
        return forecast15DayWeathers;
    }
}
