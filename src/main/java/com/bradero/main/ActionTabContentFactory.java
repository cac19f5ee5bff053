/*
 * Supplies TabHost tab content for the action tabs that ShowTalkerActionPagerAdapter adds. Each
 * tab gets an empty placeholder View, because the visible page is shown by the ViewPager that
 * adapter drives.
 */
package com.bradero.main;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class ActionTabContentFactory implements TabHost.TabContentFactory {

    private final Context context;
    /**
     * Kept so each factory knows the adapter that created it. createTabContent never reads it.
     */
    final ShowTalkerActionPagerAdapter owner;

    public ActionTabContentFactory(ShowTalkerActionPagerAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(this.context);
        // Both minimums are set to zero so the placeholder asks for no space of its own in the tab
        // content area.
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }

}
