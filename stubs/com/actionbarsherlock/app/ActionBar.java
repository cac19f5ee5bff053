// Stand-in for ActionBarSherlock's ActionBar: acts on the activity's framework action bar when it
// has one.
package com.actionbarsherlock.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ActionBar {

    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void setIcon(Drawable icon) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) bar.setIcon(icon);
    }
}
