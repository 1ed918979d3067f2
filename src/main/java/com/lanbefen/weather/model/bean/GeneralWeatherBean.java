package com.lanbefen.weather.model.bean;

import com.wedev.tools.bean.WRealTimeWeatherBean;

/** The weather of a place in short. */
public class GeneralWeatherBean extends WRealTimeWeatherBean {
}
