/*
 * Rule list screen that adds a menu action opening the quick-rule wizard set up for a
 * calendar-event trigger; every other menu item goes to the parent activity.
 */
package com.alralio.umbrellapro;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.bradero.main.RuleListFragmentActivity;
import com.bradero.model.triggers.Trigger;
import com.bradero.model.triggers.TriggerCalendarEvent;
import com.bradero.wizards.NewQuickRuleWizard;

public class AlarmListActivity extends RuleListFragmentActivity {
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.menu_new_calendar_alarm) {
            Intent intent = new Intent(this, NewQuickRuleWizard.class);
            // Passes a one-element array of allowed triggers and, separately, a new
            // TriggerCalendarEvent instance as the selected trigger.
            intent.putExtra("extra_allowed_triggers", new Trigger[]{new TriggerCalendarEvent()});
            intent.putExtra("extra_selected_trigger", new TriggerCalendarEvent());
            startActivity(intent);

        } else {
            // The parent's return value is passed through, so unhandled items still report false.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
