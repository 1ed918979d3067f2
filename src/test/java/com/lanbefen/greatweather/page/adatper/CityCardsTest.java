/*
 * Fetches a city page from the server that BackendServer starts, binds it into a
 * GreatCityWeatherAdapter inside a RecyclerView, and checks that five card types appear in order
 * with the page's texts. The fetch answers on the main looper, so the test idles that looper until
 * the callback fills page. Only then are the activity, adapter and list built, and the list is
 * measured and laid out by hand so every card is attached as a child.
 */
package com.lanbefen.greatweather.page.adatper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blizzard.tool.network.response.IResponse;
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

import backend.BackendServer;
import unnamed.WeatherDataFetcher;

@RunWith(RobolectricTestRunner.class)
public class CityCardsTest {
    /**
     * Set by the fetch callback; it stays null until the answer has been delivered on the main
     * looper.
     */
    private WPageDataBean page;

    /**
     * Child positions match adapter positions here only because the tall layout attaches every
     * card from the top.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void aPageFromTheBackendGivesTheFiveCardsEachShowingItsPart() throws Exception {
        BackendServer.start();
        WeatherDataFetcher.getInstance().fetchPageData("310000", "Shanghai", new IResponse<WPageDataBean>() {
            @Override
            public void onSuccess(WPageDataBean data) {
                page = data;
            }

            @Override
            public void onFailure(String code, String message) {
                fail(code + " " + message);
            }
        });
        // Polls at most 500 rounds of 10 ms, about five seconds, running queued main-looper work
        // each round so the callback can run. If no answer arrives, page is still null when it
        // reaches setPageData.
        for (int i = 0; i < 500 && page == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GreatCityWeatherAdapter adapter = new GreatCityWeatherAdapter("", activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setPageData(activity.getSupportFragmentManager(), page, "Shanghai", "310000", 0);
        // An exact 20000-pixel height leaves room for all five cards, so none is left unattached
        // for lack of space and getChildCount equals the number of cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        Class<?>[] cards = {New2WeatherHeaderHolder.class, RainMapHolder.class, Weather24HourHolder.class, Weather15DayHolder.class, WeatherLivingMjHolder.class};
        assertEquals(cards.length, list.getChildCount());
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i], list.getChildViewHolder(list.getChildAt(i)).getClass());
        }
        assertEquals("9°", text(list, 0, R.id.tv_temperature));
        assertEquals("Light rain", text(list, 0, R.id.tv_weather));
        assertEquals("Rainstorm blue warning Heavy rain expected tonight", text(list, 0, R.id.tv_warning));
        assertEquals("Rain for the next two hours", text(list, 1, R.id.tv_rain_desc));
        assertTrue(text(list, 2, R.id.tv_24hour_list).startsWith("08:00 RAIN 8°\n10:00 RAIN 9°"));
        assertTrue(text(list, 3, R.id.tv_15day_list).startsWith("2026-12-15 RAIN 10°/6°"));
        assertEquals("UV weak\nUmbrella take one", text(list, 4, R.id.tv_living_list));
    }
}
