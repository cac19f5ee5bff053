/*
 * Lets ModelFragment hand its loaded SharedPreferences back to the activity that hosts it.
 */
package com.bradero.main;

import android.content.SharedPreferences;

/**
 * The host of ModelFragment: receives the preferences once they are loaded.
 */
public interface PreferencesActivity {

    void setModel(SharedPreferences preferences);
}
