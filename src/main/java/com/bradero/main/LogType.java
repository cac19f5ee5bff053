/*
 * Six log levels, ordered from verbose up to what-a-terrible-failure.
 */
package com.bradero.main;

/**
 * Log levels for App.log, one for each android.util.Log level.
 */
public enum LogType {
    LOG_TYPE_V, LOG_TYPE_D, LOG_TYPE_I, LOG_TYPE_W, LOG_TYPE_E, LOG_TYPE_WTF
}
