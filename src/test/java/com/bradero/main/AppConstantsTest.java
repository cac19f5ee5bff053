package com.bradero.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void savedTimeIsLoadedBackAndCached() {
        AppConstants.saveTime(2, new org.a.a.t(18, 30));
        assertEquals(18, AppConstants.eveningTime.d());
        org.a.a.t loaded = AppConstants.loadTime(2, new org.a.a.t(17, 0));
        assertEquals(18, loaded.d());
        assertEquals(30, loaded.e());
        // Each field falls back on its own default.
        org.a.a.t fallback = AppConstants.loadTime(3, new org.a.a.t(21, 15));
        assertEquals(21, fallback.d());
        assertEquals(15, fallback.e());
    }

    @Test
    public void periodOfATimeAndItsName() {
        assertEquals(0, AppConstants.getTimePeriod(new org.a.a.t(6, 0)));
        assertEquals(0, AppConstants.getTimePeriod(new org.a.a.t(11, 59)));
        assertEquals(1, AppConstants.getTimePeriod(new org.a.a.t(12, 0)));
        assertEquals(2, AppConstants.getTimePeriod(new org.a.a.t(19, 59)));
        assertEquals(3, AppConstants.getTimePeriod(new org.a.a.t(20, 0)));
        assertEquals(3, AppConstants.getTimePeriod(new org.a.a.t(0, 30)));
        assertEquals(3, AppConstants.getTimePeriod(new org.a.a.t(5, 59)));
        assertEquals("Evening", AppConstants.getPeriodName(2, RuntimeEnvironment.getApplication()));
        assertEquals("", AppConstants.getPeriodName(4, RuntimeEnvironment.getApplication()));
    }
}
