/*
 * Plain mutable bean for a located address, split into parts from province down to street number,
 * plus a place name and a code. Setters store values unchecked and nothing starts set, so every
 * getter may return null until its setter has run.
 */
package com.lanbefen.location.bean;

/** A located place: its address parts and the catalogue code of its city or district. */
public class LocationModel {

    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Kept as text, so a number such as 12A fits.
     */
    private String streetNum;
    private String poiName;
    private String adCode;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
