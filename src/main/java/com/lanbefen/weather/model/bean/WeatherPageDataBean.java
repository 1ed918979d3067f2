package com.lanbefen.weather.model.bean;

import com.wedev.tools.bean.WPageDataBean;

/** A city page's weather by the page type asked for. */
public class WeatherPageDataBean extends WPageDataBean {
}
