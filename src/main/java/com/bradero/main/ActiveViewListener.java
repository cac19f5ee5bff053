/*
 * Single callback told which view has become the active one.
 */
package com.bradero.main;

import android.view.View;

/**
 * Told which row of the message list is the active one.
 */
public interface ActiveViewListener {

    void onActiveViewChanged(View v);
}
