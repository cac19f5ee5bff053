/*
 * An immutable pair of coordinates, with a range check and a conversion to
 * android.location.Location.
 */
package com.bradero.model;

import android.location.Location;

/**
 * A pair of coordinates in degrees.
 */
public class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * True when the coordinates are not a place on earth (out of range or NaN).
     */
    public boolean isInvalid() {
        // Written as the negation of an in-range test, so NaN, which fails every comparison,
        // counts as invalid. Examples: (91, 0) is invalid, (90, -180) is valid.
        return !(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180);
    }

    /**
     * Only latitude and longitude are set; the other Location fields keep their defaults.
     */
    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
