/*
 * Helpers that build and change rules. setRuleActive saves the flag, schedules an activated rule
 * and tells the rule manager's listeners. The static helpers build an unsaved rule that is due at
 * once, find an action by type, and map conditions to their options.
 */
package com.bradero.model;

import android.content.Context;

import com.bradero.db.DatabaseHelper;
import com.bradero.main.App;
import com.bradero.model.alerts.AlertOption;
import com.bradero.receivers.BootReceiver;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Makes rules from actions and moves rules between the active and the inactive list.
 */
public class ActionFactory {

    /**
     * Both constructors keep no state; the context is ignored.
     */
    public ActionFactory() {
    }

    public ActionFactory(Context context) {
    }

    /**
     * Stores the rule as active or inactive and tells the registered listeners. A rule made active
     * is scheduled; an inactive one does not run when an alarm set before still fires.
     */
    public void setRuleActive(long ruleId, boolean active, DatabaseHelper helper, Context context) {
        // The database is written first, so the rule re-read on the next line already carries the
        // new flag.
        helper.setRuleActive(ruleId, active);
        // Only an activated rule is loaded and scheduled; deactivating just stores the flag. If
        // the reload returns null, nothing is scheduled.
        Rule rule = active ? helper.getRule(ruleId) : null;
        if (rule != null) BootReceiver.scheduleRule(context, rule);
        // Listeners are told in both cases, after the database holds the new state.
        App.getRuleManager().notifyDataChanged();
    }

    /**
     * A rule, not saved, that runs the actions now.
     */
    public static Rule createRule(ArrayList<Action> actions, EnumSet<AlertOption> alertOptions) {
        Rule rule = new Rule();
        rule.setActions(actions);
        rule.setAlertOptions(alertOptions);
        // The trigger's next time is set to now, so the rule is due immediately.
        rule.getTrigger().setNextTime(DateTime.now());
        return rule;
    }

    /** The first action of the type in the list, or null. */
    public static Action findAction(ActionType type, List<? extends Action> actions) {
        // Linear scan; an empty list or no match gives null.
        for (Action action : actions) {
            if (action.getType() == type) return action;
        }
        return null;
    }

    /** The options of the conditions, in their order. */
    public static ConditionOption[] toOptions(List<Condition> conditions) {
        // Same length and index order as the input: options[i] belongs to conditions.get(i).
        ConditionOption[] options = new ConditionOption[conditions.size()];
        for (int i = 0; i < options.length; i++) {
            options[i] = conditions.get(i).getConditionOption();
        }
        return options;
    }
}
