package com.bradero.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Opens the preferences file on a background thread, then hands it to the fragment on the main
 * thread.
 */
class PreferencesLoadTask extends AsyncTask<Context, Void, Void> {
    final ModelFragment fragment;
    SharedPreferences preferences = null;

    PreferencesLoadTask(ModelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Context... ctx) {
        preferences = App.getContext().getSharedPreferences(
                "TALKER_PREFERENCES", Context.MODE_PRIVATE);
        return null;
    }

    @Override
    public void onPostExecute(Void isLoaded) {
        applyPreferences(isLoaded);
    }

    /**
     * Preferences are assigned before screenActivated so the fragment can read them during
     * activation.
     */
    void applyPreferences(Void isLoaded) {
        fragment.defaultPreferences = preferences;
        fragment.modelCallback = null;
        fragment.deliverModel();
    }
}
