/*
 * Builds a one-field preference screen in code whose text entry edits the example extension's
 * status.
 */
package com.alralio.extensions;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.bradero.main.StringIds;

/**
 * The example extension's settings: the status text it publishes.
 */
public class ExampleExtensionSettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        EditTextPreference status = new EditTextPreference(this);
        // The value goes to the default shared preferences under ExampleExtension.PREF_STATUS,
        // where ExampleExtension reads it on its next update.
        status.setKey(ExampleExtension.PREF_STATUS);
        status.setTitle(StringIds.example_extension_status);
        screen.addPreference(status);
        setPreferenceScreen(screen);
    }
}
