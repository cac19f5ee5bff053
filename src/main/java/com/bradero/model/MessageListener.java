/*
 * One-method callback that requestTextToSpeak calls once, at its end, passing the message itself.
 */
package com.bradero.model;

/**
 * Takes a message once its texts to speak are ready (MessageToTalk.requestTextToSpeak).
 */
public interface MessageListener {

    void enqueueMessage(MessageToTalk messageToTalk);
}
