/*
 * Supplies an empty placeholder View as the content of each rule tab that RuleListPagerAdapter
 * adds, since the rule fragments themselves are shown as pager pages.
 */
package com.bradero.main;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class RuleTabContentFactory implements TabHost.TabContentFactory {

    private final Context context;
    /**
     * Kept so each factory knows the adapter that created it. createTabContent does not read it.
     */
    final RuleListPagerAdapter pager;

    public RuleTabContentFactory(RuleListPagerAdapter pager, Context context) {
        this.pager = pager;
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(this.context);
        v.setMinimumWidth(0);
        // Zero minimums keep the placeholder from claiming space in the tab area.
        v.setMinimumHeight(0);
        return v;
    }

}
