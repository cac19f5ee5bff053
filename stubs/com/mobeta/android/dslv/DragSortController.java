// Stand-in for DragSortController: starts a drag when a row's drag handle is touched and ends it on
// release, dropping the row there.
package com.mobeta.android.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    private final DragSortListView listView;
    private final int dragHandleId;

    /**
     * Installs itself on the list as its float view manager, which also routes the list's touch
     * events here. dragHandleId 0 makes the whole row the handle. The app passes init mode 0
     * (drag on touch down) and no remove mode, the only ones here.
     */
    public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        listView.setFloatViewManager(this);
    }

    /** Remove by dragging: the app turns it off, and there is none here. */
    public void setRemoveEnabled(boolean enabled) {
    }

    /** The position of the row whose drag handle is under the event, or -1. */
    public int dragHandleHitPosition(MotionEvent ev) {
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
    public int startDragPosition(MotionEvent ev) {
        return dragHandleHitPosition(ev);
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
                int position = startDragPosition(ev);
                return position >= 0 && listView.startDrag(position, x, y);
            case MotionEvent.ACTION_MOVE:
                if (listView.isDragging()) {
                    listView.continueDrag(x, y);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (listView.isDragging()) {
                    listView.stopDrag();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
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
        // A bare snapshot: unlike the library's SimpleFloatViewManager, this stub gives the float
        // view no background colour of its own.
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
        // The snapshot bitmap is only detached here, not recycled; the library's
        // SimpleFloatViewManager recycles it when the float view is destroyed.
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
    }
}
