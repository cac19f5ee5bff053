/*
 * Lists the alarm kinds a build offers in the wizard, each with its label, icon and starting
 * conditions.
 */
package com.bradero.model;

import android.content.Intent;

import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick alarm types that an app build offers.
 */
public enum AlarmType implements MessageItem {
    QUICK_UMBRELLA;

    @Override
    public String getLabel() {
        return App.getContext().getString(StringIds.quick_umbrella);
    }

    @Override
    public int getId() {
        // The id is the position plus one, so QUICK_UMBRELLA is 1; inserting a constant before it
        // would shift the ids of those after it.
        return ordinal() + 1;
    }

    @Override
    public int getIcon() {
        return DrawableIds.umbrella_small;
    }

    @Override
    public Intent getConfigIntent() {
        // Null: this kind has no extra configuration screen.
        return null;
    }

    /**
     * An umbrella alarm alerts when rain is likely.
     */
    @Override
    public List<Condition> getConditions() {
        // A fresh list on each call, so callers may change it.
        List<Condition> conditions = new ArrayList<Condition>();
        conditions.add(ConditionOption.WEATHER.create());
        return conditions;
    }
}
