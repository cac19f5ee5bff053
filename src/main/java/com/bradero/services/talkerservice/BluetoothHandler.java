/*
 * Keeps two flags in step with the platform's SCO audio broadcasts. started covers the span
 * between a start that went through and stop, while the receiver is registered; connected is set
 * by that receiver once the link reports connected. A drop after a connection calls
 * BluetoothStopListener.stopBluetooth. stop() unregisters the receiver and ends the link, and does
 * nothing unless start got past its checks.
 */
package com.bradero.services.talkerservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bradero.main.App;
import com.bradero.main.LogType;

/**
 * Routes speech to a connected Bluetooth headset: start() opens its voice (SCO) link when a
 * headset is connected; isConnected() is true once the link is up. When the link drops, the
 * listener is told to stop.
 */
public class BluetoothHandler {

    private final Context context;
    private final BluetoothStopListener listener;
    private final AudioManager audioManager;
    private boolean started;
    private boolean connected;

    private final BroadcastReceiver scoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state reads as an error state, which changes neither flag.
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
            App.log("BluetoothHandler - SCO state " + state, LogType.LOG_TYPE_V);
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                connected = true;
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && connected) {
                connected = false;
                listener.stopBluetooth();
            }
        }
    };

    public BluetoothHandler(Context context, BluetoothStopListener listener) {
        // The application context is kept, so the registration is not tied to the lifetime of the
        // component that made this handler.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Does nothing when no headset is connected, so a later call tries again.
     */
    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (started || adapter == null || !adapter.isEnabled()
                || adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED) {
            return;
        }
        App.log("BluetoothHandler - Starting the headset's voice link", LogType.LOG_TYPE_I);
        // The receiver is registered before SCO is asked for, so no state change from the request
        // is missed.
        context.registerReceiver(scoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        // started is set before the request, so stop() can undo the registration even if the link
        // never comes up.
        started = true;
        audioManager.startBluetoothSco();
    }

    public void stop() {
        if (started) {
            started = false;
            // connected is cleared and the receiver removed before stopBluetoothSco, so a stop the
            // caller asked for is not reported back as a drop.
            connected = false;
            context.unregisterReceiver(scoReceiver);
            audioManager.stopBluetoothSco();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isConnected() {
        return connected;
    }
}
