/*
 * Maps the current aqi to a grade name from the aqi_grades array and shows it in the inherited
 * text view.
 */
package com.lanbefen.weather.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WPageDataBean;

/** The grade of the air quality now: the upper index of each grade, from excellent to severe. */
public class AirQualityRankHolderEnjoy extends AirQualityBaseHeader {
    /**
     * Grade i covers indices up to GRADE_TOPS[i]; anything above 300 falls to index 5, so
     * aqi_grades needs six entries.
     */
    private static final int[] GRADE_TOPS = {50, 100, 150, 200, 300};

    public AirQualityRankHolderEnjoy(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent) {
        super(context, tabId, pageId, fragmentManager, parent);
    }

    @Override
    public void bindData(@Nullable WPageDataBean pageData, String tag) {
        if (pageData != null && pageData.realTimeWeather != null) {
            int grade = 0;
            // Counts the tops the aqi exceeds: aqi 120 passes 50 and 100 but not 150, giving grade
            // 2, while exactly 100 gives grade 1.
            while (grade < GRADE_TOPS.length && pageData.realTimeWeather.aqi > GRADE_TOPS[grade]) {
                grade++;
            }
            text.setText(itemView.getResources().getStringArray(R.array.aqi_grades)[grade]);
        }
    }
}
