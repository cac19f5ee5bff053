/*
 * Small stateless helpers for resources, screen metrics, the keyboard, logging and int
 * preferences, each reading the given context or the application context from App.
 */
package com.bradero.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.bradero.main.App;
import com.bradero.main.LogType;

/**
 * Display and preference helpers.
 */
public final class DisplayUtils {

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLargeScreen(Context context) {
        // True for large and extra-large screens alike, since the check is at-least.
        return context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static float dpToPx(float dp, Context context) {
        // For example 16 dp at density 2.0 gives 32.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float toScaledPixels(float sp, Context context) {
        // scaledDensity also carries the user's font size setting; 14 sp at 3.0 gives 42.0 px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Flag 0 hides the keyboard however it was opened.
     */
    public static void hideKeyboard(Context context, android.os.IBinder windowToken) {
        ((android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(windowToken, 0);
    }

    /** The user's time format (12 or 24 hours). */
    public static java.text.DateFormat getTimeFormat(Context context) {
        return android.text.format.DateFormat.getTimeFormat(context);
    }

    /** Logs a named value that a decision rests on. */
    public static void logValue(String name, int value) {
        // Logged at verbose level as, for example, "count: 3".
        App.log(name + ": " + value, LogType.LOG_TYPE_V);
    }

    public static int getIntPreference(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getInt(key, defaultValue);
    }

    public static void putIntPreference(String key, int value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putInt(key, value).apply();
    }
}
