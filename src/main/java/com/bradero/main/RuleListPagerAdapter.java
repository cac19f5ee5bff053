/*
 * Pages a set of RuleListFragments in step with the tabs of a RuleListFragmentActivity. addTab
 * puts each fragment in the list and gives it a tab with placeholder content. The page count is
 * the list size, so a tab's index equals its page position. instantiateItem writes back the
 * fragment instance the FragmentManager actually uses, and setPrimaryItem moves the tab selection
 * to follow swipes. Pages at position 0 also become the activity's currentFragment, from both
 * getFragment and instantiateItem.
 */
package com.bradero.main;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.bradero.db.RuleDataListener;

import java.util.ArrayList;

public class RuleListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    // ************************************************************************************
    // **** Members
    // ************************************************************************************
    private ArrayList<RuleListFragment> fragments = new ArrayList<RuleListFragment>();
    /**
     * Supplies the tabHost this adapter adds tabs to and selects, and the currentFragment field it
     * writes.
     */
    final RuleListFragmentActivity activity;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    // ************************************************************************************
    // **** Init
    // ************************************************************************************
    public RuleListPagerAdapter(RuleListFragmentActivity activity, android.support.v4.app.FragmentManager fm, RuleListFragmentActivity host) {
        super(fm);
        this.activity = activity;
    }

    // ************************************************************************************
    // **** Public Methods
    // ************************************************************************************
    public void addTab(RuleListFragment fragment, TabHost.TabSpec tabSpec) {
        // A fragment without RuleDataListener is rejected before anything is added, so no tab is
        // created for it.
        if (!(fragment instanceof RuleDataListener))
            throw new ClassCastException("Fragment must implement RuleDataListener");
        // The fragment goes into the list before the tab is added, so the page count already
        // includes it when notifyDataSetChanged() runs.
        this.fragments.add(fragment);
        // The tab shows only an empty placeholder view; the fragment itself is shown as a pager
        // page.
        tabSpec.setContent(new RuleTabContentFactory(this, this.activity));
        this.activity.tabHost.addTab(tabSpec);
        this.notifyDataSetChanged();
    }

    public RuleListFragment getFragment(int position) {
        // Asking for page 0 has a side effect: it makes that fragment the activity's current
        // fragment. Other positions leave it unchanged.
        if (position == 0) {
            activity.currentFragment = fragments.get(position);
        }
        return fragments.get(position);
    }

    // ************************************************************************************
    // **** Overriden Methods
    // ************************************************************************************
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment the FragmentManager already holds for this
        // position instead of calling getItem. That instance can differ from the one in the list,
        // for example after the activity is recreated.
        RuleListFragment fragment = (RuleListFragment) super.instantiateItem(container, position);
        // Keeps the list pointing at the instance actually on screen. The position must already
        // exist in the list, which addTab ensures.
        this.fragments.set(position, fragment);
        if (position == 0) {
            activity.currentFragment = fragment;
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this each time the primary page settles, so the tab selection follows
        // swipes.
        this.activity.tabHost.setCurrentTab(position);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Only fragments added through addTab count as pages.
        return this.fragments.size();
    }

}
