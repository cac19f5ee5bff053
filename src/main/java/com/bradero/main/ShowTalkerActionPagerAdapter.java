/*
 * Builds one pager page per Action in the message fragment's actions list and keeps the TabHost
 * and ViewPager selections in step both ways. A tab change moves the pager, and a page selection
 * moves the tab, with tab focus blocked meanwhile. Each page fragment is created by its Action for
 * the fragment's messageKey and linked back to the message fragment. setPrimaryItem tracks the
 * page on screen and activates it once each time it changes. Tab index is used directly as page
 * position, so tabs must be added in the same order as the actions they show.
 */
package com.bradero.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.bradero.model.Action;
import com.bradero.ui.fragments.AbstractActionFragment;

public class ShowTalkerActionPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    // *** Members
    private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    final ShowTalkerMessageFragment fragment;
    /**
     * Null until ViewPager first reports a primary page.
     */
    private AbstractActionFragment currentFragment;
    /**
     * Updated together with currentFragment, so it always holds the position of the last fragment
     * that was activated.
     */
    int currentIndex = 0;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public ShowTalkerActionPagerAdapter(ShowTalkerMessageFragment fragment, FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        super(fragment.getSupportChildFragmentManager());
        this.fragment = fragment;
        context = activity;
        this.tabHost = tabHost;
        viewPager = pager;
        // The listeners and the adapter are attached only after every field is set, because
        // setAdapter can call back into getCount, which reads fragment.
        this.tabHost.setOnTabChangedListener(this);
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec)
    {
        // The tab gets an empty placeholder view; its page comes from getFragment.
        tabSpec.setContent(new ActionTabContentFactory(this, context));
        tabHost.addTab(tabSpec);
        // The page count comes from fragment.actions, not from the tabs, so this only redraws the
        // pager; it adds no page.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null actions list gives zero pages instead of failing.
        return fragment.actions == null ? 0 : fragment.actions.size();
    }

    public AbstractActionFragment getFragment(int position) {
        App.log("ShowTalkerMessageFragment - Action " + fragment.actions.get(position).getName() + ". Fragment for key " + fragment.messageKey, LogType.LOG_TYPE_D);
        // A new fragment is built on every call. FragmentPagerAdapter calls getItem only when its
        // manager holds no fragment yet for that position.
        AbstractActionFragment f = fragment.actions.get(position).createFragment(fragment.messageKey);
        // The page needs the message fragment to reach back to it, so the link is set before
        // ViewPager adds the page.
        f.setMessageFragment(fragment);
        return f;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab's index is used as the page position. For example, selecting tab 2 shows page 2.
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // Descendant focus is blocked while the tab changes, so moving the selection does not pull
        // focus into the tab widget. The previous focus setting is put back right after.
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public AbstractActionFragment getCurrentFragment() {
        // Returns null until the first primary page has been reported.
        return this.currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this repeatedly for the same page. The identity check makes activate()
        // run only when the primary page actually changes, and never for a null object.
        if (object != null && this.currentFragment != object) {
            this.currentFragment = (AbstractActionFragment) object;
            this.currentIndex = position;
            this.currentFragment.activate();
        }
    }

}
