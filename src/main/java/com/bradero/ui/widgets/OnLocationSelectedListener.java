/*
 * Callback with no arguments, fired when a location choice is made.
 */
package com.bradero.ui.widgets;

public interface OnLocationSelectedListener {

    public void onLocationSelected();
}
