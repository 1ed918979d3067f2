/*
 * Wraps AndroidViewModelFactory behind a private constructor; getInstance returns a new factory on
 * every call, not a shared one.
 */
package com.lanbefen.weather;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/** The app's view models: those taking the Application get it, the others are made with no arguments. */
public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private ViewModelFactory(Application application) {
        super(application);
    }

    public static ViewModelFactory getInstance(Application application) {
        return new ViewModelFactory(application);
    }
}
