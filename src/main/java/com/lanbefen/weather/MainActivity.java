/*
 * Launch screen that hosts the weather home fragment in the content area and lets that fragment
 * handle back presses first.
 */
package com.lanbefen.weather;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanbefen.greatweather.page.fragment.GreatWeatherFragment;
import com.lanbefen.weather.familyweather.activity.MainCitySearchActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, so adding it here too would stack a second one.
        if (savedInstanceState == null) {
            GreatWeatherFragment home = new GreatWeatherFragment();
            home.onAddClick = () -> startActivity(new Intent(this, MainCitySearchActivity.class));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, home).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment home = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Back falls through to the default only when the content fragment is not the home
        // fragment, or when its onBackPressed returns false.
        if (!(home instanceof GreatWeatherFragment) || !((GreatWeatherFragment) home).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
