/*
 * Plain data holder pairing a city code with its farming advice text.
 */
package com.wedev.tools.bean;

/** Farming advice for a city. */
public class AgricultureBean {
    public String cityCode;
    public String content;
}
