/*
 * Builds, for each query, a fresh in-memory MatrixCursor of place rows for an autocomplete
 * adapter: getPlaces runs the empty query, and the filter from getQueryProvider runs one for each
 * typed text. The groups set through setPlaceGroups decide which sources are looked at, while the
 * current-location row is always there. Nothing is cached, so every filter run with text can call
 * the geocoder again.
 */
package com.bradero.services.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.preference.PreferenceManager;
import android.widget.FilterQueryProvider;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.main.StringIds;
import com.bradero.model.LatLng;
import com.bradero.model.PlaceTypes;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The places the autocomplete offers: the current location row (id -10) first, then the address
 * the user saved for the weather (userWeatherAddress) and the addresses the geocoder finds for
 * the typed text, as far as the place groups allow. Columns: 0 id, 1 type, 2 address, 3 latitude,
 * 4 longitude, 5 group.
 */
public class PlaceDataSource {

    /**
     * Cursor adapters need the first column named "_id"; the order must match the column indexes
     * given above.
     */
    private static final String[] COLUMNS = {"_id", "type", "address", "latitude", "longitude", "group"};

    private final Context context;
    /**
     * Until setPlaceGroups is called, both the saved address and geocoder results are looked up.
     */
    private List<PlaceGroup> placeGroups = Arrays.asList(PlaceGroup.values());

    public PlaceDataSource(Context context) {
        this.context = context;
    }

    public void setPlaceGroups(PlaceGroup[] placeGroups) {
        this.placeGroups = Arrays.asList(placeGroups);
    }

    public Cursor getPlaces() {
        return query("");
    }

    public FilterQueryProvider getQueryProvider() {
        return new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // A null constraint counts as no text, and spaces around the text are dropped
                // before matching.
                return query(constraint == null ? "" : constraint.toString().trim());
            }
        };
    }

    /**
     * With text typed and no place found, a "location not available" row is listed.
     */
    Cursor query(String text) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Its id -10 and zero coordinates set it apart from the found places, whose ids count up
        // from 1; it is tagged with the saved-address group whatever groups are searched.
        cursor.addRow(new Object[]{-10, PlaceTypes.PLACE_TYPE_CURRENT_LOCATION.name(),
                context.getString(StringIds.current_location), 0, 0, PlaceGroup.PLACE_USER_SAVED_ADDRESS.getId()});
        // found counts the rows added below; ++found gives them the ids 1, 2, 3 and so on.
        int found = 0;

        if (placeGroups.contains(PlaceGroup.PLACE_USER_SAVED_ADDRESS)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String address = preferences.getString("userWeatherAddress", "");
            LatLng coordinates = LocationHelper.getLocation(App.getCustomLocation());
            // Matching is a case-insensitive substring test, so empty text matches and getPlaces
            // lists the saved address; e.g. "par" finds "Paris, France". Without valid stored
            // coordinates the address is left out.
            if (!address.isEmpty() && !coordinates.isInvalid()
                    && address.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                cursor.addRow(new Object[]{++found, PlaceTypes.PLACE_TYPE_ADDRESS.name(), address,
                        coordinates.getLatitude(), coordinates.getLongitude(), PlaceGroup.PLACE_USER_SAVED_ADDRESS.getId()});
            }
        }

        // The geocoder is asked only once text is typed and when the platform has one; it returns
        // at most 5 addresses.
        if (placeGroups.contains(PlaceGroup.PLACE_PUBLIC_ADDRESS) && !text.isEmpty() && Geocoder.isPresent()) {
            try {
                for (Address address : new Geocoder(context).getFromLocationName(text, 5)) {
                    // Only the first address line is shown for each geocoder result.
                    cursor.addRow(new Object[]{++found, PlaceTypes.PLACE_TYPE_ADDRESS.name(), address.getAddressLine(0),
                            address.getLatitude(), address.getLongitude(), PlaceGroup.PLACE_PUBLIC_ADDRESS.getId()});
                }
            } catch (IOException e) {
                // A failed lookup is logged, and the rows found so far are still returned.
                App.log("PlaceDataSource - Geocoder failed: " + e.getMessage(), LogType.LOG_TYPE_W);
            }
        }

        // For example, text that matches neither the saved address nor any geocoder result gives
        // two rows: current location, then this one with id -1 and type PLACE_TYPE_NULL.
        if (found == 0 && !text.isEmpty()) {
            cursor.addRow(new Object[]{-1, PlaceTypes.PLACE_TYPE_NULL.name(), context.getString(StringIds.location_not_available),
                    0, 0, PlaceGroup.PLACE_PUBLIC_ADDRESS.getId()});
        }
        return cursor;
    }
}
