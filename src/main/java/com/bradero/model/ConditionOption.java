/*
 * Lists the condition kinds for the wizard's choices and builds a condition of each kind.
 */
package com.bradero.model;

import android.content.Intent;

import co.juliansuarez.libwizardpager.wizard.model.ChoiceItem;

import com.bradero.main.App;
import com.bradero.main.StringIds;
import com.bradero.model.conditions.ConditionTimeInterval;
import com.bradero.model.conditions.ConditionWeather;

/**
 * The kinds of condition ("talk if" choices in the wizard).
 */
public enum ConditionOption implements ChoiceItem {
    /**
     * Ids are fixed numbers rather than ordinals, so reordering the constants keeps them.
     */
    TIME_INTERVAL(1, StringIds.condition_time_interval),
    WEATHER(2, StringIds.condition_weather);

    private final int id;
    private final int nameResId;

    ConditionOption(int id, int nameResId) {
        this.id = id;
        this.nameResId = nameResId;
    }

    public String getName() {
        return App.getContext().getString(nameResId);
    }

    /**
     * A new condition of this kind, with its default values.
     */
    public Condition create() {
        // Any kind other than WEATHER gets a ConditionTimeInterval, so a new constant also needs a
        // branch here.
        return this == WEATHER ? new ConditionWeather() : new ConditionTimeInterval();
    }

    @Override
    public String getLabel() {
        return getName();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getIcon() {
        // 0: no icon resource is given for these choices.
        return 0;
    }

    @Override
    public Intent getConfigIntent() {
        return null;
    }
}
