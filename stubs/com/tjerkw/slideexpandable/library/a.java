// Stand-in for ActionSlideExpandableListView's action listener (shrunk name kept as called).
package com.tjerkw.slideexpandable.library;

import android.view.View;

public interface a {

    /** One of the action buttons of the row at position was clicked. */
    void a(View itemView, View clickedView, int position);
}
