// Stand-in for ActionBarSherlock's SherlockPreferenceActivity: a PreferenceActivity whose menu
// items also reach onOptionsItemSelected(com.actionbarsherlock.view.MenuItem).
package com.actionbarsherlock.app;

import android.preference.PreferenceActivity;

import com.actionbarsherlock.view.MenuItem;

public class SherlockPreferenceActivity extends PreferenceActivity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(this);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the id gets through here; ActionBarSherlock wraps the whole item.
        MenuItem wrapper = item::getItemId;
        return onOptionsItemSelected(wrapper) || super.onOptionsItemSelected(item);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
