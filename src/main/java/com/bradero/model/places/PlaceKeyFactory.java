/*
 * Builds string keys for places.
 */
package com.bradero.model.places;

import com.bradero.model.LatLng;

import java.util.Locale;

/**
 * Makes the key that tells places apart: the address with its coordinates.
 */
public class PlaceKeyFactory {

    public static String create(String address, LatLng coordinates) {
        return String.format(Locale.US, "%s@%f,%f", address, coordinates.getLatitude(), coordinates.getLongitude());
    }
}
