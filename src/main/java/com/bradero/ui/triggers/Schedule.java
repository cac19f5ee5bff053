/*
 * Computes run times from a fixed hour and minute, or from calendar events carrying the hashtag,
 * with an optional stored time in nextTime that overrides them. getNextTime returns the stored
 * time when set and otherwise after(now). getNextTime(n) steps through after n more times from
 * there, and isActive checks that getNextTime lies in the future. Calendar lookups go through
 * App's content resolver on every call.
 */
package com.bradero.ui.triggers;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import com.bradero.main.App;

import org.joda.time.DateTime;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * When a rule runs: every day at a time of day, or, with a hashtag, at the start of each calendar
 * event whose title or description carries it. The next time may be set apart from that (a
 * skipped run, a rule played now); 0 means it follows from the time of day or the events.
 */
public class Schedule {

    private final int hour;
    private final int minute;
    /** The calendar hashtag, or null. */
    private final String hashtag;
    private long nextTime;

    public Schedule(int hour, int minute, String hashtag, long nextTime) {
        this.hour = hour;
        this.minute = minute;
        this.hashtag = hashtag;
        this.nextTime = nextTime;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getHashtag() {
        return hashtag;
    }

    /**
     * The time set with setNextTime, else the first run after now.
     */
    public DateTime getNextTime() {
        return new DateTime(nextTime != 0 ? nextTime : after(System.currentTimeMillis()));
    }

    /**
     * The run that comes n runs after getNextTime(); 0 gives getNextTime() itself.
     */
    public DateTime getNextTime(int n) {
        long time = getNextTime().getMillis();
        // For a hashtag schedule, once after returns 0 (no further event), every later step stays
        // 0.
        for (int i = 0; i < n; i++) time = after(time);
        return new DateTime(time);
    }

    /** Whether a next time was set (see setNextTime). */
    public boolean isSet() {
        return nextTime != 0;
    }

    /** Null clears the set time. */
    public void setNextTime(DateTime time) {
        nextTime = time == null ? 0 : time.getMillis();
    }

    /**
     * A run is still to come.
     */
    public boolean isActive(Context context) {
        // A stored time that has passed makes this false, even though daily runs would follow.
        return getNextTime().isAfterNow();
    }

    /** The first run strictly after the given time; 0 when no tagged event comes after it (or it is 0). */
    private long after(long time) {
        if (hashtag != null) return time == 0 ? 0 : nextEvent(time);
        // Daily case: take the given day at hour:minute:00.000 in the default zone and move it
        // forward a day until it lies after the time. With 08:30, a time of 09:00 gives tomorrow
        // 08:30 and a time of 08:00 gives today 08:30.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Uses <=, so a time exactly at a run gives the next day and getNextTime(n) keeps moving
        // forward.
        while (c.getTimeInMillis() <= time) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    /** Reads the calendar's event instances (each occurrence of a repeating event) in the year after the time. */
    private long nextEvent(long time) {
        long next = 0;
        // Quoting makes the tag's characters match literally; \b then needs a non-word character
        // or the end after it, so "#run" does not match "#running".
        Pattern tag = Pattern.compile(Pattern.quote(hashtag) + "\\b");
        Cursor cursor = CalendarContract.Instances.query(App.getContext().getContentResolver(),
                new String[]{CalendarContract.Instances.TITLE, CalendarContract.Instances.DESCRIPTION,
                        CalendarContract.Instances.BEGIN}, time + 1, time + 366 * DateUtils.DAY_IN_MILLIS);
        if (cursor == null) return 0;
        while (cursor.moveToNext()) {
            long start = cursor.getLong(2);
            // Keeps the earliest tagged start, without relying on the order of the provider's
            // rows.
            if (start > time && (next == 0 || start < next)
                    && tag.matcher(cursor.getString(0) + " " + cursor.getString(1)).find()) next = start;
        }
        cursor.close();
        return next;
    }
}
