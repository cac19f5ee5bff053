/*
 * Stateless helpers reading the application context: long preferences, resource text and dp
 * conversion.
 */
package com.bradero.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bradero.main.App;

/**
 * Preference, text and size helpers.
 */
public final class Utils {

    public static long getPreference(String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getLong(key, defaultValue);
    }

    public static void setPreference(String key, long value) {
        // apply() saves in the background; a later getPreference sees the value at once.
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putLong(key, value).apply();
    }

    /**
     * The text of a string resource; its styling is dropped.
     */
    public static String getText(int resId) {
        return App.getContext().getText(resId).toString();
    }

    public static float dpToPx(int dp, Context context) {
        // Same as DisplayUtils.dpToPx but for whole dp; 8 dp at density 1.5 gives 12.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
