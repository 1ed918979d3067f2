/*
 * Inflates two living-index layouts under Robolectric and checks that each binding class's bind
 * method maps the root and every view with an id to the matching field. It then checks that
 * binding the dingdong class to the plain layout fails with a NullPointerException naming the
 * absent id. The tests share only the inflate helper, and each inflates fresh views, so nothing
 * carries over between them.
 */
package com.lanbefen.weather.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import com.lanbefen.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivingIndexBindingTest {

    /**
     * A null parent means the layout's root is returned detached, so findViewById on it searches
     * only that layout's own tree.
     */
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void bothBindingsBindTheViewsOfTheirLayouts() {
        View life = inflate(R.layout.weather_living_holder_life_mainweather);
        WeatherLivingHolderLifeMainweatherBinding lifeBinding = WeatherLivingHolderLifeMainweatherBinding.bind(life);
        assertSame(life, lifeBinding.getRoot());
        // Each field is compared by identity with a lookup by its id, so a field wired to the
        // wrong id fails here.
        assertSame(life.findViewById(R.id.tv_coldData), lifeBinding.coldData);
        assertSame(life.findViewById(R.id.tv_weather_advice), lifeBinding.weatherAdvice);
        assertSame(life.findViewById(R.id.line5), lifeBinding.line5);

        View dingdong = inflate(R.layout.weather_living_holder_life_mainweather_dingdong);
        WeatherLivingHolderLifeMainweatherDingdongBinding dingdongBinding = WeatherLivingHolderLifeMainweatherDingdongBinding.bind(dingdong);
        assertSame(dingdong, dingdongBinding.getRoot());
        assertSame(dingdong.findViewById(R.id.tv_umbrellaData), dingdongBinding.umbrellaData);
        assertSame(dingdong.findViewById(R.id.layout), dingdongBinding.layout);
    }

    @Test
    public void aLayoutWithoutOneOfTheIdsNamesIt() {
        try {
            // the plain layout has every id of the dingdong one but "layout"
            WeatherLivingHolderLifeMainweatherDingdongBinding.bind(inflate(R.layout.weather_living_holder_life_mainweather));
            // If bind accepts a tree that lacks R.id.layout, fail() throws an AssertionError,
            // which is not a NullPointerException and so escapes the catch below.
            fail();
        } catch (NullPointerException e) {
            // The message is also the assertion's text, so a failure shows what was thrown. Only
            // the ending is checked, so any prefix before id/layout is allowed.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/layout"));
        }
    }
}
