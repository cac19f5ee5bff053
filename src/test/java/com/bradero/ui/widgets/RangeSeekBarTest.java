/*
 * Checks that RangeSeekBar offsets its progress by the range's minimum, maps a touch on its padded
 * track back to a value, and reports each value to its change listener.
 */
package com.bradero.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    @Test
    public void mapsValuesToPositionsAndBack() {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication());
        // A one-slot array lets the anonymous listener keep the last reported value; -1 means
        // nothing has been reported yet.
        final int[] reported = {-1};
        bar.setOnSeekBarChangeListener(new OnRangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, int value, boolean fromUser) {
                reported[0] = value;
            }
        });
        bar.setRange(5, 20);
        assertEquals(15, bar.getMax());
        // setProgress takes a value inside the range. 12 minus the minimum 5 leaves progress 7,
        // and getValue gives 12 back.
        bar.setProgress(12);
        assertEquals(7, bar.getProgress());
        assertEquals(12, bar.getValue());
        assertEquals(12, reported[0]);

        // A finger at the bar's middle: the middle of 5..20.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        float middle = bar.getPaddingLeft() + (1000 - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, 50, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, middle, 50, 0));
        // The minimum 5 plus half the span of 15 is 12.5, and the bar reports 13.
        assertEquals(13, bar.getValue());
        assertEquals(13, reported[0]);
    }
}
