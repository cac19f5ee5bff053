/*
 * AlarmType implements this, returning one weather condition for QUICK_UMBRELLA.
 */
package com.bradero.model;

import co.juliansuarez.libwizardpager.wizard.model.ChoiceItem;

import java.util.List;

/**
 * An item that the app offers as a kind of message or alarm (AppSettings.getAlarms()); the rule
 * wizard offers it as a choice (its name, id and icon) and a new rule of its kind starts with its
 * conditions.
 */
public interface MessageItem extends ChoiceItem {

    List<Condition> getConditions();
}
