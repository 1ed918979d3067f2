/*
 * Launches MainActivity after saving Shanghai and then Guangzhou, and checks the home's pager,
 * indicator dots, located-city handling, page-selection events, floating ad and add-city action.
 * The static currentCityIndex is reset before each launch. The test subscribes to CityChangedEvent
 * only after setup, and afterwards unregisters and destroys the activity.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.MainActivity;
import com.lanbefen.weather.familyweather.activity.MainCitySearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityChangedEvent;
import unnamed.CityRepository;

/** The home from the launcher: the user's cities as pages with dots, a location, page changes. */
@RunWith(RobolectricTestRunner.class)
public class GreatWeatherFragmentTest {

    private final List<String> changedTo = new ArrayList<>();
    private ActivityController<MainActivity> launcher;
    private GreatWeatherFragment home;

    @Before
    public void launchWithTwoCities() {
        GreatWeatherFragment.currentCityIndex = 0;
        CityRepository cities = CityRepository.getInstance(RuntimeEnvironment.getApplication());
        CityRepository.AddCityCallback ignored = new CityRepository.AddCityCallback() {
            @Override
            public void onCityAdded(CityInfo cityInfo) {
            }

            @Override
            public void onFailed(String msg) {
            }
        };
        cities.addCity("310000", "Shanghai", "Shanghai", "Huangpu", false, ignored);
        cities.addCity("440100", "Guangdong", "Guangzhou", "Tianhe", false, ignored);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the work the launch queued on the main looper, so the pages exist before the
        // home is read.
        shadowOf(Looper.getMainLooper()).idle();
        home = (GreatWeatherFragment) launcher.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        launcher.destroy();
    }

    @Subscribe
    public void onCityChanged(CityChangedEvent event) {
        changedTo.add(event.cityCode);
    }

    @Test
    public void savedCitiesArePagesWithDots() {
        assertEquals(2, home.fragmentContainer.getAdapter().getCount());
        assertEquals(2, home.llIndicator.getChildCount());
        // Guangzhou, saved last, is first in cityList, so cities are listed in reverse order of
        // saving.
        assertEquals("440100", GreatWeatherFragment.cityList.get(0).getCitycode());
    }

    @Test
    public void theFloatingAdShowsAnAdOfTheSdk() {
        assertEquals(1, home.floatAdView3.getChildCount());
        // The container still holds one child after refresh, so a refresh does not stack a second
        // ad view.
        home.floatAdView3.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.floatAdView3.getChildCount());
    }

    @Test
    public void aLocationAddsTheLocatedCityFirst() {
        LocationModel here = new LocationModel();
        here.setProvince("Beijing");
        here.setCity("Beijing");
        here.setDistrict("Chaoyang");
        here.setStreet("Jianguo Road");
        here.setAdCode("110000");
        // A located city that is not yet saved is put at index 0 and named by its street, which
        // makes three pages.
        home.updateLocation(here, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, home.fragmentContainer.getAdapter().getCount());
        assertEquals("110000", GreatWeatherFragment.cityList.get(0).getCitycode());
        assertEquals("Jianguo Road", GreatWeatherFragment.cityList.get(0).getNamecn());
    }

    @Test
    public void selectingAPagePostsItsCity() {
        // With Guangzhou at index 0, page 1 is Shanghai, so selecting it posts 310000 and sets the
        // static index to 1.
        home.fragmentContainer.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("310000"), changedTo);
        assertEquals(1, GreatWeatherFragment.currentCityIndex);
    }

    @Test
    public void theAddCityActionOpensCitySearch() {
        // The action is invoked directly rather than through a view click; only the next started
        // activity is checked.
        home.onAddClick.invoke();

        assertEquals(MainCitySearchActivity.class.getName(),
                shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
