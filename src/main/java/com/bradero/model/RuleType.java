/*
 * The two rule kinds; a new Rule starts as QUICK_RULE.
 */
package com.bradero.model;

/**
 * The kind of a rule; the rule list shows quick alarms with their own helper view.
 */
public enum RuleType {
    QUICK_RULE,
    QUICK_ALARM
}
