/*
 * Wakeful service that turns an alarm or quick-rule intent into a Rule and asks each condition to
 * check itself. It goes on only when every condition has answered. The last step runs on the main
 * thread: it decides whether all conditions hold, sends the alert or asks SchedulerService to
 * reschedule, and shows the conditions' notifications. A counter of rules in progress decides when
 * the service stops, so every started check must end in exactly one call to checked.
 */
package com.bradero.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alralio.extensions.ExtensionRegistry;
import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.model.Action;
import com.bradero.model.ActionFactory;
import com.bradero.model.ActionType;
import com.bradero.model.Condition;
import com.bradero.model.ConditionCallback;
import com.bradero.model.QuickRuleType;
import com.bradero.model.Rule;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.conditions.ConditionWeather;
import com.bradero.services.talkerservice.TalkerService;
import com.commonsware.cwac.wakeful.WakefulService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a rule when its alarm fires (RUN_RULE_ID_<id>): checks its conditions and, when all hold,
 * fires its alert through TalkerService; then each condition tells what it found. Also runs the
 * quick weather check (run_quick_rule_type).
 */
public class CheckScheduledRules extends WakefulService {

  /** Rules still being checked; the service stops when none are left. */
  private int running = 0;

  @Override
  protected void doWakefulWork(Intent intent) {
    String action = intent == null ? null : intent.getAction();
    App.log("CheckScheduledRules - Received " + action, LogType.LOG_TYPE_I);
    if(action != null && action.startsWith("RUN_RULE_ID_")) {
      // The default 0 is the unsaved-rule id; the next step covers the case where no saved rule is
      // found.
      Rule rule = App.getDatabase().getRule(intent.getLongExtra("ruleId", 0));
      // A rule played now is not saved: it comes with its actions.
      if(rule == null && intent.hasExtra("actionId")) {
        ArrayList<Action> actions = intent.getParcelableArrayListExtra("actionId");
        rule = ActionFactory.createRule(actions, AlertOption.fromFlags(intent.getIntExtra("alert_options", 0)));
      }
      // A missing or inactive rule does nothing, and finishIfDone(0) below then stops the service.
      if(rule != null && rule.isActive()) {
        check(rule, true);
      }
    }
    else if("run_quick_rule_type".equals(action)
        && intent.getIntExtra("quick_rule_type_id", 0) == QuickRuleType.QUICK_WEATHER.getId()) {
      // The weather as it is now, told through the condition's notification and message.
      Rule quick = new Rule();
      quick.getConditions().add(new ConditionWeather());
      // Here alert is false: the conditions are checked and notified, but no message is sent and
      // nothing is rescheduled.
      check(quick, false);
    }
    // Adds nothing to the counter; it stops the service only when no check is running, e.g. when
    // the intent matched neither branch.
    finishIfDone(0);
  }

  private void check(final Rule rule, final boolean alert) {
    // Counted before any condition is asked, so the finishIfDone(0) at the end of doWakefulWork
    // cannot stop the service while answers are still out.
    changeRunning(1);
    // An array so the anonymous callback can decrement it; it is also the lock shared by the
    // conditions' threads.
    final int[] pending = { rule.getConditions().size() };
    ConditionCallback callback = new ConditionCallback() {
      @Override
      public void onChecked() {
        synchronized(pending) {
          // Only the last answer goes on. Each condition must call onChecked exactly once, or the
          // rule never finishes and the service keeps running.
          if(--pending[0] != 0) {
            return;
          }
        }
        // The conditions answer from other threads; their notifications are shown on the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            checked(rule, alert);
          }
        });
      }
    };
    if(rule.getConditions().isEmpty()) {
      // With no conditions nothing would call back, so one call is made here by hand.
      pending[0] = 1;
      callback.onChecked();
    }
    for(Condition condition : rule.getConditions()) {
      condition.check(callback);
    }
  }

  private void checked(Rule rule, boolean alert) {
    boolean triggered = true;
    for(Condition condition : rule.getConditions()) {
      // With no conditions, triggered stays true, so such a rule always alerts.
      triggered = triggered && condition.isTriggered();
    }
    App.log("CheckScheduledRules - Conditions " + (triggered ? "hold" : "do not hold") + ": " + rule,
        LogType.LOG_TYPE_I);
    if(alert && triggered) {
      // The message (spoken and notified) and its title (on the message display) carry the
      // latest statuses of the rule's ticked extensions, one a line.
      List<String> statuses = ExtensionRegistry.getInstance(this).getStatuses(rule.getExtensions());
      // Example: statuses "Battery 80%" and "Wi-Fi on" turn the message "Wake up" into "Wake
      // up\nBattery 80%\nWi-Fi on".
      String lines = "\n" + TextUtils.join("\n", statuses);
      for(Action action : rule.getActions()) {
        if(action.getType() == ActionType.MESSAGE && !statuses.isEmpty()) {
          action.setTitle(action.getTitle() + lines);
          action.setMessage(action.getMessage() + lines);
        }
      }
      // TalkerService schedules the next runs once it has the message.
      Intent talk = new Intent(this, TalkerService.class);
      talk.setAction("RUN_RULE_ID_" + rule.getId());
      talk.putParcelableArrayListExtra("actionId", new ArrayList<Action>(rule.getActions()));
      talk.putExtra("alert_options", AlertOption.toFlags(rule.getAlertOptions()));
      WakefulService.sendWakefulWork(this, talk);
    }
    else if(alert) {
      // The conditions failed: no message is sent, but the next alarms are still set.
      WakefulService.sendWakefulWork(this, new Intent(this, SchedulerService.class));
    }
    for(Condition condition : rule.getConditions()) {
      condition.showNotification(this);
    }
    // Balances the changeRunning(1) made in check.
    finishIfDone(-1);
  }

  private synchronized int changeRunning(int change) {
    return running += change;
  }

  private void finishIfDone(int change) {
    if(changeRunning(change) == 0) {
      releaseWakeLock();
      stopSelf();
    }
  }
}
