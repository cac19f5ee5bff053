/*
 * Enum of place kinds, with a lookup by name.
 */
package com.bradero.model;

/**
 * The kinds of place the places autocomplete lists; a place's type is kept by its name.
 */
public enum PlaceTypes {
    PLACE_TYPE_NULL,
    PLACE_TYPE_CURRENT_LOCATION,
    PLACE_TYPE_ADDRESS;

    /**
     * The type with that name; PLACE_TYPE_NULL for an unknown or missing name.
     */
    public static PlaceTypes fromName(String name) {
        // A null name matches nothing, because name().equals(null) is false, and so it gives
        // PLACE_TYPE_NULL.
        for (PlaceTypes type : values()) {
            if (type.name().equals(name)) return type;
        }
        return PLACE_TYPE_NULL;
    }
}
