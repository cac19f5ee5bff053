// Stand-in for joda-time's LocalTime (shrunk name kept as called), delegating to org.joda.time.LocalTime.
package org.a.a;

import org.joda.time.LocalTime;

public class t {

    final LocalTime time;

    public t(int hour, int minute) {
        this(new LocalTime(hour, minute));
    }

    public t(int hour, int minute, int second) {
        this(new LocalTime(hour, minute, second));
    }

    public t(int hour, int minute, int second, int millis) {
        this(new LocalTime(hour, minute, second, millis));
    }

    public t(t other) {
        this(other.time);
    }

    /** The local time of the instant, in the default zone. */
    public t(b_2 instant) {
        this(instant.dateTime.toLocalTime());
    }

    private t(LocalTime time) {
        this.time = time;
    }

    /** Hour of day. */
    public int d() {
        return time.getHourOfDay();
    }

    /** Minute of hour. */
    public int e() {
        return time.getMinuteOfHour();
    }

    /** This time today. */
    public b_2 f() {
        return new b_2(time.toDateTimeToday());
    }

    /** Is after the other time. */
    public boolean b(t other) {
        return time.isAfter(other.time);
    }

    /** Is before the other time. */
    public boolean c(t other) {
        return time.isBefore(other.time);
    }

    /** Minus the given minutes. */
    public t c(int minutes) {
        return new t(time.minusMinutes(minutes));
    }

    /** Plus the given minutes. */
    public t b(int minutes) {
        return new t(time.plusMinutes(minutes));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof t && time.equals(((t) o).time);
    }

    @Override
    public int hashCode() {
        return time.hashCode();
    }

    @Override
    public String toString() {
        return time.toString();
    }
}
