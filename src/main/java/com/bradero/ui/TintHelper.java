/*
 * Sets the window's status bar colour, but only after setTintEnabled(true); tintEnabled starts
 * false, so until then setTintColor does nothing. The activity is held for the helper's whole
 * life.
 */
package com.bradero.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

/**
 * Colours the activity's status bar.
 */
public class TintHelper {

    private final Activity activity;
    private boolean tintEnabled;

    public TintHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean tintEnabled) {
        this.tintEnabled = tintEnabled;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTintColor(int color) {
        if (tintEnabled) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
