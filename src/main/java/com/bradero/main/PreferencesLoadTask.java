/*
 * Loads the TALKER_PREFERENCES file on a worker thread, then on the main thread gives it to the
 * ModelFragment, clears the fragment's loadTask reference and calls deliverModel. The Context
 * passed to execute is ignored, and App.getContext() is used instead.
 */
package com.bradero.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class PreferencesLoadTask extends AsyncTask<Context, Void, Void> {
    final ModelFragment fragment;
    /**
     * The background step sets this field and onPostExecute reads it. AsyncTask runs the two in
     * order, so the field is set before it is read.
     */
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
    public void onPostExecute(Void result) {
        applyPreferences(result);
    }

    /**
     * Preferences are assigned before deliverModel so the fragment can hand them to the activity.
     */
    void applyPreferences(Void result) {
        fragment.defaultPreferences = preferences;
        fragment.loadTask = null;
        fragment.deliverModel();
    }
}
