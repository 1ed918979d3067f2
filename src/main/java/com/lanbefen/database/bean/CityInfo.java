/*
 * Value object for one catalogue place, built by CityCatalogue. Everything except the selection
 * flag is fixed at construction. equals is not overridden, so identity is what CityCatalogue's
 * children map keys on.
 */
package com.lanbefen.database.bean;

/** A place of the city catalogue: its code, its province, its city (district_cn) and its own name. */
public class CityInfo {

    private final String cityCode;
    private final String province;
    /**
     * Set by CityCatalogue.read: the parent's name for a place with nothing below it and a parent,
     * and the place's own name otherwise.
     */
    private final String district_cn;
    private final String name__cn;
    private final boolean done;
    /**
     * The only mutable field; CityHotAdapter reads it to mark grid cells.
     */
    private boolean seleted;

    /** done: a place to pick as it is (nothing below it). */
    public CityInfo(String cityCode, String province, String district_cn, String name__cn, boolean done) {
        this.cityCode = cityCode;
        this.province = province;
        this.district_cn = district_cn;
        this.name__cn = name__cn;
        this.done = done;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict_cn() {
        return district_cn;
    }

    public String getName__cn() {
        return name__cn;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
