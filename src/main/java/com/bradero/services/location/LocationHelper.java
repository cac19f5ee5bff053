/*
 * Location helpers for the place code: getLocation parses the stored "latitude,longitude" text,
 * and requestLocation registers the receiver before asking LocationUtils for a location, so the
 * receiver is already in place when the answer's broadcast comes.
 */
package com.bradero.services.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.bradero.main.App;
import com.bradero.model.LatLng;
import com.bradero.utils.LocationUtils;

public class LocationHelper {

  /**
   * The coordinates of a stored place ("latitude,longitude"); invalid when there are none.
   */
  public static LatLng getLocation(String place) {
    // A null place, a text without a comma or a part that is not a number all land in the catch;
    // e.g. "12.5,-3" gives (12.5, -3), while "12.5" fails on parts[1] and gives NaN, NaN.
    try {
      String[] parts = place.split(",");
      return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }
    catch(Exception e) {
      return new LatLng(Double.NaN, Double.NaN);
    }
  }

  /**
   * Asks for the user's location; the receiver gets it as a broadcast whose extra "location"
   * holds it (missing when none was found) and unregisters itself.
   */
  public static void requestLocation(BroadcastReceiver receiver) {
    Context context = App.getContext();
    IntentFilter filter = new IntentFilter(LocationUtils.ACTION_LOCATION_FOUND);
    // From API 33 a runtime receiver can be given an export flag; RECEIVER_NOT_EXPORTED keeps
    // other apps' broadcasts out.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    else {
      context.registerReceiver(receiver, filter);
    }
    LocationUtils.requestLocation(context);
  }
}
