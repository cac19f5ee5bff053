// Stand-in for joda-time's Minutes (shrunk name kept as called), delegating to org.joda.time.Minutes.
package org.a.a;

import org.joda.time.Minutes;

public class ah {

    private final Minutes minutes;

    private ah(Minutes minutes) {
        this.minutes = minutes;
    }

    /** The whole minutes between start and end. */
    public static ah a(b_2 start, b_2 end) {
        return new ah(Minutes.minutesBetween(start.dateTime, end.dateTime));
    }

    /** The number of minutes. */
    public int c() {
        return minutes.getMinutes();
    }
}
