/*
 * Binds a small page parsed with fastjson into EnjoyWeatherAirQualityAdapter and checks which view
 * holders appear, and in what order, for the default channel and for the store channel. It also
 * checks that RealtimeRainListAdapter gives one row per item. show lays a RecyclerView out at an
 * exact 1080 by 20000 size, so every item is attached, and returns the holders in layout order.
 */
package com.lanbefen.weather.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanbefen.weather.R;
import com.lanbefen.weather.holder.AirQuality15ForecastBaseHolder;
import com.lanbefen.weather.holder.AirQuality48ForecastBaseHolder;
import com.lanbefen.weather.holder.AirQualityBaseHeader;
import com.lanbefen.weather.holder.AirQualityForecastHolder;
import com.lanbefen.weather.holder.AirQualityRankHolderEnjoy;
import com.lanbefen.weather.holder.HomeInsertCusADHolder2;
import com.wedev.tools.bean.WForecast24HourBean;
import com.wedev.tools.bean.WPageDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdConfig2;
import unnamed.AdEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirQualityAndRainListTest {
    /**
     * Lenient JSON with unquoted keys and single-quoted values, which fastjson parses: a realtime
     * AQI of 75, one hourly entry and one daily entry, so each forecast card has exactly one line.
     */
    private static final String PAGE = "{realTimeWeather:{aqi:75},"
            + "forecast24HourWeather:{forecast24HourWeathers:[{time:'14:00',aqi:61}]},"
            + "forecast15DayWeathers:{forecast15DayWeathers:[{date:'2026-12-16',aqi:130}]}}";

    /**
     * JUnit creates a new test instance per test, so each test builds its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private List<RecyclerView.ViewHolder> show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Making the list the content view attaches it to a window before it is measured.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            holders.add(list.getChildViewHolder(list.getChildAt(i)));
        }
        return holders;
    }

    private List<RecyclerView.ViewHolder> airQualityList() {
        EnjoyWeatherAirQualityAdapter adapter = new EnjoyWeatherAirQualityAdapter("entrance", activity);
        adapter.setData(activity.getSupportFragmentManager(), JSON.parseObject(PAGE, WPageDataBean.class), "page", "tab", 0);
        return show(adapter);
    }

    private static String text(RecyclerView.ViewHolder holder) {
        return ((TextView) holder.itemView.findViewById(R.id.tv_air_quality)).getText().toString();
    }

    private static void assertClasses(List<RecyclerView.ViewHolder> holders, Class<?>... classes) {
        assertEquals(classes.length, holders.size());
        for (int i = 0; i < classes.length; i++) {
            assertEquals(classes[i], holders.get(i).getClass());
        }
    }

    @Test
    public void theDefaultChannelShowsHeaderRankAdAndForecastCard() {
        List<RecyclerView.ViewHolder> holders = airQualityList();
        assertClasses(holders, AirQualityBaseHeader.class, AirQualityRankHolderEnjoy.class, HomeInsertCusADHolder2.class, AirQualityForecastHolder.class);
        // The header shows the realtime AQI of 75, the rank holder shows a grade label, and the
        // forecast card at index 3 shows the single daily entry with AQI 130.
        assertEquals("空气质量 75", text(holders.get(0)));
        assertEquals("良", text(holders.get(1)));
        assertEquals("2026-12-16 空气质量 130", text(holders.get(3)));
    }

    @Test
    public void anotherChannelShowsTheHourlyAndDailyForecasts() {
        // A config whose channel is store switches the adapter to separate hourly and daily
        // holders, with the ad between them.
        AdEnvironment.init(RuntimeEnvironment.getApplication(), new AdConfig2() {
            @Override
            public String getChannel() {
                return "store";
            }
        });
        List<RecyclerView.ViewHolder> holders = airQualityList();
        assertClasses(holders, AirQualityBaseHeader.class, AirQualityRankHolderEnjoy.class, AirQuality48ForecastBaseHolder.class,
                HomeInsertCusADHolder2.class, AirQuality15ForecastBaseHolder.class);
        // The hourly holder at index 2 shows 14:00 with AQI 61. The daily holder moves to index 4
        // because the ad now sits at index 3.
        assertEquals("14:00 空气质量 61", text(holders.get(2)));
        assertEquals("2026-12-16 空气质量 130", text(holders.get(4)));
    }

    @Test
    public void theRainListHasARowWithAProgressBarPerHour() {
        RealtimeRainListAdapter adapter = new RealtimeRainListAdapter();
        // Two empty beans are enough because the rows are checked only for their count and for the
        // progress bar view.
        adapter.setList(Arrays.asList(new WForecast24HourBean(), new WForecast24HourBean()));
        List<RecyclerView.ViewHolder> rows = show(adapter);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).itemView.findViewById(R.id.start_up_progressBar) instanceof ProgressBar);
    }
}
