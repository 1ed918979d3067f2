package com.lanbefen.greatweather.page.adatper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanbefen.weather.R;
import com.lanbefen.weather.holder._15days.Weather15DayHolder;
import com.lanbefen.weather.holder._24hours.Weather24HourHolder;
import com.lanbefen.weather.holder.lifeindex.WeatherLivingMjHolder;
import com.lanbefen.weather.holder.rainmap.RainMapHolder;
import com.lanbefen.weather.holder.realtime.New2WeatherHeaderHolder;
import com.wedev.tools.bean.WPageDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityCardsTest {
    private static final String PAGE = "{realTimeWeather:{temperature:23,weatherType:'晴',weatherCustomDesc:'晴转多云',"
            + "sunriseTime:'06:50',sunsetTime:'17:20',rainDesc:'未来两小时无雨',lifeIndexes:[{name:'紫外线',value:'强'}]},"
            + "earlyWarningWeathers:[{title:'大风蓝色预警',content:'阵风7级'}],"
            + "forecast24HourWeather:{forecast24HourWeathers:[{time:'06:00',weatherType:'晴',temperature:12},{time:'07:00',weatherType:'晴',temperature:14}]},"
            + "forecast15DayWeathers:{forecast15DayWeathers:[{date:'2026-12-15',weatherType:'晴',temperatureMax:25,temperatureMin:12}]}}";

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void aPageGivesTheFiveCardsEachShowingItsPart() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GreatCityWeatherAdapter adapter = new GreatCityWeatherAdapter("北京", activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setPageData(activity.getSupportFragmentManager(), JSON.parseObject(PAGE, WPageDataBean.class), "北京", "110000", 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        Class<?>[] cards = {New2WeatherHeaderHolder.class, RainMapHolder.class, Weather24HourHolder.class, Weather15DayHolder.class, WeatherLivingMjHolder.class};
        assertEquals(cards.length, list.getChildCount());
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i], list.getChildViewHolder(list.getChildAt(i)).getClass());
        }
        assertEquals("23°", text(list, 0, R.id.tv_temperature));
        assertEquals("晴转多云", text(list, 0, R.id.tv_weather));
        assertEquals("大风蓝色预警 阵风7级", text(list, 0, R.id.tv_warning));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_warning).getVisibility());
        assertEquals("未来两小时无雨", text(list, 1, R.id.tv_rain_desc));
        assertEquals("06:00 晴 12°\n06:50 日出\n07:00 晴 14°", text(list, 2, R.id.tv_24hour_list));
        assertEquals("2026-12-15 晴 25°/12°", text(list, 3, R.id.tv_15day_list));
        assertTrue(text(list, 4, R.id.tv_living_list).contains("紫外线 强"));
    }
}
