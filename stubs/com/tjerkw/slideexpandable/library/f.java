// Stand-in for SlideExpandableListView's expand/collapse listener (shrunk name kept as called).
package com.tjerkw.slideexpandable.library;

import android.view.View;

public interface f {

    /** Called for a row right before its expandable part expands or collapses. */
    void a(View itemView);
}
