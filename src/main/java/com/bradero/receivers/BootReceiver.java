/*
 * Sets and cancels the AlarmManager alarms that run rules. On any broadcast it receives, it hands
 * rescheduling to SchedulerService as wakeful work. Setting and cancelling build the same service
 * PendingIntent from the action RUN_RULE_ID_<id>, so a rule has at most one pending alarm and
 * cancelRule needs only the id. Saved rules carry only their id and are loaded again when the
 * alarm fires; unsaved ones carry their content in extras.
 */
package com.bradero.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.model.Action;
import com.bradero.model.Rule;
import com.bradero.model.alerts.AlertOption;
import com.bradero.services.CheckScheduledRules;
import com.bradero.services.SchedulerService;
import com.commonsware.cwac.wakeful.WakefulService;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * Sets the rules' alarms. A boot clears them all, so after one the active rules are scheduled
 * again.
 */
public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // The broadcast's action is not checked.
    WakefulService.sendWakefulWork(context, new Intent(context, SchedulerService.class));
  }

  public static void scheduleRule(Context context, Rule rule) {
    scheduleRuleAt(context, rule, rule.getSchedule().getNextTime());
  }

  /**
   * At the time CheckScheduledRules gets RUN_RULE_ID_<id> with the rule's id and, for a rule
   * that is not saved (one played now), its actions and alert options.
   */
  public static void scheduleRuleAt(Context context, Rule rule, DateTime time) {
    // 0: a calendar rule with no tagged event to come, which does not run: an alarm set before goes.
    if (time.getMillis() == 0) {
      cancelRule(context, rule.getId());
      return;
    }
    Intent intent = new Intent(context, CheckScheduledRules.class);
    // The action keeps each rule's PendingIntent distinct, because extras do not count when
    // Android matches pending intents. All unsaved rules share RUN_RULE_ID_0, so scheduling one
    // replaces the alarm of another.
    intent.setAction("RUN_RULE_ID_" + rule.getId());
    intent.putExtra("ruleId", rule.getId());
    if(rule.getId() == 0) {
      intent.putParcelableArrayListExtra("actionId", new ArrayList<Action>(rule.getActions()));
      intent.putExtra("alert_options", AlertOption.toFlags(rule.getAlertOptions()));
    }
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP wakes the device at this wall-clock time.
    alarmManager.set(AlarmManager.RTC_WAKEUP, time.getMillis(), pending(context, intent));
    App.log("BootReceiver - Scheduled at " + time + ": " + rule, LogType.LOG_TYPE_I);
  }

  /** Cancels the rule's alarm: its action matches the one scheduleRuleAt set. */
  public static void cancelRule(Context context, long ruleId) {
    Intent intent = new Intent(context, CheckScheduledRules.class).setAction("RUN_RULE_ID_" + ruleId);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pending(context, intent));
  }

  /** The alarm's intent, the same for setting and cancelling it. */
  private static PendingIntent pending(Context context, Intent intent) {
    // Uses request code 0 and FLAG_UPDATE_CURRENT, so an existing matching intent gets the new
    // extras; FLAG_IMMUTABLE is added on M and later.
    return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
  }
}
