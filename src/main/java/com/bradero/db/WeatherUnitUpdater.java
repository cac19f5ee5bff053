/*
 * Rewrites every row's minimum and maximum temperature in place with one SQL update, choosing the
 * direction from the unit currently stored.
 */
package com.bradero.db;

import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.bradero.main.App;

/**
 * Converts the temperatures of the weather table to the other unit. It runs before the new
 * prefWeatherUnit is stored, so it converts from the unit still set.
 */
public class WeatherUnitUpdater {

    public void update(SQLiteDatabase db) {
        String unit = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("prefWeatherUnit", "celsius");
        // Example: 50 degrees Fahrenheit gives (50 - 32) * 5 / 9 = 10, and the other branch turns
        // 10 back into 50.
        if ("fahrenheit".equals(unit)) {
            db.execSQL("UPDATE weather SET temperature_min = (temperature_min - 32) * 5 / 9, temperature_max = (temperature_max - 32) * 5 / 9");
        } else {
            db.execSQL("UPDATE weather SET temperature_min = temperature_min * 9 / 5 + 32, temperature_max = temperature_max * 9 / 5 + 32");
        }
    }
}
