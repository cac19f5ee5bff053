package com.bradero.model;

/**
 * The quick alarm types that an app build offers.
 */
public enum AlarmType implements MessageItem {
    QUICK_UMBRELLA
}
