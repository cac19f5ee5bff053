/*
 * Trigger kinds, each tied to the drawable id the wizard shows for it.
 */
package com.bradero.model.triggers;

import com.bradero.main.DrawableIds;

/**
 * The kinds of trigger, with the icon the wizard shows for each.
 */
public enum TriggerType {
    CALENDAR_EVENT(DrawableIds.ic_trigger_calendar);

    private final int icon;

    TriggerType(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
