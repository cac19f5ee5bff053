/*
 * Drives drag-and-drop reordering in the extensions configuration list through the fragment's list
 * view and adapter. It decides which row a touch may start dragging, builds the floating copy of
 * that row, and then resizes and clamps the float on every move. The adapter's trailing "add
 * extension" row is kept out of drags: it can't be picked up, and the float is held above it while
 * it is on screen.
 */
package com.alralio.extensions;

import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortController;
import com.bradero.main.ViewIds;

/**
 * Drag controller used by the configuration UI.
 */
class ExtensionDragController extends DragSortController {
    final ConfigureExtensionsFragment fragment;
    /**
     * Height of the first float view seen, with -1 meaning not yet measured; it is never reset, so
     * that first height stays the minimum float height for later drags.
     */
    private int itemHeight = -1;
    /**
     * Set in onCreateFloatView and read in onDragFloatView to pick which clamping rule applies.
     */
    private int draggedPosition;

    public ExtensionDragController(ConfigureExtensionsFragment fragment) {
        super(fragment.listView, ViewIds.drag_handle,
                0, 0);
        this.fragment = fragment;
        // With removal off, no gesture in this list deletes a row; removal goes through the
        // overflow menu instead.
        setRemoveEnabled(false);
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        int position = super.dragHandleHitPosition(ev);
        // Rejects the last adapter row, which is the add row, and a miss, which stays -1. Example:
        // with 3 extensions the count is 4, so positions 0–2 can be dragged and position 3 returns
        // -1.
        if (position >= fragment.adapter.getCount() - 1) {
            return -1;
        }
        return position;
    }

    @Override
    public View onCreateFloatView(int position) {
        Vibrator vibrator = (Vibrator) fragment.listView.getContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        // A 10 ms pulse gives haptic feedback when the row is picked up.
        vibrator.vibrate(10);

        draggedPosition = position;

        // Passing a null convertView makes the adapter inflate a new row, so the row still on
        // screen is not reused as the float.
        return fragment.adapter.getView(position, null, fragment.listView);
    }

    /**
     * Left empty because each float is a fresh view from onCreateFloatView with nothing held to
     * hand back.
     */
    @Override
    public void onDestroyFloatView(View floatView) {

    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
        // Resize the dragged item when the user drags it far to the right of the list.
        final int lastItemPosition = fragment.adapter.getCount() - 1;
        final int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
        final int divHeight = fragment.listView.getDividerHeight();

        if (itemHeight == -1) {
            itemHeight = floatView.getHeight();
        }

        int lastAdapterItemBottomY = -1;

        // The child index is the adapter position minus the first visible position; it is null
        // when the add row is scrolled off screen, and then no clamping is done.
        View lastDisplayedDividerView =
                fragment.listView.getChildAt(lastItemPosition - firstVisiblePosition);

        if (lastDisplayedDividerView != null) {
            // One divider below the add row's bottom edge.
            lastAdapterItemBottomY = lastDisplayedDividerView.getBottom() + divHeight;
        }

        int x = touchPoint.x;
        int listWidth = fragment.listView.getWidth();
        // p counts fifths of the width past the center, with integer division on both widths.
        // Example: width 1000 and x 800 give (800-500)/200 = 1.5, so the float grows to 1.5 item
        // heights.
        float p = (float) (x - listWidth / 2) / (float) (fragment.listView.getWidth() / 5);
        if (x > (fragment.listView.getWidth() / 2)) {
            ViewGroup.LayoutParams lp = floatView.getLayoutParams();
            // Below 0.7 of the width p is under 1, so the max keeps the float at its measured
            // height; at 0.9 of the width it reaches double height.
            lp.height = Math.max(itemHeight, (int) (p * itemHeight));
            floatView.setLayoutParams(lp);
        }

        if (lastDisplayedDividerView != null) {
            if (draggedPosition > lastItemPosition) {
                // Items past the last row can't be dragged above it.
                if (floatPoint.y < lastAdapterItemBottomY) {
                    floatPoint.y = lastAdapterItemBottomY;
                }
            } else {
                // Don't permit dragging items below the "add extension" row.
                int lastAdapterItemTopLimitY =
                        lastDisplayedDividerView.getTop() - divHeight - floatView.getHeight();
                if (floatPoint.y > lastAdapterItemTopLimitY) {
                    floatPoint.y = lastAdapterItemTopLimitY;
                }
            }
        }
    }
}
