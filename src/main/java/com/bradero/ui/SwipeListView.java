/*
 * Keeps its own reference to the touch listener, so onInterceptTouchEvent can hand every event to
 * it before the row's children get it.
 */
package com.bradero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

/**
 * The rule list. A row's toggle and buttons take the touches on it, so its touch listener (the
 * SwipeTouchListener) sees them here first, and takes the touch from the row once it swipes.
 */
public class SwipeListView extends ActionSlideExpandableListView {

    private OnTouchListener touchListener;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the listener returns true (it is swiping), the list intercepts: the child gets a
        // cancel, and later moves reach the list's own touch handling, where the same listener
        // sees them again.
        return (touchListener != null && touchListener.onTouch(this, event)) || super.onInterceptTouchEvent(event);
    }
}
