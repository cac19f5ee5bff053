package com.bradero.model;

/**
 * An item that the app offers as a kind of message or alarm (AppSettings.getAlarms()).
 */
public interface MessageItem {
}
