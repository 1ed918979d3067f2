/*
 * Plain data holder for a warning's title and body text.
 */
package com.wedev.tools.bean;

/** A weather warning of a city. */
public class WEarlyWarningBean {
    public String title;
    public String content;
}
