/*
 * Alarm action with no state of its own; MessageToTalk finds it by its ALARM type.
 */
package com.bradero.model.actions;

import com.bradero.model.Action;
import com.bradero.model.ActionType;

/**
 * An alarm: rings with snooze and dismiss (MessageToTalkService's "notify_alarm").
 */
public class ActionAlarm extends Action {

    public ActionAlarm() {
        super(ActionType.ALARM);
    }
}
