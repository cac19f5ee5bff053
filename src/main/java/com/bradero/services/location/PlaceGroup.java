/*
 * Tags each autocomplete row with its source, so a stored number maps back to a group.
 */
package com.bradero.services.location;

/**
 * Where a place comes from: an address found by the geocoder, or the address the user saved.
 * The id is what the places cursor holds in its "group" column.
 */
public enum PlaceGroup {
    PLACE_PUBLIC_ADDRESS(0),
    PLACE_USER_SAVED_ADDRESS(1);

    private final int id;

    PlaceGroup(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static PlaceGroup fromId(int id) {
        for (PlaceGroup group : values()) {
            if (group.id == id) return group;
        }
        // An unknown id falls back to the public address group, so reading a parcel never yields
        // null here.
        return PLACE_PUBLIC_ADDRESS;
    }
}
