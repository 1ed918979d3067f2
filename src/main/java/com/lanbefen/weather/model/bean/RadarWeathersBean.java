/*
 * Radar precipitation readings at a place, held as a public list of doubles that the getter
 * returns as is.
 */
package com.lanbefen.weather.model.bean;

import java.util.List;

/** The rain the radar sees at a place, step by step. */
public class RadarWeathersBean {
    public List<Double> radarWeathers;

    public List<Double> getRadarWeathers() {
        return radarWeathers;
    }
}
