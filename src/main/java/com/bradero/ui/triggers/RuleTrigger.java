/*
 * Pairs a trigger with its schedule. setNextTime passes straight to the schedule, so the schedule
 * must not be null; a null DateTime clears the set time there.
 */
package com.bradero.ui.triggers;

import com.bradero.model.triggers.Trigger;

import org.joda.time.DateTime;

/**
 * A rule's trigger (null for a rule run by its schedule alone) with its schedule.
 */
public class RuleTrigger {

    private final Trigger trigger;
    private final Schedule schedule;

    public RuleTrigger(Trigger trigger, Schedule schedule) {
        this.trigger = trigger;
        this.schedule = schedule;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setNextTime(DateTime time) {
        schedule.setNextTime(time);
    }
}
