// Stand-in for SlideExpandableListView's expand/collapse listener.
package com.tjerkw.slideexpandable.library;

import android.view.View;

public interface OnItemExpandCollapseListener {

    /** Called for a row right before its expandable part expands or collapses. */
    void onExpandCollapse(View itemView);
}
