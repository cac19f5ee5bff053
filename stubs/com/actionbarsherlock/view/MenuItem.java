// Stand-in for ActionBarSherlock's view.MenuItem: the item handed to
// SherlockPreferenceActivity.onOptionsItemSelected and FragmentActivity.onOptionsItemSelected.
package com.actionbarsherlock.view;

public interface MenuItem {

    /**
     * Only the id here; ActionBarSherlock's MenuItem has many more methods.
     */
    int getItemId();
}
