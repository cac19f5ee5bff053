/*
 * Formats a calendar as abbreviated weekday and time, choosing the 24-hour or the 12-hour pattern
 * from the user's system setting.
 */
package com.bradero.alarm;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

public class DateFormatter {

    /**
     * The weekday and time, in the user's 12/24-hour format (for example "Mon 7:30 AM").
     */
    public static String format(Context context, Calendar calendar) {
        String pattern = DateFormat.is24HourFormat(context) ? "EEE kk:mm" : "EEE h:mm aa";
        return DateFormat.format(pattern, calendar).toString();
    }
}
