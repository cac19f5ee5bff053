/*
 * Stateless calendar-event trigger with a fixed id and type, a localized title, and one wizard
 * item for the hashtag.
 */
package com.bradero.model.triggers;

import android.os.Parcel;
import android.os.Parcelable;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.StringIds;
import com.bradero.wizards.items.ItemBuilder;

/**
 * Starts a rule from an event of the user's calendar.
 */
public class TriggerCalendarEvent extends Trigger {

    /**
     * Trigger.fromId compares stored ids against this value.
     */
    public static final int ID = 1;

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public String getTitle() {
        return App.getContext().getString(StringIds.trigger_calendar_event);
    }

    @Override
    public TriggerType getType() {
        return TriggerType.CALENDAR_EVENT;
    }

    /**
     * Adds the wizard's hashtag item, picked from the hashtags of the calendar's events.
     */
    @Override
    public void configure(String parent, Page model) {
        // The item key is the parent prefix plus "hashtag", e.g. "trigger_hashtag" for the parent
        // "trigger_".
        new ItemBuilder().newCustomOptionItem(model, parent + "hashtag", App.getContext().getString(StringIds.wizard_item_hashtag),
                DrawableIds.ic_trigger_calendar, null, 0, null);
    }

    /**
     * Nothing to write: the trigger has no fields, so its class alone rebuilds it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<TriggerCalendarEvent> CREATOR = new Parcelable.Creator<TriggerCalendarEvent>() {
        @Override
        public TriggerCalendarEvent createFromParcel(Parcel in) {
            // Reads nothing, to match the empty writeToParcel.
            return new TriggerCalendarEvent();
        }

        @Override
        public TriggerCalendarEvent[] newArray(int size) {
            return new TriggerCalendarEvent[size];
        }
    };
}
