// Stand-in for DragSortController (shrunk members kept as called): starts a drag when a row's drag
// handle is touched and ends it on release, dropping the row there or, with remove enabled,
// removing it when it was dragged more than half the list width sideways.
package com.mobeta.android.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;

public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    /** Drag init modes: start the drag when the handle is touched, or when it is moved. */
    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;

    private final DragSortListView listView;
    private final int dragHandleId;
    private final int dragInitMode;
    private boolean removeEnabled;

    private int pendingPosition = -1;
    private float downX;
    private float downY;

    /**
     * Installs itself on the list as its float view manager, which also routes the list's touch
     * events here. dragHandleId 0 makes the whole row the handle. There is one remove mode
     * (dragging sideways), so removeMode is not used.
     */
    public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.dragInitMode = dragInitMode;
        listView.setFloatViewManager(this);
    }

    /** Enables or disables removing a row by dragging it sideways off the list. */
    public void b(boolean enabled) {
        removeEnabled = enabled;
    }

    /** The position of the row whose drag handle is under the event, or -1. */
    public int c(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return -1;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) {
            return -1;
        }
        if (dragHandleId == 0) {
            return position;
        }
        View handle = row.findViewById(dragHandleId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return -1;
        }
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        listView.offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y) ? position : -1;
    }

    /** The position to start a drag from for this event, or -1 for none. */
    public int a(MotionEvent ev) {
        return c(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listView.isDragging()) {
                    return true;
                }
                downX = ev.getX();
                downY = ev.getY();
                pendingPosition = a(ev);
                return pendingPosition >= 0 && dragInitMode == ON_DOWN
                        && listView.startDrag(pendingPosition, x, y);
            case MotionEvent.ACTION_MOVE:
                if (listView.isDragging()) {
                    listView.continueDrag(x, y);
                    return true;
                }
                int slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
                if (pendingPosition >= 0 && dragInitMode != ON_DOWN
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > slop) {
                    return listView.startDrag(pendingPosition, x, y);
                }
                return false;
            case MotionEvent.ACTION_UP:
                pendingPosition = -1;
                if (listView.isDragging()) {
                    listView.stopDrag(removeEnabled && Math.abs(ev.getX() - downX) > listView.getWidth() / 2f);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                pendingPosition = -1;
                if (listView.isDragging()) {
                    listView.cancelDrag();
                    return true;
                }
                return false;
            default:
                return listView.isDragging();
        }
    }

    /** By default the float view is a snapshot of the row. */
    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(bitmap);
        return image;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
    }
}
