package com.bradero.ui;

import com.bradero.services.location.Place;

/**
 * Told which place the user picked.
 */
public interface PlaceSelectionListener {

	void onPlaceSelected(Place selected);
}
