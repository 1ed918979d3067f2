/*
 * Two-hour precipitation values, held as a public list of doubles that the getter returns as is.
 */
package com.lanbefen.weather.model.bean;

import java.util.List;

/** The chance of rain in each step of the next two hours. */
public class RainProbabilityBean {
    public List<Double> precipitation2h;

    public List<Double> getPrecipitation2h() {
        return precipitation2h;
    }
}
