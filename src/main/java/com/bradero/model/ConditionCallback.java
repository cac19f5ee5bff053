/*
 * The one-method callback that ends the check step of a Condition.
 */
package com.bradero.model;

/**
 * Told when a condition has finished gathering what it needs, so isTriggered can be asked.
 */
public interface ConditionCallback {
    void onChecked();
}
