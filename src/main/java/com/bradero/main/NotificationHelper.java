/*
 * Builds and posts the app's notifications: a single message notification, a player notification
 * with a stop button, an early notification for a rule, an alarm notification with snooze and
 * dismiss buttons, and simple and yes/no notifications. buildFullScreenIntent makes the activity
 * intent that both the message notification and the alarm notification open. Most posters cancel
 * their id before notifying. Ids are 101 for messages, the action id for player and alarm
 * notifications, the rule id for early ones, -10 for simple ones, and a caller-chosen id for
 * confirmations.
 */
package com.bradero.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bradero.alarm.DateFormatter;
import com.bradero.model.MessageToTalk;
import com.bradero.model.Rule;
import com.bradero.model.actions.ActionAlarm;
import com.bradero.services.CheckScheduledRules;
import com.bradero.utils.AppFlags;
import com.bradero.utils.DisplayUtils;
import com.bradero.utils.NotificationTextHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class NotificationHelper {

    /**
     * The cast means messages must be an ArrayList, or a ClassCastException is thrown. NEW_TASK is
     * needed because callers may pass a non-activity context. The extras keys "text_to_show" and
     * "automaticDismissDisplay" are what the activity reads.
     */
    public static Intent buildFullScreenIntent(Context context, List<MessageToTalk> messages, boolean automaticDismissDisplay) {
        Intent intent = new Intent(context, ShowTalkerMessageActivity.class);
        intent.setAction("fullscreen_activity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        Bundle b = new Bundle();
        b.putParcelableArrayList("text_to_show", (ArrayList<MessageToTalk>) messages);
        b.putBoolean("automaticDismissDisplay", automaticDismissDisplay);
        intent.putExtras(b);
        return intent;
    }

    /**
     * The launch intent is returned even when silent is true, so a caller can start the activity
     * itself. In that case nothing is posted, but the has_notification flag is still written.
     */
    public static Intent showMessageNotification(MessageToTalk msg, List<MessageToTalk> messages, boolean automaticDismissDisplay, boolean silent) {

        Intent cancelNotificationIntent = new Intent("cancel_notification");
        // Request code 0 with no flags means every call reuses the same cancel broadcast
        // PendingIntent.
        PendingIntent pendingCancelIntent = PendingIntent.getBroadcast(App.getContext(), 0, cancelNotificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext())
                .setContentTitle(DisplayUtils.getString(StringIds.talker_message)).setStyle(new NotificationCompat.BigTextStyle().bigText(msg.getText()))
                .setOngoing(false).setAutoCancel(false).setDeleteIntent(pendingCancelIntent)
                .setDefaults(Notification.DEFAULT_LIGHTS).setWhen(0L);
        builder.setSmallIcon(App.getSettings().getLogoResId());

        // The flag is stored in the same TALKER_PREFERENCES file that PreferencesLoadTask loads.
        // apply() writes it asynchronously.
        SharedPreferences p = App.getContext().getSharedPreferences("TALKER_PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putBoolean("has_notification", true);
        e.apply();

        // Creates an Intent for the Activity
        Intent notifyIntent = buildFullScreenIntent(App.getContext(), messages, automaticDismissDisplay);
        // Creates the PendingIntent
        PendingIntent launchIntent = PendingIntent.getActivity(App.getContext(), 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The launch PendingIntent above uses FLAG_CANCEL_CURRENT, so any earlier one with request
        // code 0 is dropped and the new message list is delivered instead of stale extras.
        builder.setContentIntent(launchIntent);
        builder.setContentText(msg.getText());

        Notification n;
        // With more than one message, InboxStyle wraps the builder and replaces the big text
        // style, but it holds only this message's line. For example, three messages give an inbox
        // with one line.
        if (messages.size() > 1) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle(builder);
            style.addLine(msg.getText());
            n = style.build();
        } else {
            n = builder.build();
        }
        NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (!silent) {
            // Id 101 is fixed, so each new message notification replaces the previous one.
            notificationManager.notify(101, n);
        }
        return notifyIntent;
    }

    /**
     * Posts an ongoing notification whose custom layout shows the title from
     * NotificationTextHelper, the action's message and the alarm icon. Tapping right_icon
     * broadcasts CANCEL_PLAY.
     */
    public static void showPlayerNotification(Context context, ActionAlarm action) {

        Log.v("BradeRo", "Displaying player notification for message: " + action.getId());
        NotificationTextHelper textHelper = new NotificationTextHelper(context, action.contentType, action.contentData);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setContentTitle(textHelper.getTitle()).setContentText(action.message)
                .setSmallIcon(DrawableIds.stat_notify_alarm)
                .setOngoing(true).setAutoCancel(false).setPriority(Notification.PRIORITY_DEFAULT);

        RemoteViews expandedView = new RemoteViews(App.getSettings().getAuthority(), LayoutIds.notification_player);
        expandedView.setTextViewText(ViewIds.title, textHelper.getTitle());
        expandedView.setTextViewText(ViewIds.text2, action.message);
        expandedView.setImageViewResource(ViewIds.icon, DrawableIds.stat_notify_alarm);

        Intent stopIntent = new Intent("com.bradero.alarm.CANCEL_PLAY");
        // Request code 0 with FLAG_UPDATE_CURRENT means every player notification shares one stop
        // PendingIntent, which is fine because the intent carries no extras.
        PendingIntent pendingStopIntent = PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        expandedView.setOnClickPendingIntent(ViewIds.right_icon, pendingStopIntent);

        b.setContent(expandedView);
        // intValue keeps only the low 32 bits of the Long id, so two ids that differ only above
        // those bits map to the same notification.
        notificationManager.cancel(action.getId().intValue());
        notificationManager.notify(action.getId().intValue(), b.build());
    }

    /**
     * Deleting the notification starts CheckScheduledRules with "early_notification_dismissed".
     * The button starts it with a per-rule action and the rule id as extra. The two intents differ
     * by action, so sharing rule.hashCode() as request code does not merge them.
     */
    public static void showLowPriorityNotification(Context context, Rule rule) {

        Log.v("BradeRo", "Displaying low priority notification for message: " + rule.getId());

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Resources r = context.getResources();

        // Using alarm clock specific strings for the text
        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setContentTitle(r.getString(StringIds.alarm_alert_predismiss_title)).setContentText(rule.getDescription())
                .setSmallIcon(DrawableIds.stat_notify_alarm).setOngoing(false).setAutoCancel(false)
                .setPriority(Notification.PRIORITY_DEFAULT);

        Intent dismissIntent = new Intent(context, CheckScheduledRules.class);
        dismissIntent.setAction("early_notification_dismissed");
        PendingIntent pendingDismissIntent = PendingIntent.getService(context, rule.hashCode(), dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        b.setDeleteIntent(pendingDismissIntent);

        Intent runNow = new Intent(context, CheckScheduledRules.class);
        runNow.setPackage(App.getSettings().getAuthority());
        // An action string per rule keeps the PendingIntents of different rules apart even when
        // their hashCode request codes collide.
        runNow.setAction("RUN_RULE_ID_" + rule.getId());
        runNow.putExtra("ruleId", rule.getId());
        PendingIntent pending = PendingIntent.getService(
                context, rule.hashCode(), runNow,
                PendingIntent.FLAG_UPDATE_CURRENT);

        b.addAction(android.R.drawable.ic_menu_close_clear_cancel,
                r.getString(StringIds.alarm_alert_dismiss_now_text),
                pending);
        // Only when AppFlags.isNewApi is false does tapping the body also run the rule. On newer
        // APIs only the button runs it.
        if (!AppFlags.isNewApi) {
            b.setContentIntent(pending);
        }

        // The long rule id is cast to int, which keeps its low 32 bits as the notification id.
        notificationManager.cancel((int) rule.getId());
        notificationManager.notify((int) rule.getId(), b.build());

    }

    /**
     * Content, snooze and dismiss intents all use the action id as the request code. They differ
     * by action or component, so none replaces another. FLAG_CANCEL_CURRENT drops the previous set
     * for the same alarm. The snooze intent carries snoozeCount, the times this alarm was snoozed.
     */
    public static void showAlarmNotification(Context context,
                                             ActionAlarm action,
                                             MessageToTalk msg, boolean automaticDismissDisplay, int snoozeCount) {

        // Creates an Intent for the Activity
        Intent notifyIntent = new Intent(context, ShowTalkerMessageActivity.class);
        // The alarm action rides along so the activity opened from the notification body knows
        // which alarm it belongs to.
        notifyIntent.putExtra("intent.extra.alarm", action);

        List<MessageToTalk> messages = new ArrayList<MessageToTalk>();
        messages.add(msg);

        Bundle b = new Bundle();
        b.putParcelableArrayList("text_to_show", (ArrayList<MessageToTalk>) messages);
        b.putBoolean("automaticDismissDisplay", automaticDismissDisplay);
        notifyIntent.putExtras(b);

        // Creates the PendingIntent
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(
                context,
                action.getId().intValue(),
                notifyIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        // Snooze and dismiss are implicit broadcasts told apart only by their action strings. Each
        // carries the alarm action as an extra.
        Intent snoozeIntent = new Intent("com.bradero.alarm.ALARM_SNOOZE");
        snoozeIntent.putExtra("intent.extra.alarm", action);
        snoozeIntent.putExtra("snooze_count", snoozeCount);
        PendingIntent snoozePendingIntent = PendingIntent.getBroadcast(
                context,
                action.getId().intValue(),
                snoozeIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Intent dismissIntent = new Intent("com.bradero.alarm.ALARM_DISMISS");
        dismissIntent.putExtra("intent.extra.alarm", action);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(
                context,
                action.getId().intValue(),
                dismissIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // The body shows the rule's next scheduled time when the rule exists and its schedule is
        // active. Otherwise it uses the value from DateTime.now().getMillis().
        Rule rule = App.getDatabase().getRule(action.getId().longValue());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((rule != null && rule.getSchedule().isActive(context)) ? rule.getSchedule().getNextTime().getMillis() : DateTime.now().getMillis());
        // The Calendar is built only to feed DateFormatter, which takes a Calendar instead of
        // milliseconds.
        String msgText = DateFormatter.format(context, c);
        String title = action.getTitle();

        // PRIORITY_MAX together with ongoing keeps the alarm visible, and the user cannot swipe it
        // away. Only the two action buttons and the body respond.
        NotificationCompat.Builder ncb = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(msgText)
                .setSmallIcon(DrawableIds.stat_notify_alarm)
                .setOngoing(true).setAutoCancel(false).setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setWhen(0L)
                .addAction(DrawableIds.stat_notify_alarm,
                        context.getResources().getString(StringIds.alarm_alert_snooze_text),
                        snoozePendingIntent)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel,
                        context.getResources().getString(StringIds.alarm_alert_dismiss_text),
                        dismissPendingIntent)
                .setContentIntent(notificationPendingIntent);

        Notification notification;
        boolean showFullScreen = false;
        // A null msg gives no full-screen launch, only the plain ongoing notification.
        if (msg != null) {
            App.log("Notifications - Setting up full screen alarm", LogType.LOG_TYPE_I);
            Intent intent = buildFullScreenIntent(context, messages, automaticDismissDisplay);
            intent.putExtra("intent.extra.alarm", action);
            // On newer APIs setFullScreenIntent with highPriority true lets the system launch the
            // activity directly instead of only showing the notification. This intent has the
            // "fullscreen_activity" action, so its FLAG_CANCEL_CURRENT does not cancel the body
            // intent, which has no action.
            if (AppFlags.isNewApi) {
                notificationPendingIntent = PendingIntent.getActivity(
                        context,
                        action.getId().intValue(),
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );
                ncb.setFullScreenIntent(notificationPendingIntent, true);
            } else {
                // On older APIs the full-screen intent is set on the built Notification field
                // below instead of through the builder.
                showFullScreen = true;
            }
        } else {
            App.log("Notifications - Message object is null", LogType.LOG_TYPE_E);
        }

        // Gets an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first removes any earlier alarm notification for this action before the new
        // one is posted.
        notificationManager.cancel(action.getId().intValue());
        if (showFullScreen) {
            notification = ncb.build();
            Intent intent = buildFullScreenIntent(context, messages, automaticDismissDisplay);
            intent.putExtra("intent.extra.alarm", action);
            notification.fullScreenIntent =
                    PendingIntent.getActivity(
                            context,
                            action.getId().intValue(),
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );
            notificationManager.notify(action.getId().intValue(), notification);
        } else {
            notificationManager.notify(action.getId().intValue(), ncb.build());
        }
    }

    /**
     * Id -10 is fixed, so only one simple notification exists at a time. With open null the body
     * has no tap action and stays after a tap. With open set, a tap launches it and dismisses the
     * notification.
     */
    public static void showSimpleNotification(Context context,
                                              String title, String msgText, int iconId, PendingIntent open) {
        // Gets an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setContentTitle(title).setContentText(msgText)
                .setSmallIcon(iconId)
                .setOngoing(false).setAutoCancel(false).setPriority(Notification.PRIORITY_DEFAULT);
        if (open != null) {
            b.setContentIntent(open);
            b.setAutoCancel(true);
        }
        notificationManager.cancel(-10);
        notificationManager.notify(-10, b.build());
    }

    /**
     * The caller picks the id, so several confirmations can be shown at once, and a later call
     * with the same id replaces the earlier one. "No" fires dismiss and "yes" fires open.
     */
    public static void showConfirmNotification(Context context, int notifId,
                                               String title, String msgText, int iconId, PendingIntent open, PendingIntent dismiss) {
        // Gets an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setContentTitle(title).setContentText(msgText)
                .setSmallIcon(iconId)
                .setOngoing(false).setAutoCancel(true).setPriority(Notification.PRIORITY_DEFAULT)
                .setWhen(0L)
                .addAction(DrawableIds.ic_action_cancel_holo_dark,
                        context.getString(StringIds.no),
                        dismiss)
                .addAction(DrawableIds.ic_action_tick_holo_dark,
                        context.getString(StringIds.yes),
                        open);
        notificationManager.cancel(notifId);
        notificationManager.notify(notifId, b.build());
    }

    /**
     * Works for any id the methods above used, such as 101 for messages or -10 for simple
     * notifications.
     */
    public static void cancelNotification(int id, Context context) {
        // Gets an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
