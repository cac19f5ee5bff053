/*
 * Callback set through which rule loading and rule changes reach their consumers; setRules and
 * onActionsLoaded arrive on the main thread.
 */
package com.bradero.db;

import android.database.Cursor;

import com.bradero.model.Action;
import com.bradero.model.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears what the rule manager loads and when the stored rules change (App.registerListener).
 */
public interface RuleDataListener {

    void setRules(List<Rule> rules);

    void onCursorLoaded(Cursor cursor);

    /**
     * RuleManager always passes 0.
     */
    void onDataChanged(int rightsTested);

    /**
     * The actions of a rule asked to play now (RuleManager.playRule).
     */
    void onActionsLoaded(ArrayList<Action> actionsArray);
}
