// Stand-in for the support library's NotificationCompat.InboxStyle `ad` over a builder `ac`:
// a(CharSequence) is addLine, a() builds the notification with this style.
package android.support.v4.app;

import android.app.Notification;

public class ad {

    private final ac builder;
    private final Notification.InboxStyle style = new Notification.InboxStyle();

    public ad(ac builder) {
        this.builder = builder;
    }

    public ad a(CharSequence line) {
        style.addLine(line);
        return this;
    }

    public Notification a() {
        builder.builder.setStyle(style);
        return builder.a();
    }
}
