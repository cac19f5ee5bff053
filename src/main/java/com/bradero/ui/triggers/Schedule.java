package com.bradero.ui.triggers;

import android.content.Context;

import org.a.a.b_2;

import java.util.Calendar;

/**
 * When a rule runs: at a time of day on some days of the week. The next time may be set apart
 * from that (a skipped run, a rule played now); 0 means it follows from the time of day.
 */
public class Schedule {

    private final int hour;
    private final int minute;
    /** Bit n set for Calendar day n + 1 (bit 0 Sunday); 0 means every day. */
    private final int days;
    private long nextTime;

    public Schedule(int hour, int minute, int days, long nextTime) {
        this.hour = hour;
        this.minute = minute;
        this.days = days;
        this.nextTime = nextTime;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getDays() {
        return days;
    }

    /**
     * The time set with setNextTime, else the first run after now.
     */
    public b_2 getNextTime() {
        return new b_2(nextTime != 0 ? nextTime : after(System.currentTimeMillis()));
    }

    /**
     * The run that comes n runs after getNextTime(); 0 gives getNextTime() itself.
     */
    public b_2 getNextTime(int n) {
        long time = getNextTime().c();
        for (int i = 0; i < n; i++) time = after(time);
        return new b_2(time);
    }

    /** Whether a next time was set (see setNextTime). */
    public boolean isSet() {
        return nextTime != 0;
    }

    /** Null clears the set time. */
    public void setNextTime(b_2 time) {
        nextTime = time == null ? 0 : time.c();
    }

    /**
     * A run is still to come.
     */
    public boolean isActive(Context context) {
        return getNextTime().s();
    }

    /** The first run strictly after the given time. */
    private long after(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.getTimeInMillis() <= time
                || (days != 0 && (days & (1 << (c.get(Calendar.DAY_OF_WEEK) - 1))) == 0)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }
}
