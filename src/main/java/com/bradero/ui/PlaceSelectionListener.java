/*
 * Gets the Place the user chose, as a Parcelable that can be passed on.
 */
package com.bradero.ui;

import com.bradero.services.location.Place;

/**
 * Told which place the user picked; null for the current location.
 */
public interface PlaceSelectionListener {

	void onPlaceSelected(Place selected);
}
