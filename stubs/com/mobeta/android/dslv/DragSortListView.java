// Stand-in for DragSortListView: a ListView whose rows can be dragged to a new place. A
// DragSortController drives it; the float view is drawn over the list.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

public class DragSortListView extends ListView {

    /** Told that the item at from was dropped at to. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Makes, moves and disposes of the view that floats under the finger. */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

        void onDestroyFloatView(View floatView);
    }

    private DropListener dropListener;
    private FloatViewManager floatViewManager;

    private View floatView;
    private int from = -1;
    private int touchOffsetY;
    private final Point floatPoint = new Point();
    private final Point touchPoint = new Point();

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    /** A DragSortController set here also gets this list's touch events. */
    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public boolean isDragging() {
        return floatView != null;
    }

    /** Starts dragging the item at position, touched at (x, y). */
    public boolean startDrag(int position, int x, int y) {
        if (floatView != null || floatViewManager == null || position < 0 || position >= getCount()) {
            return false;
        }
        View view = floatViewManager.onCreateFloatView(position);
        if (view == null) {
            return false;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        floatView = view;
        from = position;
        View row = getChildAt(position - getFirstVisiblePosition());
        touchOffsetY = row != null ? y - row.getTop() : 0;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        measureFloatView();
        continueDrag(x, y);
        return true;
    }

    /** Moves the float view to follow the finger at (x, y). */
    public void continueDrag(int x, int y) {
        if (floatView == null) {
            return;
        }
        touchPoint.set(x, y);
        floatPoint.set(getPaddingLeft(), y - touchOffsetY);
        floatViewManager.onDragFloatView(floatView, floatPoint, touchPoint);
        measureFloatView();
        int edge = getHeight() / 6;
        if (y < edge) {
            smoothScrollBy(-(edge - y) / 4 - 1, 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy((y - getHeight() + edge) / 4 + 1, 0);
        }
        invalidate();
    }

    /** Ends the drag, dropping the item where the float view is. */
    public void stopDrag() {
        if (floatView == null) {
            return;
        }
        int to = dropPosition();
        int dragged = from;
        endDrag();
        // Positions here count header views as rows; DragSortListView passes drop() positions less
        // the header count.
        if (to != dragged && dropListener != null) {
            dropListener.drop(dragged, to);
        }
    }

    /** Ends the drag leaving the list as it was. */
    public void cancelDrag() {
        if (floatView != null) {
            endDrag();
        }
    }

    private void endDrag() {
        View view = floatView;
        floatView = null;
        from = -1;
        floatViewManager.onDestroyFloatView(view);
        invalidate();
    }

    /** The position of the row under the float view's middle. */
    private int dropPosition() {
        int middle = floatPoint.y + floatView.getHeight() / 2;
        int first = getFirstVisiblePosition();
        int to = getLastVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (middle < getChildAt(i).getBottom() + getDividerHeight()) {
                to = first + i;
                break;
            }
        }
        return Math.max(0, Math.min(to, getCount() - 1));
    }

    private void measureFloatView() {
        ViewGroup.LayoutParams lp = floatView.getLayoutParams();
        int width = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 0);
        int heightSpec = lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        floatView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
    }

    /**
     * Only the float view is drawn over unmoved rows here; DragSortListView itself hides the
     * dragged row and shifts the others to show a gap under the finger.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(floatPoint.x, floatPoint.y);
            floatView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (floatViewManager instanceof DragSortController
                && ((DragSortController) floatViewManager).onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatViewManager instanceof DragSortController
                && ((DragSortController) floatViewManager).onTouch(this, ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
