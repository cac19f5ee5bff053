/*
 * Keeps the registered RuleDataListeners and runs rule work against the App database. loadRules
 * and playRule read on a pool thread through App.executeTask and deliver their results on the main
 * thread, while deleteRule and checkActiveRules write on the caller's thread. Changes are
 * announced as onDataChanged(0): checkActiveRules tells the registered listeners, but deleteRule
 * tells only the list passed to it. The listener list is a plain, unsynchronized ArrayList.
 */
package com.bradero.db;

import android.os.AsyncTask;

import com.bradero.main.App;
import com.bradero.model.Action;
import com.bradero.model.Rule;
import com.bradero.receivers.BootReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads rules for the lists off the main thread and tells the registered listeners when the
 * stored rules change.
 */
public class RuleManager {

    /**
     * Order matters, because playRule serves only the first entry. Duplicates are kept, so a
     * listener registered twice is notified twice.
     */
    private final List<RuleDataListener> listeners = new ArrayList<RuleDataListener>();

    public void registerListener(RuleDataListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(RuleDataListener listener) {
        listeners.remove(listener);
    }

    public void notifyDataChanged() {
        for (RuleDataListener listener : listeners) {
            listener.onDataChanged(0);
        }
    }

    /**
     * Hands the active or the inactive rules to the listener's setRules, on the main thread.
     */
    public void loadRules(final Boolean active, final RuleDataListener listener) {
        App.executeTask(new AsyncTask<Void, Void, List<Rule>>() {
            @Override
            protected List<Rule> doInBackground(Void... params) {
                return App.getDatabase().getRules(active);
            }

            @Override
            protected void onPostExecute(List<Rule> rules) {
                listener.setRules(rules);
            }
        });
    }

    /**
     * Deletes the rule for good, cancels its alarm and tells the given listeners.
     */
    public void deleteRule(long ruleId, List<RuleDataListener> listeners) {
        // The parameter shadows the field, so registered listeners missing from the given list are
        // not told of the delete.
        App.getDatabase().deleteRule(ruleId);
        BootReceiver.cancelRule(App.getContext(), ruleId);
        for (RuleDataListener listener : listeners) {
            listener.onDataChanged(0);
        }
    }

    /**
     * Loads the rule's actions and hands them to the first registered listener, which runs them
     * now (one listener, so that the rule plays once).
     */
    public void playRule(final long ruleId) {
        App.executeTask(new AsyncTask<Void, Void, Rule>() {
            @Override
            protected Rule doInBackground(Void... params) {
                return App.getDatabase().getRule(ruleId);
            }

            @Override
            protected void onPostExecute(Rule rule) {
                // A rule deleted before the read finishes comes back null, and nothing plays. With
                // no listener registered, the actions are dropped.
                if (rule != null && !listeners.isEmpty()) {
                    // The receiver gets a copy, so changing it never alters the collection that
                    // getActions returned.
                    listeners.get(0).onActionsLoaded(new ArrayList<Action>(rule.getActions()));
                }
            }
        });
    }

    /**
     * Brings the active rules up to date: a one-time rule whose time has gone moves to the
     * inactive list, a repeating one goes on from its time of day. Answers the rules read, as
     * they are now.
     */
    public List<Rule> checkActiveRules() {
        boolean changed = false;
        List<Rule> rules = App.getDatabase().getRules(true);
        for (Rule rule : rules) {
            // Example: a one-time rule whose time has passed is deactivated and saved. A repeating
            // rule with a set schedule has its next time cleared and is saved. Any other rule is
            // skipped.
            if (!rule.getSchedule().isActive(App.getContext())) {
                if (rule.isOneTime()) {
                    rule.setActive(false);
                } else if (rule.getSchedule().isSet()) {
                    rule.getTrigger().setNextTime(null);
                } else {
                    continue;
                }
                App.getDatabase().saveRule(rule);
                changed = true;
            }
        }
        // One notification is sent per pass, and none if nothing was saved.
        if (changed) notifyDataChanged();
        return rules;
    }
}
