/*
 * A SwipeTouchListener asks canDismiss before a row may move, and calls onDismiss once the row has
 * folded up, then runs the restore itself as well.
 */
package com.bradero.ui;

import android.widget.ListView;

import com.bradero.main.Callback;

/**
 * Told by a SwipeTouchListener which rows the user swiped away.
 */
public interface SwipeDismissListener {

    /**
     * The positions come highest first. onDismissAction puts the swiped rows' views back in
     * shape; run it again whenever the rows change.
     */
    void onDismiss(ListView listView, int[] reverseSortedPositions, Callback onDismissAction);

    /**
     * Asked on touch down and on a dismiss by code; false keeps the row from moving.
     */
    boolean canDismiss(int position);
}
