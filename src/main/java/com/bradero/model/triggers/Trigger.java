/*
 * Base for parcelable rule triggers: each one gives an id, a title and a type, and adds its items
 * to a wizard page; fromId turns a stored id back into a trigger.
 */
package com.bradero.model.triggers;

import android.os.Parcelable;

import co.juliansuarez.libwizardpager.wizard.model.Page;

/**
 * What starts a rule, as offered by the wizard's trigger page (extra_allowed_triggers,
 * extra_selected_trigger).
 */
public abstract class Trigger implements Parcelable {

    public abstract int getId();

    public abstract String getTitle();

    public abstract TriggerType getType();

    /**
     * Binds the trigger to its wizard page: parent is the key prefix of its values in the model.
     */
    public abstract void configure(String parent, Page model);

    /**
     * As configure(parent, model), starting from the values of the selected trigger of the same type.
     */
    public void configure(String parent, Page model, Trigger selected) {
        // By default the selected trigger is ignored; subclasses that carry values override this.
        configure(parent, model);
    }

    /**
     * The trigger with this id, or null for a rule that runs on its schedule alone.
     */
    public static Trigger fromId(int id) {
        // Only TriggerCalendarEvent.ID maps to a trigger; any other id, including 0, gives null.
        return id == TriggerCalendarEvent.ID ? new TriggerCalendarEvent() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
