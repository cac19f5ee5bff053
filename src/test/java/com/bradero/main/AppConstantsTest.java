/*
 * Checks AppConstants. Saving under index 2 also updates its cached eveningTime field, and
 * loadTime returns a saved time or else the default it is given. getTimePeriod sorts a clock time
 * into periods 0 to 3, and getPeriodName turns a period number into a display name.
 */
package com.bradero.main;

import org.junit.Test;
import org.joda.time.LocalTime;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void savedTimeIsLoadedBackAndCached() {
        AppConstants.saveTime(2, new LocalTime(18, 30));
        // The cached field changes at once, with no load call in between.
        assertEquals(18, AppConstants.eveningTime.getHourOfDay());
        LocalTime loaded = AppConstants.loadTime(2, new LocalTime(17, 0));
        assertEquals(18, loaded.getHourOfDay());
        assertEquals(30, loaded.getMinuteOfHour());
        // Each field falls back on its own default.
        LocalTime fallback = AppConstants.loadTime(3, new LocalTime(21, 15));
        // Nothing was saved under index 3 in this test, so both hour and minute come from 21:15.
        assertEquals(21, fallback.getHourOfDay());
        assertEquals(15, fallback.getMinuteOfHour());
    }

    @Test
    public void periodOfATimeAndItsName() {
        // The boundaries: 11:59 is still 0 and 12:00 is 1; 19:59 is 2 and 20:00 is 3. Period 3
        // runs past midnight until 5:59, so 6:00 begins period 0.
        assertEquals(0, AppConstants.getTimePeriod(new LocalTime(6, 0)));
        assertEquals(0, AppConstants.getTimePeriod(new LocalTime(11, 59)));
        assertEquals(1, AppConstants.getTimePeriod(new LocalTime(12, 0)));
        assertEquals(2, AppConstants.getTimePeriod(new LocalTime(19, 59)));
        assertEquals(3, AppConstants.getTimePeriod(new LocalTime(20, 0)));
        assertEquals(3, AppConstants.getTimePeriod(new LocalTime(0, 30)));
        assertEquals(3, AppConstants.getTimePeriod(new LocalTime(5, 59)));
        assertEquals("Evening", AppConstants.getPeriodName(2, RuntimeEnvironment.getApplication()));
        // A period outside 0 to 3 gives an empty name rather than an exception.
        assertEquals("", AppConstants.getPeriodName(4, RuntimeEnvironment.getApplication()));
    }
}
