package com.lanbefen.weather;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/** The app's view models: those taking the Application get it, the others are made with no arguments. */
public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private static ViewModelFactory instance;
    private final Application application;

    private ViewModelFactory(Application application) {
        super(application);
        this.application = application;
    }

    public static synchronized ViewModelFactory getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new ViewModelFactory(application);
        }
        return instance;
    }
}
