package com.lanbefen.weather.model.bean;

import com.wedev.tools.bean.WRealTimeWeatherBean;

/** The weather now at a place. */
public class RealTimeBean extends WRealTimeWeatherBean {
}
