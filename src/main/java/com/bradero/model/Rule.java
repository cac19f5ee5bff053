/*
 * Mutable holder for a rule's settings, filled through setters and read by the scheduler and the
 * checking service. Every field starts with a usable default: a quick rule, a trigger whose
 * schedule takes the hour and minute of AppConstants.morningTime, no actions, conditions or
 * extensions, and active. The id links the rule to its actions, so setId must run after the
 * actions are in place.
 */
package com.bradero.model;

import com.bradero.main.AppConstants;
import com.bradero.model.alerts.AlertOption;
import com.bradero.ui.triggers.RuleTrigger;
import com.bradero.ui.triggers.Schedule;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * A rule: when its trigger and schedule say so, and its conditions hold, its actions alert the
 * user in the ways its alert options name. Rules are kept by the DatabaseHelper; id 0 means not
 * saved yet.
 */
public class Rule {

    private long id;
    private String name;
    private String description;
    private RuleType type = RuleType.QUICK_RULE;
    private RuleTrigger trigger = new RuleTrigger(null, new Schedule(AppConstants.morningTime.getHourOfDay(), AppConstants.morningTime.getMinuteOfHour(), null, 0));
    private List<Action> actions = new ArrayList<Action>();
    private List<Condition> conditions = new ArrayList<Condition>();
    /**
     * Starts empty, so a new rule alerts in no way until options are set.
     */
    private EnumSet<AlertOption> alertOptions = EnumSet.noneOf(AlertOption.class);
    private boolean oneTime;
    private boolean active = true;
    /** The extensions ticked for the rule (flattened component names); their statuses join its message. */
    private List<String> extensions = new ArrayList<String>();

    public long getId() {
        return id;
    }

    /**
     * Also gives the rule's actions its id (an action's id is its rule's).
     */
    public void setId(long id) {
        this.id = id;
        // Only actions already in the list get the id; a list given later with setActions keeps
        // its own ids until setId runs again.
        for (Action action : actions) action.setId(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RuleType getType() {
        return type;
    }

    public void setType(RuleType type) {
        this.type = type;
    }

    public RuleTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(RuleTrigger trigger) {
        this.trigger = trigger;
    }

    public Schedule getSchedule() {
        // Goes through the trigger, which must be non-null here, in toString and when the rule is
        // scheduled.
        return trigger.getSchedule();
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public EnumSet<AlertOption> getAlertOptions() {
        return alertOptions;
    }

    public void setAlertOptions(EnumSet<AlertOption> alertOptions) {
        this.alertOptions = alertOptions;
    }

    public boolean isOneTime() {
        return oneTime;
    }

    public void setOneTime(boolean oneTime) {
        this.oneTime = oneTime;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<String> getExtensions() {
        return extensions;
    }

    public void setExtensions(List<String> extensions) {
        this.extensions = extensions;
    }

    /**
     * One line for logs and reports: id, name, next time and the conditions' texts (a condition
     * with nothing to tell gives an empty one).
     */
    @Override
    public String toString() {
        // Example: "Rule 7 Wake active, next: " followed by the next time, then ", " before each
        // non-empty condition text.
        StringBuilder sb = new StringBuilder("Rule ").append(id).append(" ").append(name)
                .append(active ? " active" : " inactive").append(", next: ").append(getSchedule().getNextTime());
        for (Condition condition : conditions) {
            String text = condition.toString();
            // Empty condition texts are skipped, so no stray comma appears.
            if (text.length() > 0) sb.append(", ").append(text);
        }
        // The trailing newline makes rules that are appended one after another come out one per
        // line.
        return sb.append("\n").toString();
    }
}
