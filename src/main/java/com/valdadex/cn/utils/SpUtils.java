/*
 * Wraps one private SharedPreferences file behind a lazily made singleton. Each put or remove
 * applies an edit with a single change.
 */
package com.valdadex.cn.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store, one SharedPreferences file for the whole app.
 */
public class SpUtils {

    private static final String FILE_NAME = "valdadex_config";
    private static SpUtils instance;

    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        // Built from the application context, so the instance outlives any activity passed to
        // getInstance.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a following getString sees the new value;
        // it writes to disk in the background and reports no failure.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
