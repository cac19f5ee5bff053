/*
 * Writes the weather place chosen in the settings to the default shared preferences under
 * "userWeatherLocation" and logs it; LocationHelper.getLocation parses that same text back.
 */
package com.bradero.services.location;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bradero.model.LatLng;
import com.bradero.utils.debug.DebugLog;

public final class LocationSettings {

    /**
     * Keeps the coordinates of the weather place picked in the settings as "latitude,longitude"
     * (read back through App.getCustomLocation).
     */
    public static void setUserLocation(Context context, LatLng coordinates) {
        // Doubles print in Java's default form, e.g. "48.85,2.35", which the split on "," in
        // getLocation reads back.
        String location = coordinates.getLatitude() + "," + coordinates.getLongitude();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("userWeatherLocation", location).apply();
        DebugLog.logLocation("Weather place set to " + location);
    }
}
