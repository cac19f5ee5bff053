/*
 * When woken, goes over the rules that App.checkActiveRules returns and hands each one still
 * active to BootReceiver.scheduleRule, then releases the wake lock and stops the service, so each
 * start does one pass.
 */
package com.bradero.services;

import android.content.Intent;

import com.bradero.main.App;
import com.bradero.model.Rule;
import com.bradero.receivers.BootReceiver;
import com.commonsware.cwac.wakeful.WakefulService;

/**
 * Schedules the next run of the active rules, after a boot and after a rule has run.
 */
public class SchedulerService extends WakefulService {

  @Override
  protected void doWakefulWork(Intent intent) {
    // One-time rules whose time has gone become inactive; the others go on from their time of day.
    for(Rule rule : App.checkActiveRules()) {
      if (rule.isActive()) BootReceiver.scheduleRule(this, rule);
    }
    releaseWakeLock();
    stopSelf();
  }
}
