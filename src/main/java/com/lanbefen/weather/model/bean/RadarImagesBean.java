/*
 * A radar picture's time and url, held as unparsed public strings.
 */
package com.lanbefen.weather.model.bean;

/** A rain radar picture and its time. */
public class RadarImagesBean {
    public String time;
    public String url;
}
