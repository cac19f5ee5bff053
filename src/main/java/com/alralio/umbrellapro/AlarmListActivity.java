package com.alralio.umbrellapro;

import android.content.Intent;

import com.actionbarsherlock.a.j;
import com.bradero.main.RuleListFragmentActivity;
import com.bradero.model.triggers.Trigger;
import com.bradero.model.triggers.TriggerCalendarEvent;
import com.bradero.wizards.NewQuickRuleWizard;

public class AlarmListActivity extends RuleListFragmentActivity {
    @Override
    public boolean a(j item) {
        boolean result = true;
        if (item.c() == R.id.menu_new_calendar_alarm) {
            Intent intent = new Intent(this, NewQuickRuleWizard.class);
            // Limits the wizard to the calendar-event trigger and preselects it; the list and the
            // selection each get their own instance.
            intent.putExtra("extra_allowed_triggers", new Trigger[]{new TriggerCalendarEvent()});
            intent.putExtra("extra_selected_trigger", new TriggerCalendarEvent());
            startActivity(intent);

        } else {
            // Every other item goes to the parent handler, and its result is returned.
            result = super.a(item);
        }
        return result;
    }
}
