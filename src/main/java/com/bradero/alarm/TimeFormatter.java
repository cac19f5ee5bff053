/*
 * Turns epoch millis into a time-of-day string with the system's locale-aware time format, in the
 * device's default time zone.
 */
package com.bradero.alarm;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class TimeFormatter {

    /**
     * The time of day of the given millis, in the user's 12/24-hour format.
     */
    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }
}
