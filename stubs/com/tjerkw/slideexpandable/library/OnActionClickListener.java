// Stand-in for ActionSlideExpandableListView's action listener.
package com.tjerkw.slideexpandable.library;

import android.view.View;

public interface OnActionClickListener {

    /** One of the action buttons of the row at position was clicked. */
    void onClick(View itemView, View clickedView, int position);
}
