/*
 * Names the action kinds, gives each one an icon, and builds the matching Action class. Its
 * constant names are what Action stores in the "type" column and parcel, so renaming one breaks
 * reading saved rows.
 */
package com.bradero.model;

import com.bradero.main.DrawableIds;
import com.bradero.model.actions.ActionAlarm;
import com.bradero.model.actions.ActionSmsContent;

/**
 * The kinds of action a rule can carry, each with its icon.
 */
public enum ActionType {
    MESSAGE(DrawableIds.ic_action_type_message),
    ALARM(DrawableIds.ic_action_type_alarm),
    SMS_CONTENT(DrawableIds.ic_action_type_sms);

    private final int iconResId;

    ActionType(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * A new, empty action of this type.
     */
    public Action create() {
        // ALARM and SMS_CONTENT have their own classes; MESSAGE, and any constant without a case
        // here, gets a plain Action.
        switch (this) {
            case ALARM: return new ActionAlarm();
            case SMS_CONTENT: return new ActionSmsContent();
            default: return new Action(this);
        }
    }
}
