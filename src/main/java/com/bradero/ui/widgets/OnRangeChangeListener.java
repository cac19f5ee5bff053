/*
 * Callback that receives a range seek bar's value and whether the user moved it.
 */
package com.bradero.ui.widgets;

/**
 * Adapts OnSeekBarChangeListener
 */
public interface OnRangeChangeListener {

    void onRangeChanged(RangeSeekBar seekBar, int progress, boolean fromUser);
}
