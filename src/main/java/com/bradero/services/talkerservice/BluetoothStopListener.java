/*
 * BluetoothHandler calls this from its broadcast receiver, on the main thread.
 */
package com.bradero.services.talkerservice;

/**
 * Told when the Bluetooth headset's audio link goes away.
 */
public interface BluetoothStopListener {

    void stopBluetooth();
}
