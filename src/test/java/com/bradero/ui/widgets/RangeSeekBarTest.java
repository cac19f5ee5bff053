package com.bradero.ui.widgets;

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
        final int[] reported = {-1};
        bar.setOnSeekBarChangeListener(new OnRangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, int value, boolean fromUser) {
                reported[0] = value;
            }
        });
        bar.setRange(5, 20);
        assertEquals(15, bar.getMax());
        assertEquals(5, bar.getMin());
        bar.setProgress(12);
        assertEquals(7, bar.getProgress());
        assertEquals(12, bar.getProgressMin());
        assertEquals(12, reported[0]);
    }
}
