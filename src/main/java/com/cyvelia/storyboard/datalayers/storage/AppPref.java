/*
 * Reads and writes boolean settings in one private SharedPreferences file through a single shared
 * instance. getInstance keeps that instance tied to the application context.
 */
package com.cyvelia.storyboard.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class AppPref {
    private static final String PREF_NAME = "storyboard_pref";
    private static AppPref instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private AppPref(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized keeps two threads from both seeing null and each building an instance.
     */
    public static synchronized AppPref getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Rebuilt only when the application context differs from the stored one, so passing any
        // Activity reuses the same instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a following getValue already
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
