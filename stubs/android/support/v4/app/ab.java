// Stand-in for the support library's NotificationCompat.BigTextStyle `ab`: a(CharSequence) is bigText.
package android.support.v4.app;

import android.app.Notification;

public class ab {

    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public ab a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
