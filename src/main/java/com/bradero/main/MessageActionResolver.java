package com.bradero.main;

import com.bradero.model.Action;
import com.bradero.model.MessageToTalk;

/**
 * Turns voice input plus a message into an Action, and parses text into a MessageToTalk.
 */
public interface MessageActionResolver {

    Action resolveAction(String userVoiceResult, String inputMessage);

    MessageToTalk parseMessage(String message);
}
