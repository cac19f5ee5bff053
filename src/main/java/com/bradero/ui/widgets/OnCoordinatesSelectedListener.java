/*
 * Callback that receives a chosen LatLng from a widget in this package.
 */
package com.bradero.ui.widgets;

import com.bradero.model.LatLng;

public interface OnCoordinatesSelectedListener {
    public void onCoordinatesSelected(LatLng coordinates);
}
