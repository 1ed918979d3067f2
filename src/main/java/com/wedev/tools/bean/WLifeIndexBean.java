/*
 * Plain name and value pair describing one living index as text.
 */
package com.wedev.tools.bean;

/** One living index, e.g. name "UV", value "strong". */
public class WLifeIndexBean {
    public String name;
    public String value;
}
