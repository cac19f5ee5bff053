/*
 * Holds an ImageButton together with the int key it was stored under and the ButtonRegistry that
 * made it. ButtonRegistry.putButton creates one entry for each key, and getButton returns the
 * entry's button.
 */
package com.bradero.main;

import android.widget.ImageButton;

class ButtonEntry {

    public final int key;
    public final ImageButton button;
    final ButtonRegistry registry;

    // *************************************************************************************
    // *** Initialization
    // *************************************************************************************
    public ButtonEntry(ButtonRegistry registry, int key, ImageButton button) {
        this.registry = registry;
        this.key = key;
        this.button = button;
    }

}
