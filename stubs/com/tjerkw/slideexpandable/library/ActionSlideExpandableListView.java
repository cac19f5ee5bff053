// Stand-in for ActionSlideExpandableListView: a ListView whose rows expand or collapse their
// "expandable" view when "expandable_toggle_button" is tapped, and which reports clicks on given
// button ids to an action listener.
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ActionSlideExpandableListView extends ListView {

    private OnItemExpandCollapseListener expandListener;
    private OnActionClickListener actionListener;
    private int[] actionIds = new int[0];

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener told about each expand or collapse. */
    public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
        expandListener = listener;
    }

    /** Sets the listener for clicks on the views with the given ids in each row. */
    public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
        actionListener = listener;
        actionIds = buttonIds != null ? buttonIds : new int[0];
    }

    /** Wraps the adapter in a SlideExpandableListAdapter, so getAdapter() returns that adapter. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter != null ? new SlideExpandableListAdapter(this, adapter) : null);
    }

    OnItemExpandCollapseListener expandListener() {
        return expandListener;
    }

    OnActionClickListener actionListener() {
        return actionListener;
    }

    int[] actionIds() {
        return actionIds;
    }

    /** Finds an id of the app by its name, 0 when there is none. */
    int idByName(String name) {
        // The library's adapter uses its own R.id.expandable and R.id.expandable_toggle_button;
        // here ids are found by name in the app's package, so rows lacking them never toggle.
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
