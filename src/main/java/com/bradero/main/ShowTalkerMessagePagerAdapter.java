/*
 * Pages over the activity's messages list, where each message supplies its own
 * ShowTalkerMessageFragment. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds all pages. After that rebuild, notifyDataSetChanged re-picks the
 * current fragment within range and updates the page indicator's count. When a page becomes
 * primary, its action is stopped, the activity's list is redrawn, and the list's click listener is
 * fired for the matching row.
 */
package com.bradero.main;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.bradero.model.MessageToTalk;

public class ShowTalkerMessagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    // *** Members
    private int currentPosition = 0;
    private ShowTalkerMessageFragment fragment;
    final ShowTalkerMessageActivity activity;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public ShowTalkerMessagePagerAdapter(ShowTalkerMessageActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void refreshCurrent() {
        if (activity.messages.size() > 0) {
            // Clamped to the last index. For example, with currentPosition 4 and 3 messages,
            // min(4, 2) makes page 2 current, and the indicator shows the same page.
            fragment = getFragment(Math.min(currentPosition, activity.messages.size() - 1));
            activity.pageIndicator.setCurrentPage(Math.min(currentPosition, activity.messages.size() - 1));
        } else {
            // With no messages, no page is current and the indicator is left as it was.
            fragment = null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // always recreate pages when the data set changes
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    public ShowTalkerMessageFragment getFragment(int position) {
        // The fragment is whatever the message returns, not one built here, so each message
        // decides whether it keeps one instance.
        return activity.messages.get(position).getFragment();
    }

    @Override
    public void notifyDataSetChanged() {
        // The order matters: super first, so the pages are rebuilt. Then the current page is
        // re-picked against the new list. Then the indicator's count is updated to match.
        super.notifyDataSetChanged();
        this.refreshCurrent();
        activity.pageIndicator.setPageCount(activity.messages.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public ShowTalkerMessageFragment getCurrentFragment() {
        return this.fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Replaces whatever refreshCurrent chose, so the fragment on screen wins.
        this.fragment = (ShowTalkerMessageFragment) object;
        this.currentPosition = position;
        // The newly primary fragment is told to stop its current action each time ViewPager
        // reports it.
        if (this.fragment != null) this.fragment.stopCurrentAction();
        activity.listAdapter.notifyDataSetChanged();
        // Fires the list's click handling for the row at the same position, passing a null parent
        // and an id of 0. ViewGroup.getChildAt returns null when that index is past the visible
        // children, so the view argument can be null.
        activity.itemClickListener.onItemClick(null, activity.listView.getChildAt(position), position, 0);
    }
}
