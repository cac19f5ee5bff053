// Stand-in for the support library's ViewPager: shows one page of its PagerAdapter at a time
// (only the current page is instantiated), pages with a horizontal swipe, and reports page
// changes to its be listener. It needs a view id, the container id of the pages' fragments.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    private PagerAdapter adapter;
    private be listener;
    private int current;
    private Object currentObject;
    private int heldPosition;
    private boolean hasItem;
    private boolean firstLayout = true;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            if (hasItem) {
                adapter.startUpdate(this);
                adapter.a(this, heldPosition, currentObject);
                adapter.finishUpdate(this);
            }
        }
        hasItem = false;
        currentObject = null;
        current = 0;
        adapter = newAdapter;
        if (adapter != null) {
            adapter.pager = this;
            populateOrDefer();
        }
    }

    public void setOnPageChangeListener(be listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.b() == 0) return;
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == current && hasItem) return;
        boolean changed = item != current;
        current = item;
        populateOrDefer();
        if (changed && listener != null) listener.c_(item);
    }

    // Called by PagerAdapter.c(): a page whose position became POSITION_NONE is destroyed.
    void dataSetChanged() {
        if (hasItem) {
            int position = adapter.a(currentObject);
            if (position == PagerAdapter.POSITION_NONE) {
                adapter.startUpdate(this);
                adapter.a(this, heldPosition, currentObject);
                adapter.finishUpdate(this);
                hasItem = false;
                currentObject = null;
            } else if (position >= 0) {
                heldPosition = position;
                current = position;
            }
        }
        populateOrDefer();
    }

    private void populateOrDefer() {
        if (firstLayout) requestLayout();
        else populate();
    }

    // Keeps exactly the current page instantiated and makes it the primary item.
    private void populate() {
        if (adapter == null) return;
        int count = adapter.b();
        current = Math.max(0, Math.min(current, count - 1));
        adapter.startUpdate(this);
        if (hasItem && (count == 0 || heldPosition != current)) {
            adapter.a(this, heldPosition, currentObject);
            hasItem = false;
            currentObject = null;
        }
        if (count > 0) {
            if (!hasItem) {
                currentObject = adapter.a(this, current);
                heldPosition = current;
                hasItem = true;
            }
            adapter.b(this, current, currentObject);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (firstLayout) {
            firstLayout = false;
            populate();
        }
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Views that are not the current page's are laid out one page width off screen.
            int offset = hasItem && adapter.isViewFromObject(child, currentObject) ? 0 : width;
            child.layout(getPaddingLeft() + offset, getPaddingTop(),
                    getPaddingLeft() + offset + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        return true;
    }

    private void trackSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) setCurrentItem(dx < 0 ? current + 1 : current - 1);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
    }
}
