/*
 * Launches MainActivity with a saved location and city, then drives the GreatWeatherFragment home
 * and its GreatCityWeatherFragment pages against the BackendServer server; it also calls
 * WeatherDataFetcher directly. Answers arrive on the main looper, so every wait goes through
 * waitFor. The test subscribes to RefreshStateEvent to record loading flags, and tearDown
 * unregisters it and destroys the activity.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.blizzard.tool.network.response.IResponse;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.MainActivity;
import com.lanbefen.weather.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.CityRepository;
import unnamed.LocationHelper;
import unnamed.RefreshStateEvent;
import unnamed.WeatherDataFetcher;

/** The located city's page and its weather from the backend stand-in: shown, failing, offline; the fetcher's answers. */
@RunWith(RobolectricTestRunner.class)
public class GreatCityWeatherFragmentTest {

    private static final CityRepository.AddCityCallback IGNORED = new CityRepository.AddCityCallback() {
        @Override
        public void onCityAdded(CityInfo cityInfo) {
        }

        @Override
        public void onFailed(String msg) {
        }
    };
    /**
     * Loading flags in arrival order; the offline test clears this list before acting.
     */
    private final List<Boolean> refreshStates = new ArrayList<>();
    private ActivityController<MainActivity> launcher;
    private GreatWeatherFragment home;

    /** Launches the home located in cityCode; returns its first page once it has answered. */
    private void launchLocatedIn(String cityCode) throws Exception {
        BackendServer.start();
        // currentCityIndex is static, so it is reset to the first page before each launch.
        GreatWeatherFragment.currentCityIndex = 0;
        LocationModel here = new LocationModel();
        here.setCity("Shanghai");
        here.setDistrict("Huangpu");
        here.setPoiName("The Bund");
        here.setAdCode(cityCode);
        // The location and city are saved before the activity is built, so the first setup already
        // sees them.
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), here);
        CityRepository.getInstance(RuntimeEnvironment.getApplication()).addCity(cityCode, "Shanghai", "Shanghai", "The Bund", false, IGNORED);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        home = (GreatWeatherFragment) launcher.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Registered only after setup, so events posted from here on are recorded.
        EventBus.getDefault().register(this);
    }

    /** The shown page with its data (each page load makes the home reload its pages: see the report on hidden keys). */
    private GreatCityWeatherFragment loadedPage() throws Exception {
        waitFor(() -> shownPage() != null);
        return shownPage();
    }

    private GreatCityWeatherFragment shownPage() {
        // A page counts as shown only if it is resumed and its adapter has items, so a resumed
        // page still waiting for data is skipped. The first match in fragment-manager order wins.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Every child fragment is cast, so a child of another type would throw
            // ClassCastException.
            if (f.isResumed() && ((GreatCityWeatherFragment) f).contentRecyclerView.getAdapter().getItemCount() > 0) {
                return (GreatCityWeatherFragment) f;
            }
        }
        return null;
    }

    @Subscribe
    public void onRefreshState(RefreshStateEvent event) {
        refreshStates.add(event.isLoading());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // launcher is null when a test has already destroyed the activity itself.
        if (launcher != null) {
            launcher.destroy();
        }
    }

    @Test
    public void aKnownCityShowsItsWeather() throws Exception {
        launchLocatedIn("310000");
        GreatCityWeatherFragment page = loadedPage();

        assertEquals("RAIN", page.weatherType);
        assertTrue(page.animationUrl.endsWith("art/lottie/RAIN.json"));
        // The page name is the saved district and POI name joined by a space; the city name is
        // left out.
        assertEquals("Huangpu The Bund", page.cityName);
        assertEquals("9", home.tvWeatherTemp.getText().toString());
        assertEquals("Huangpu The Bund", home.tvLocation.getText().toString());
        assertEquals(5, page.contentRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void eachCityPageKeepsItsOwnTimerAndALocationWithoutPlaceNamesItsDistrict() throws Exception {
        CityRepository.getInstance(RuntimeEnvironment.getApplication()).addCity("110000", "Beijing", "Beijing", "Tiananmen", false, IGNORED);
        launchLocatedIn("310000");
        GreatCityWeatherFragment page = loadedPage();
        List<GreatCityWeatherFragment> pages = new ArrayList<>();
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            pages.add((GreatCityWeatherFragment) f);
        }
        assertEquals(2, pages.size());
        // Separate timer objects, so disposing one page's timer leaves the other page's timer
        // running.
        assertNotSame(pages.get(0).refreshTimer, pages.get(1).refreshTimer);

        // A location with only a district and a code must name the page by the district alone,
        // even after two successive loads.
        LocationModel districtOnly = new LocationModel();
        districtOnly.setDistrict("Huangpu");
        districtOnly.setAdCode("310000");
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), districtOnly);
        page.loadLocationAndWeather();
        page.loadLocationAndWeather();
        assertEquals("Huangpu", page.cityName);

        // Destroying the activity must dispose both timers, including the timer of the page that
        // was never shown. Nulling launcher keeps tearDown from destroying the activity twice.
        launcher.destroy();
        launcher = null;
        assertTrue(pages.get(0).refreshTimer.isDisposed() && pages.get(1).refreshTimer.isDisposed());
    }

    @Test
    public void anUnknownCityEndsInTheFailureDialog() throws Exception {
        // The backend answers 404 for 999999, as the fetcher test shows, so the home shows an
        // alert dialog and no page gets content.
        launchLocatedIn("999999");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shownPage());
    }

    @Test
    public void refreshingOfflineShowsTheNetworkDialogAndRetryReloads() throws Exception {
        launchLocatedIn("310000");
        GreatCityWeatherFragment page = loadedPage();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Thread.sleep(1100);
        refreshStates.clear();

        // With no active network, the refresh posts only a not-loading event and shows the
        // network_error dialog.
        page.requestRefresh(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.network_error), shadowOf(dialog).getMessage().toString());
        assertEquals(List.of(false), refreshStates);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Thread.sleep(1100);
        // With the network back, the positive button starts a reload, which posts true after the
        // earlier false.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> refreshStates.size() == 2);
        assertEquals(List.of(false, true), refreshStates);
    }

    @Test
    public void theFetcherHandsTheBackendsAnswerOrFailureToTheUiThread() throws Exception {
        BackendServer.start();
        List<String> answers = new ArrayList<>();
        // Each fetch is awaited before the next, so answers keep request order. The leading true
        // shows that both onSuccess and onFailure ran on the main looper.
        WeatherDataFetcher.getInstance().fetchWeatherText("310000", null, null, recordInto(answers));
        waitFor(() -> answers.size() == 1);
        WeatherDataFetcher.getInstance().fetchWeatherText("999999", null, null, recordInto(answers));
        waitFor(() -> answers.size() == 2);
        WeatherDataFetcher.getInstance().fetchRainProbability("310000", recordInto(answers));
        waitFor(() -> answers.size() == 3);

        assertEquals(List.of("true Shanghai: Light rain, 9°", "true 404", "true [0.6, 0.8, 0.5, 0.2]"), answers);
    }

    @Test
    public void theStatusAnswerCallsBackOnlyForAFlaggedCity() throws Exception {
        BackendServer.start();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected so the test can require none; the old
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            List<String> answers = new ArrayList<>();
            WeatherDataFetcher.getInstance().fetchStatus("310000", recordInto(answers)); // flag not set: no answer
            WeatherDataFetcher.getInstance().fetchStatus("440100", recordInto(answers)); // no flag in the answer: none
            WeatherDataFetcher.getInstance().fetchStatus("110000", recordInto(answers));
            waitFor(() -> answers.size() == 1);
            // The extra 300 ms gives the other two requests time to answer; the list must still
            // hold one entry.
            Thread.sleep(300);
            assertEquals(List.of("true null"), answers);
            assertEquals(List.of(), thrown);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Records each answer as "on the UI thread?" and its data or failure code. */
    private static <T> IResponse<T> recordInto(List<String> answers) {
        return new IResponse<T>() {
            @Override
            public void onSuccess(T data) {
                // For example, a failure with code 404 on the UI thread is recorded as "true 404".
                answers.add((Looper.myLooper() == Looper.getMainLooper()) + " " + data);
            }

            @Override
            public void onFailure(String code, String message) {
                answers.add((Looper.myLooper() == Looper.getMainLooper()) + " " + code);
            }
        };
    }

    /** Runs the UI thread task by task until the backend's answers have arrived and condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task at a time, so the condition is checked after each task. When
        // the looper is idle it sleeps 10 ms so network threads can post their answers. It gives
        // up after 10 000 ms of wall time.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
