package com.bradero.ui;

import android.widget.ListView;

import com.bradero.main.Task2;

/**
 * Told by a SwipeTouchListener which rows the user swiped away.
 */
public interface ItemSelectionListener {

    /**
     * The positions come highest first. onDismissAction puts the swiped rows' views back in
     * shape; run it again whenever the rows change.
     */
    void onDismiss(ListView listView, int[] reverseSortedPositions, Task2 onDismissAction);

    boolean canDismiss(int position);
}
