/*
 * Called by TimeoutTimer on its timer thread when the time is up.
 */
package com.bradero.services;

public interface TimeoutListener {

    void onTimerFinished();
}
