/*
 * Quick rule kinds with fixed ids; CheckScheduledRules compares the id with the quick_rule_type_id
 * extra.
 */
package com.bradero.model;

/**
 * Quick rules that can be run on demand through their id ("quick_rule_type_id").
 */
public enum QuickRuleType {
    QUICK_WEATHER(1);

    private final int id;

    QuickRuleType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
