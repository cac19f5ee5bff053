/*
 * On each update, publishes the status text saved by its settings screen to its host, and logs a
 * failed publish instead of throwing.
 */
package com.alralio.extensions;

import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.bradero.main.App;

/**
 * Example extension (stand-in for another app's extension, see README): on each update it
 * publishes the status text set on its settings screen.
 */
public class ExampleExtension extends MindMeExtension {
    static final String PREF_STATUS = "example_extension_status";

    public ExampleExtension() {
        // Serves any host, as this app is not signed with the official signature here.
        worldReadable = true;
    }

    @Override
    protected void onUpdate(int reason) {
        // An unset status is published as the empty string, which ExtensionRegistry.getStatuses
        // leaves out.
        try {
            host.onExtensionData(new ExtensionData(
                    PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_STATUS, "")));
        } catch (RemoteException e) {
            App.logException("ExampleExtension - could not publish", e);
        }
    }
}
