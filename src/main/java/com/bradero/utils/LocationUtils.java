/*
 * Gets one location fix and hands it to the app in a package-scoped broadcast; it also sends the
 * in-app stop-speech broadcast and opens the speech settings. Every path of requestLocation ends
 * in sendLocation, and the static refreshNeeded flag chooses between the cached fix and a new one.
 */
package com.bradero.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.utils.debug.DebugLog;

public class LocationUtils {

  /** The broadcast that answers requestLocation; its extra "location" holds the fix, if any. */
  public static final String ACTION_LOCATION_FOUND = "location_found";

  /**
   * Set when the weather could not be found, so the next request asks for a new fix instead of
   * the last known location.
   */
  private static boolean refreshNeeded = false;

  public static void setRefreshNeeded(Boolean refresh) {
    refreshNeeded = refresh;
  }

  /**
   * Finds the user's location and broadcasts it (ACTION_LOCATION_FOUND). The last known location
   * answers at once unless a refresh is needed; with no provider or permission the broadcast
   * carries no location.
   */
  public static void requestLocation(final Context context) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    try {
      // Only enabled providers count; null when none is enabled.
      String provider = manager.getBestProvider(new Criteria(), true);
      Location last = provider == null ? null : manager.getLastKnownLocation(provider);
      // With no provider the broadcast goes out empty; with a cached fix and no refresh pending it
      // goes out at once. Otherwise, for example when there is no cached fix or refreshNeeded is
      // true, one new fix is awaited.
      if(provider == null || (last != null && !refreshNeeded)) {
        sendLocation(context, last);
        return;
      }
      // Callbacks run on the main looper; refreshNeeded stays set until a fix actually arrives.
      manager.requestSingleUpdate(provider, new LocationListener() {
        public void onLocationChanged(Location location) {
          refreshNeeded = false;
          sendLocation(context, location);
        }
        public void onStatusChanged(String provider, int status, Bundle extras) { }
        public void onProviderEnabled(String provider) { }
        public void onProviderDisabled(String provider) { }
      }, Looper.getMainLooper());
    }
    catch(SecurityException e) {
      App.log("LocationUtils - No permission to read the location", LogType.LOG_TYPE_W);
      // Still broadcasts, with no location, so every request gets an answer.
      sendLocation(context, null);
    }
  }

  private static void sendLocation(Context context, Location location) {
    DebugLog.logLocation(location == null ? "No location found" : "Location found: " + location);
    // setPackage limits delivery to this app's own receivers.
    Intent intent = new Intent(ACTION_LOCATION_FOUND).setPackage(context.getPackageName());
    if(location != null) {
      intent.putExtra("location", location);
    }
    context.sendBroadcast(intent);
  }

  /**
   * Stops the rule that is being spoken.
   */
  public static void stopPlayback(Context context) {
    context.sendBroadcast(new Intent("stop_tts").setPackage(context.getPackageName()));
  }

  /**
   * Opens the system's text-to-speech settings, where the voice's language is set up.
   */
  public static void openLanguageSetup(Context context) {
    // NEW_TASK is needed because the context may not be an activity.
    context.startActivity(new Intent("com.android.settings.TTS_SETTINGS")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
