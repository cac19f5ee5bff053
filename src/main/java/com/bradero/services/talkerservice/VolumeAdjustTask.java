/*
 * Runs on an AsyncTask worker thread, reads the service's audioManager field directly and polls
 * its utteranceCount every half second until it reaches 0.
 */
package com.bradero.services.talkerservice;

import android.media.AudioManager;
import android.os.AsyncTask;

/**
 * Turns the music stream, which the speech uses, up to its maximum while the service speaks, then
 * puts it back.
 */
class VolumeAdjustTask extends AsyncTask<Void, Void, Void> {

    private final TalkerService service;

    VolumeAdjustTask(TalkerService service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AudioManager audioManager = service.audioManager;
        // The volume from before is kept here, to be put back at the end.
        int savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing any volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // The first wait gives the queue time to hand its texts to the engine.
        do {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, but the volume is still put back below.
                break;
            }
        } while (service.utteranceCount > 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        return null;
    }
}
