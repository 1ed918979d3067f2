/*
 * Wraps the list of hourly forecast entries; the getter returns the field itself, which stays null
 * when unset.
 */
package com.wedev.tools.bean;

import java.util.List;

/** The hourly forecast of a city page. */
public class WForecast24HourWeathersBean {
    public List<WForecast24HourBean> forecast24HourWeathers;

    public List<WForecast24HourBean> getForecast24HourWeathers() {
        return forecast24HourWeathers;
    }
}
