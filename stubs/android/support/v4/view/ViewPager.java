// Stand-in for the support library's ViewPager: shows one page of its PagerAdapter at a time
// (the current page and, as the library does by default, one page on each side are instantiated),
// pages with a horizontal swipe, and reports page changes to its OnPageChangeListener. It needs a
// view id, the container id of the pages' fragments.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {

        /**
         * Never called by this stub, which moves pages without scrolling, so listeners get only
         * onPageSelected.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    // The instantiated pages by position.
    private final SparseArray<Object> items = new SparseArray<Object>();
    private boolean firstLayout = true;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
                adapter.finishUpdate(this);
            }
        }
        items.clear();
        current = 0;
        adapter = newAdapter;
        if (adapter != null) {
            adapter.pager = this;
            populateOrDefer();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && items.get(current) != null) return;
        boolean changed = item != current;
        current = item;
        populateOrDefer();
        if (changed && listener != null) listener.onPageSelected(item);
    }

    // Called by PagerAdapter.notifyDataSetChanged(): a page whose position became POSITION_NONE is destroyed.
    void dataSetChanged() {
        SparseArray<Object> kept = new SparseArray<Object>();
        for (int i = 0; i < items.size(); i++) {
            int held = items.keyAt(i);
            int position = adapter.getItemPosition(items.valueAt(i));
            if (position == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, held, items.valueAt(i));
            } else {
                // Moving the current page here fires no onPageSelected, which the library does.
                if (position >= 0 && held == current) current = position;
                kept.put(position >= 0 ? position : held, items.valueAt(i));
            }
        }
        adapter.finishUpdate(this);
        items.clear();
        for (int i = 0; i < kept.size(); i++) items.put(kept.keyAt(i), kept.valueAt(i));
        populateOrDefer();
    }

    private void populateOrDefer() {
        if (firstLayout) requestLayout();
        else populate();
    }

    // Keeps the current page and its neighbours instantiated and makes the current one primary.
    private void populate() {
        if (adapter == null) return;
        int count = adapter.getCount();
        current = Math.max(0, Math.min(current, count - 1));
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (position >= count || Math.abs(position - current) > 1) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        if (count > 0) {
            // One page on each side, fixed here, with no setOffscreenPageLimit to widen it as in
            // the library.
            for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
                if (items.get(position) == null) items.put(position, adapter.instantiateItem(this, position));
            }
            adapter.setPrimaryItem(this, current, items.get(current));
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
            // Pages lie side by side, the current one on screen.
            int offset = width;
            for (int j = 0; j < items.size(); j++) {
                if (adapter.isViewFromObject(child, items.valueAt(j))) offset = (items.keyAt(j) - current) * width;
            }
            // Pages are placed at once, with no scroll between them and no page margin as in the
            // library.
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
                // Any swipe past the slop moves one page on release, with no fling speed or
                // distance check and no animation, unlike the library.
                if (dragging) setCurrentItem(dx < 0 ? current + 1 : current - 1);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
    }
}
