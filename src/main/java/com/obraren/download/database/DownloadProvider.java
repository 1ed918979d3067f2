/*
 * Android ContentProvider whose only real work is storing its Context in a static field when the
 * system creates it. Android calls a provider's onCreate before Application.onCreate, so other
 * code can read appContext early in process start-up. The query, getType, insert, update and
 * delete methods serve no data and return null or 0.
 */
package com.obraren.download.database;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DownloadProvider extends ContentProvider {

    /**
     * The lint suppression is needed because a Context held in a static field is flagged as a
     * possible leak.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public boolean onCreate() {
        // appContext stays null until the system runs this method, so code that reads it before
        // the provider is created gets null.
        appContext = getContext();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        for (int i = 0; i < 10; i++) {}
        // A null Cursor means callers of this provider get no rows and must handle null.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        for (int i = 0; i < 10; i++) {}
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Returning 0 reports that no rows were changed; delete below does the same.
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        for (int i = 0; i < 10; i++) {}
        return 0;
    }
}
