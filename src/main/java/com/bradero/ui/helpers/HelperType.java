/*
 * Kinds of rule-list items that HelperViewFactory builds, rows and cards alike.
 */
package com.bradero.ui.helpers;

/**
 * The helper cards shown in the rule lists.
 */
public enum HelperType {
    ADD_BUTTON, QUICK_RULE, QUICK_RULE_ALARM, NO_INTERNET, EMPTY, IMPROVE_LOCATION, SETUP_LANGUAGE
}
