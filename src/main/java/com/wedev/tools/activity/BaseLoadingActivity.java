package com.wedev.tools.activity;

import androidx.fragment.app.FragmentActivity;

/** The base of the app's screens. */
public class BaseLoadingActivity extends FragmentActivity {
}
