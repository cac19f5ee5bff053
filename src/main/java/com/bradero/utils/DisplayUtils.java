package com.bradero.utils;

import android.preference.PreferenceManager;

import com.bradero.main.App;

/**
 * Display and preference helpers.
 */
public final class DisplayUtils {

    public static int getIntPreference(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(key, defaultValue);
    }

    public static void putIntPreference(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putInt(key, value).apply();
    }
}
