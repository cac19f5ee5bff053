/*
 * Wraps a daemon java.util.Timer that fires one task; it starts counting in the constructor, with
 * no separate start call.
 */
package com.bradero.services;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls the listener once, on a timer thread, after the given seconds unless cancelled first.
 */
public class TimeoutTimer {

    private final Timer timer = new Timer(true);

    public TimeoutTimer(final TimeoutListener listener, int seconds) {
        // Seconds become milliseconds as a long, so large values don't overflow int; 0 fires at
        // once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                listener.onTimerFinished();
            }
        }, seconds * 1000L);
    }

    public void cancel() {
        timer.cancel();
    }
}
