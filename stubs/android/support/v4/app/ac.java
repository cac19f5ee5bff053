// Stand-in for the support library's NotificationCompat.Builder `ac` (shrunk names kept as called):
// built on android.app.Notification.Builder; on API 26+ it posts on a channel created as needed.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

@SuppressWarnings("deprecation")
public class ac {

    private final Context context;
    final Notification.Builder builder;
    private int priority;

    public ac(Context context) {
        this.context = context;
        builder = new Notification.Builder(context);
    }

    // setContentTitle
    public ac a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    // setContentText
    public ac b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    // setSmallIcon
    public ac a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    // setOngoing
    public ac a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    // setAutoCancel
    public ac b(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    // setPriority
    public ac c(int priority) {
        this.priority = priority;
        builder.setPriority(priority);
        return this;
    }

    // setDefaults
    public ac b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    // setWhen
    public ac a(long when) {
        builder.setWhen(when);
        return this;
    }

    // setContentIntent
    public ac a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    // setDeleteIntent
    public ac b(PendingIntent intent) {
        builder.setDeleteIntent(intent);
        return this;
    }

    // setFullScreenIntent
    public ac a(PendingIntent intent, boolean highPriority) {
        builder.setFullScreenIntent(intent, highPriority);
        return this;
    }

    // setContent
    public ac a(RemoteViews views) {
        builder.setContent(views);
        return this;
    }

    // addAction
    public ac a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
        return this;
    }

    // setStyle
    public ac a(ab style) {
        builder.setStyle(style.style);
        return this;
    }

    // build
    public Notification a() {
        if (Build.VERSION.SDK_INT >= 26) {
            // High-priority notifications (alarms, full-screen) get an importance-high channel.
            // Both channels are silent: the app plays its own sounds.
            boolean high = priority > 0;
            String id = high ? "alerts" : "notifications";
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, high ? "Alerts" : "Notifications",
                        high ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                nm.createNotificationChannel(channel);
            }
            builder.setChannelId(id);
        }
        return builder.build();
    }
}
