package com.bradero.main;

import com.bradero.model.Action;
import com.bradero.model.MessageToTalk;

/**
 * Turns voice input plus a message into an Action, and finds the MessageToTalk with a key.
 */
public interface MessageActionResolver {

    Action resolveAction(String userVoiceResult, String messageKey);

    MessageToTalk findMessage(String key);
}
