/*
 * Drives MainCitySearchActivity through Robolectric: keyword search with its error view, the
 * province, city and district drill-down in select mode, picking a hot city, and locating the
 * device. Helpers start the activity from an Intent, force the RecyclerViews to lay out so their
 * child TextViews can be read and tapped, and record what the activity posts to LiveDataBus. Each
 * test builds its own activity. The location test also swaps a shadowed Geocoder into the
 * AutoLocationManager instance before starting the activity.
 */
package com.lanbefen.weather.familyweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.lanbefen.weather.utils.location.AutoLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.LiveDataBus;

@RunWith(RobolectricTestRunner.class)
public class MainCitySearchActivityTest {

    /**
     * setup() runs the lifecycle through create, start, resume and visible, so views and adapters
     * exist when this returns.
     */
    private static MainCitySearchActivity start(Intent intent) {
        return Robolectric.buildActivity(MainCitySearchActivity.class, intent).setup().get();
    }

    private static List<String> texts(RecyclerView list) {
        // Runs pending main-looper work first, so adapter updates the activity has posted reach
        // the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A test window never lays views out by itself, so the list is measured and laid out in a
        // fixed 1080 by 4000 box. Only rows that fit become children, and only children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is cast to TextView, so this helper holds only for lists whose item views
            // are plain TextViews.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void tap(RecyclerView list, String text) {
        // Indexes in texts and in the children line up because both come from the same laid-out
        // children in the same order.
        int i = texts(list).indexOf(text);
        if (i < 0) {
            fail(text + " not in " + texts(list));
        }
        list.getChildAt(i).performClick();
        // Idles again so any navigation or posting that the click schedules has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> listen(MainCitySearchActivity activity) {
        List<String> posted = new ArrayList<>();
        // Values land in the returned list in the order they are observed. The tests compare that
        // list as the name followed by the code.
        LiveDataBus.observe("", activity, (String value) -> posted.add(value));
        return posted;
    }

    @Test
    public void searchShowsMatchesOrTheErrorViewAndCancelClears() {
        MainCitySearchActivity activity = start(new Intent());
        RecyclerView keyword = activity.findViewById(R.id.recycle_keyword);
        // Leading and trailing spaces and lower case still match, as the single expected row
        // shows.
        activity.searchEdit.setText(" shen ");
        assertEquals(View.VISIBLE, keyword.getVisibility());
        assertEquals(Collections.singletonList("Shenzhen, Guangdong"), texts(keyword));

        // A keyword with no match hides the result list and shows the error layout in its place.
        activity.searchEdit.setText("Atlantis");
        assertEquals(View.GONE, keyword.getVisibility());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        // Cancel hides both the result list and the error view and brings the hot-city list back.
        activity.findViewById(R.id.search_cancel).performClick();
        assertEquals(View.GONE, keyword.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycle_hot).getVisibility());
    }

    @Test
    public void selectModeDrillsDownGoesBackAndReturnsTheDistrict() {
        // In select mode the screen opens on the province grid. Each tap replaces that grid's
        // contents with the next level, so the same RecyclerView is read throughout.
        MainCitySearchActivity activity = start(new Intent().putExtra(MainCitySearchActivity.EXTRA_SELECT_MODE, true));
        RecyclerView grid = activity.findViewById(R.id.recycle_prov);
        assertEquals(List.of("Beijing", "Shanghai", "Guangdong", "Zhejiang"), texts(grid));
        tap(grid, "Guangdong");
        assertEquals(List.of("Guangzhou", "Shenzhen"), texts(grid));
        tap(grid, "Shenzhen");
        assertEquals(List.of("Futian", "Nanshan"), texts(grid));
        // Go-back appears once the screen is past the province level and steps up one level, while
        // provinceText keeps the chosen province.
        assertEquals(View.VISIBLE, activity.goBackText.getVisibility());
        activity.goBackText.performClick();
        assertEquals(List.of("Guangzhou", "Shenzhen"), texts(grid));
        assertEquals("Guangdong", activity.provinceText.getText().toString());

        // Back in select mode does not finish the activity. It shows an AlertDialog, which is
        // dismissed here so the drill-down can go on.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.dismiss();

        tap(grid, "Guangzhou");
        tap(grid, "Tianhe");
        // Choosing a district finishes the activity with result code 2 and the district's name
        // under EXTRA_CITY_NAME.
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("Tianhe", shadowOf(activity).getResultIntent().getStringExtra(MainCitySearchActivity.EXTRA_CITY_NAME));
    }

    @Test
    public void hotCityIsPostedWithItsCode() {
        MainCitySearchActivity activity = start(new Intent().putExtra("", 2));
        List<String> posted = listen(activity);
        // Tapping a hot city posts its name and then its code, and finishes the activity.
        tap(activity.findViewById(R.id.recycle_hot), "Shenzhen");
        assertEquals(List.of("Shenzhen", "440300"), posted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locateMePostsTheGeocodedPlaceWithTheCatalogueCode() {
        Context app = RuntimeEnvironment.getApplication();
        // The fine-location permission, an enabled GPS provider with a last known fix, and a
        // Geocoder answer are all set before the activity starts, so locateCurrentCity finds each
        // of them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.US);
        address.setAdminArea("Guangdong");
        address.setLocality("Shenzhen");
        address.setSubLocality("Nanshan District");
        address.setFeatureName("Science Park");
        Geocoder geocoder = new Geocoder(app);
        // The posted name is expected to join the locality and the feature name. The expected code
        // 440305 differs from the 440300 the hot-city test gets for Shenzhen, so the code does not
        // come from the city name alone.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        // The Geocoder is set by reflection on the AutoLocationManager instance before the
        // activity starts, so locateCurrentCity uses the shadowed Geocoder.
        ReflectionHelpers.setField(AutoLocationManager.Companion.getInstance(), "geocoder", geocoder);

        MainCitySearchActivity activity = start(new Intent().putExtra("", 2));
        List<String> posted = listen(activity);
        // Called directly, and the asserts follow without idling the looper, so the posts are
        // already made when this call returns.
        activity.locateCurrentCity();
        assertEquals(List.of("Shenzhen Science Park", "440305"), posted);
        assertTrue(activity.isFinishing());
    }
}
