package com.bradero.ui.widgets;

import android.content.Context;
import android.view.ViewDebug;
import android.widget.SeekBar;

/**
 * Custom seekbar to have more control over the index range and the min/max values.
 */
public class RangeSeekBar extends SeekBar {

    int offset = 0;
    private int range = 100;
    OnRangeChangeListener rangeListener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    /**
     * Setting a plain listener here replaces the internal one, so the range listener stops being
     * called.
     */
    @Override
    @Deprecated
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
    }

    public void setOnSeekBarChangeListener(final OnRangeChangeListener listener) {
        this.rangeListener = listener;
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calculate progress and use custom minimum
                if (rangeListener != null) {
                    rangeListener.onRangeChanged(RangeSeekBar.this, offset + progress, fromUser);
                }
            }
        });
    }

    /**
     * Sets the range of the seek bar deducing the minimum value from the maximum value.
     *
     * @param minValue The min accepted value (position 0 on the bar).
     * @param maxValue The max accepted value (last position on the bar).
     */
    public void setRange(int minValue, int maxValue) {
        // Example: setRange(5, 20) gives offset 5 and max 15, so positions 0..15 map to values
        // 5..20.
        offset = minValue;
        range = maxValue - minValue;
        setMax(range);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Takes a value, not a position. After setRange(5, 20), setProgress(12) puts the thumb at
        // position 7.
        super.setProgress(progress - offset);
    }

    /**
     * Return the progress (position) relative to the minimum value defined.
     *
     * @return An integer with the progress.
     */
    @Override
    @ViewDebug.ExportedProperty(category = "progress")
    public synchronized int getProgress() {
        // Returns the position, for example 7. Use getValue for the value, 12.
        return super.getProgress();
    }

    /**
     * Returns the value for the progress (position) of the seek bar.
     *
     * @return An integer with the progress.
     */
    public synchronized int getValue() {
        return getProgress() + offset;
    }

    @Override
    public int getMin() {
        // Returns the bar's lowest position, which the framework reads to place the thumb and map
        // touches; the minimum value is getValue() at that position.
        return super.getMin();
    }
}
