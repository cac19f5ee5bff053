// Stand-in for joda-time's DateTime (shrunk name kept as called), delegating to org.joda.time.DateTime.
package org.a.a;

import org.joda.time.DateTime;

import java.util.Date;

public class b_2 {

    final DateTime dateTime;

    public b_2(long millis) {
        this(new DateTime(millis));
    }

    b_2(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    /** Now. */
    public static b_2 a() {
        return new b_2(DateTime.now());
    }

    /** Milliseconds since the epoch. */
    public long c() {
        return dateTime.getMillis();
    }

    /**
     * Minus the given hours. TalkerService clears its recent messages once the newest is older
     * than m(1); only with hours does that keep the five-minute duplicate window.
     */
    public b_2 m(int hours) {
        return new b_2(dateTime.minusHours(hours));
    }

    /** Minus the given days (the settings' location log of the last k(2)). */
    public b_2 k(int days) {
        return new b_2(dateTime.minusDays(days));
    }

    /** The start of this day. */
    public b_2 n_() {
        return new b_2(dateTime.withTimeAtStartOfDay());
    }

    /** This day at the given time. */
    public b_2 a(int hour, int minute, int second, int millis) {
        return new b_2(dateTime.withTime(hour, minute, second, millis));
    }

    /** Hour of day. */
    public int l() {
        return dateTime.getHourOfDay();
    }

    /** Minute of hour. */
    public int n() {
        return dateTime.getMinuteOfHour();
    }

    /** Second of minute. */
    public int o() {
        return dateTime.getSecondOfMinute();
    }

    /** Millis of second. */
    public int p() {
        return dateTime.getMillisOfSecond();
    }

    public Date r() {
        return dateTime.toDate();
    }

    /** Is after now. */
    public boolean s() {
        return dateTime.isAfterNow();
    }

    /** Is before now. */
    public boolean t() {
        return dateTime.isBeforeNow();
    }

    /** Is before the other instant. */
    public boolean a(b_2 other) {
        return dateTime.isBefore(other.dateTime);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && dateTime.equals(((b_2) o).dateTime);
    }

    @Override
    public int hashCode() {
        return dateTime.hashCode();
    }

    @Override
    public String toString() {
        return dateTime.toString();
    }
}
