/*
 * Maps int keys to the ImageButtons of a ShowTalkerMessageActivity. Each button is wrapped in a
 * ButtonEntry that records its key and this registry, and callers look a button up later by that
 * same key.
 */
package com.bradero.main;

import android.widget.ImageButton;

import java.util.HashMap;
import java.util.Map;

class ButtonRegistry {

    /**
     * Keyed by the caller's int. Putting the same key again replaces the earlier entry.
     */
    private Map<Integer, ButtonEntry> buttons;
    final ShowTalkerMessageActivity activity;

    // *************************************************************************************
    // *** Initialization
    // *************************************************************************************
    ButtonRegistry(ShowTalkerMessageActivity activity) {
        this.activity = activity;
        buttons = new HashMap<Integer, ButtonEntry>();
    }

    // *************************************************************************************
    // *** Public Methods
    // *************************************************************************************
    public void putButton(int key, ImageButton button) {
        buttons.put(key, new ButtonEntry(this, key, button));
    }

    /**
     * Callers must ask only for keys already put. For an unknown key, get returns null, and
     * reading .button from it throws NullPointerException.
     */
    public ImageButton getButton(int key) {
        return buttons.get(key).button;
    }

}
