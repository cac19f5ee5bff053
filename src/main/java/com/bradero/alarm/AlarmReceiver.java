/*
 * Handles the alarm notification's buttons. The stop-speaking action needs no alarm. The others
 * read the alarm from the intent, take its notification down and stop MessageToTalkService if that
 * alarm is ringing. A snooze then works out a length that shrinks with each earlier snooze, and
 * sets a wake-up alarm that sends the alarm back to the service to ring.
 */
package com.bradero.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.main.NotificationHelper;
import com.bradero.model.MessageToTalk;
import com.bradero.model.actions.ActionAlarm;
import com.bradero.model.alerts.AlertOption;
import com.bradero.services.MessageToTalkService;
import com.bradero.utils.LocationUtils;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * The alarm notification's buttons: ALARM_DISMISS and ALARM_SNOOZE take down the notification of the
 * "intent.extra.alarm" alarm and stop its ringing when it is the one ringing; a snooze rings it
 * again (notify_alarm) after the snooze length.
 * CANCEL_PLAY stops what is being spoken.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        App.log("AlarmReceiver - onReceive " + intent.getAction(), LogType.LOG_TYPE_I);
        // Checked first because this action carries no alarm extra.
        if ("com.bradero.alarm.CANCEL_PLAY".equals(intent.getAction())) {
            LocationUtils.stopPlayback(context);
            return;
        }
        ActionAlarm action = intent.getParcelableExtra("intent.extra.alarm");
        NotificationHelper.cancelNotification(action.getId().intValue(), context);
        // Dismissing some other alarm's notification leaves the current ringing alone.
        if (action.getId().equals(MessageToTalkService.ringing)) context.stopService(new Intent(context, MessageToTalkService.class));
        if ("com.bradero.alarm.ALARM_SNOOZE".equals(intent.getAction())) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String minutes = preferences.getString("snooze_duration", null);
            int snooze = minutes != null ? Integer.parseInt(minutes) : App.getSettings().getSnoozeMinutes();
            // Each earlier snooze of this alarm takes snooze_decrease minutes off, down to one.
            int snoozes = intent.getIntExtra("snooze_count", 0);
            int decrease = Integer.parseInt(preferences.getString("snooze_decrease", "-1"));
            // With snooze 10, decrease 3 and two earlier snoozes this gives 10 - 6 = 4 minutes;
            // after four it would be -2, so 1. The default -1, or 0, leaves the length as set.
            if (decrease > 0) snooze = Math.max(1, snooze - snoozes * decrease);
            Intent serviceIntent = new Intent(context, MessageToTalkService.class);
            serviceIntent.setAction("notify_alarm");
            // The count travels with the service intent, so each further snooze of this alarm is
            // one step shorter.
            serviceIntent.putExtra("snooze_count", snoozes + 1);
            serviceIntent.putExtra("message_to_talk",
                    new MessageToTalk(Arrays.asList(action), EnumSet.of(AlertOption.ALERT_OPTION_RING)));
            // The alarm id is the request code, so each alarm has its own pending intent and a new
            // snooze replaces the old one's extras; FLAG_IMMUTABLE exists only from Android M.
            PendingIntent pending = PendingIntent.getService(context, action.getId().intValue(), serviceIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The long literal keeps minutes times 60000 from overflowing an int; RTC_WAKEUP
            // counts wall-clock time and wakes the device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + snooze * 60000L, pending);
        }
    }
}
