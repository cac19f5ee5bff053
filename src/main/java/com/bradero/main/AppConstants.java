/*
 * Holds app-wide fixed data and the user's reminder time for each of four day periods. The four
 * period times load from integer preferences when the class initializes, and saveTime writes them
 * back and refreshes the matching static field. getTimePeriod maps a clock time to period index 0
 * to 3, which is the same index getPeriodName, loadTime and saveTime take. getVersionCode reads
 * the installed package's version code.
 */
package com.bradero.main;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bradero.utils.DisplayUtils;

import org.joda.time.LocalTime;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppConstants {

    /**
     * The list is wrapped as unmodifiable, so calls to add or remove on it throw
     * UnsupportedOperationException.
     */
    public static final List<String> supportedLanguages = Collections.unmodifiableList(
            Arrays.asList("en", "pt", "fr", "hu", "de", "sv", "it", "es", "fi", "ro", "tr",
                    "ru"));

    public static final String[] socialPackages = {
            "com.google.android.calendar", "com.google.android.email",
            "com.facebook.katana", "com.devhd.feedly",
            "com.google.android.apps.plus", "com.google.android.talk",
            "com.google.android.keep", "com.linkedin.android",
            "com.google.android.apps.maps",
            "com.noom.walk", "com.runtastic.android.pedometer.lite",
            "com.ideashower.readitlater.pro", "com.pushbullet.android",
            "com.andrewshu.android.reddit", "com.skype.raider", "com.twitter.android",
            "com.whatsapp", "com.google.android.youtube",
            "com.wunderkinder.wunderlistandroid", "com.google.android.gm" };

    public static final String[] systemPackages = {
            "com.google.android.dialer",
            "com.bradero.main",
            "com.bradero.talkerprokey",
            "android",
            "com.android.mms",
            "com.android.providers.downloads",
            "com.iobit.mobilecare",
            "com.weather.Weather",
            "com.android.systemui"
    };

    /**
     * Each start is one minute early and each end one minute late because getTimePeriod uses the
     * strict isAfter and isBefore. For example morningStart is 05:59 and morningEnd is 12:00, so
     * 06:00 through 11:59 count as morning, and 12:00 falls through to afternoon (after 11:59).
     */
    public static final LocalTime morningStart = new LocalTime(6, 0).minusMinutes(1);
    public static final LocalTime morningEnd = new LocalTime(11, 59).plusMinutes(1);
    public static final LocalTime afternoonStart = new LocalTime(12, 0).minusMinutes(1);
    public static final LocalTime afternoonEnd = new LocalTime(16, 59).plusMinutes(1);
    public static final LocalTime eveningStart = new LocalTime(17, 0).minusMinutes(1);
    public static final LocalTime eveningEnd = new LocalTime(19, 59).plusMinutes(1);
    public static final LocalTime nightStart = new LocalTime(20, 0).minusMinutes(1);
    /**
     * Night crosses midnight (start 19:59, end 06:00), so getTimePeriod tests it with OR instead
     * of AND. 23:00 is after 19:59 and 03:00 is before 06:00, so both are night.
     */
    public static final LocalTime nightEnd = new LocalTime(5, 59).plusMinutes(1);

    /**
     * These fields are read once at class initialization, with defaults 09:00, 13:00, 17:00 and
     * 20:00. After that only saveTime changes them.
     */
    public static LocalTime morningTime = loadTime(0, new LocalTime(9, 0));
    public static LocalTime afternoonTime = loadTime(1, new LocalTime(13, 0));
    public static LocalTime eveningTime = loadTime(2, new LocalTime(17, 0));
    public static LocalTime nightTime = loadTime(3, new LocalTime(20, 0));

    /**
     * The keys are built from the id, so id 2 reads "PREF_TIME_HOUR_2" and "PREF_TIME_MINUTE_2".
     * The default's hour and minute are used when a key is absent.
     */
    public static LocalTime loadTime(int id, LocalTime defaultTime) {
        int hour = DisplayUtils.getIntPreference("PREF_TIME_HOUR_" + id, defaultTime.getHourOfDay());
        int minute = DisplayUtils.getIntPreference("PREF_TIME_MINUTE_" + id,
                defaultTime.getMinuteOfHour());
        return new LocalTime(hour, minute);
    }

    public static void saveTime(int id, LocalTime t) {
        int h = t.getHourOfDay();
        int m = t.getMinuteOfHour();
        DisplayUtils.putIntPreference("PREF_TIME_HOUR_" + id, h);
        DisplayUtils.putIntPreference("PREF_TIME_MINUTE_" + id, m);
        // The static field must be updated along with the preference, because the fields are not
        // reloaded after class initialization. An id outside 0 to 3 is still saved under its keys
        // but updates no field.
        if (id == 0) {
            morningTime = t;
        } else if (id == 1) {
            afternoonTime = t;
        } else if (id == 2) {
            eveningTime = t;
        } else if (id == 3) {
            nightTime = t;
        }
    }

    /**
     * Returns 0 morning, 1 afternoon, 2 evening, 3 night, or -1 with a log entry. Branches are
     * checked in order, so the first range that matches wins.
     */
    public static int getTimePeriod(LocalTime time) {
        int value = -1;
        if (time.isAfter(morningStart) && time.isBefore(morningEnd)) {
            value = 0;
        } else if (time.isAfter(afternoonStart) && time.isBefore(afternoonEnd)) {
            value = 1;
        } else if (time.isAfter(eveningStart) && time.isBefore(eveningEnd)) {
            value = 2;
        } else if (time.isAfter(nightStart) || time.isBefore(nightEnd)) {
            value = 3;
        } else {
            App.log("Constants - Could not check local time: " + time.toString(),
                    LogType.LOG_TYPE_WTF);
        }
        return value;
    }

    /**
     * An unknown position logs an entry and returns the empty string instead of throwing.
     */
    public static String getPeriodName(int position, Context context) {
        String timeString = "";
        if (position == 0) {
            timeString = context.getString(StringIds.morning);
        } else if (position == 1) {
            timeString = context.getString(StringIds.afternoon);
        } else if (position == 2) {
            timeString = context.getString(StringIds.evening);
        } else if (position == 3) {
            timeString = context.getString(StringIds.night);
        } else {
            App.log("Constants - Could not get local time string for position: "
                    + position, LogType.LOG_TYPE_WTF);
        }
        return timeString;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (UnsupportedOperationException ignored) {
            return 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
