/*
 * Holds an ad card's position, activity id and entrance as plain public strings.
 */
package com.lanbefen.weather.model.bean;

/** Where an ad card's ad goes: its position, activity and entrance. */
public class ADModuleBean {
    public String adPosition;
    public String activityId;
    public String activityEntrance;
}
