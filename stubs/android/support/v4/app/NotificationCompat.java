// Stand-in for the support library's NotificationCompat: Builder over android.app.Notification.Builder
// (on API 26+ it posts on a channel created as needed), BigTextStyle and InboxStyle over the framework's.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {

    @SuppressWarnings("deprecation")
    public static class Builder {

        private final Context context;
        final Notification.Builder builder;
        private int priority;

        public Builder(Context context) {
            this.context = context;
            builder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            builder.setPriority(priority);
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            builder.setFullScreenIntent(intent, highPriority);
            return this;
        }

        public Builder setContent(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            builder.setStyle(style.style);
            return this;
        }

        public Notification build() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // High-priority notifications (alarms, full-screen) get an importance-high channel.
                // Both channels are silent: the app plays its own sounds.
                boolean high = priority > 0;
                String id = high ? "alerts" : "notifications";
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel is this stub's own step: the library's Builder creates none
                // and uses only a channel id it is given.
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

    public static class BigTextStyle {

        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }

    public static class InboxStyle {

        private final Builder builder;
        private final Notification.InboxStyle style = new Notification.InboxStyle();

        public InboxStyle(Builder builder) {
            this.builder = builder;
        }

        public InboxStyle addLine(CharSequence line) {
            style.addLine(line);
            return this;
        }

        public Notification build() {
            builder.builder.setStyle(style);
            return builder.build();
        }
    }
}
