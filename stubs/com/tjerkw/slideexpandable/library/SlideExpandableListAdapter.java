// Stand-in for SlideExpandableListView's wrapping adapter: delegates to the app's adapter and wires
// each row's toggle and action buttons. One row is expanded at a time, remembered by its item id.
package com.tjerkw.slideexpandable.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.Map;
import java.util.WeakHashMap;

public class SlideExpandableListAdapter implements WrapperListAdapter {

    private static final int DURATION = 330;
    private static final long NONE = Long.MIN_VALUE;

    private final ActionSlideExpandableListView list;
    private final ListAdapter wrapped;
    private final Map<View, Animator> running = new WeakHashMap<View, Animator>();
    /**
     * Kept by item id here, so with stable ids an open row follows its item when positions shift;
     * the library's adapter tracks open rows by list position.
     */
    private long expandedId = NONE;

    SlideExpandableListAdapter(ActionSlideExpandableListView list, ListAdapter wrapped) {
        this.list = list;
        this.wrapped = wrapped;
    }

    /** The expand/collapse animation duration in milliseconds. */
    public int getAnimationDuration() {
        return DURATION;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View item = wrapped.getView(position, convertView, parent);
        final long itemId = wrapped.getItemId(position);
        final int expandableId = list.idByName("expandable");
        final View target = expandableId != 0 ? item.findViewById(expandableId) : null;
        if (target != null) {
            Animator animator = running.remove(target);
            if (animator != null) {
                animator.cancel();
            }
            target.setVisibility(itemId == expandedId ? View.VISIBLE : View.GONE);
            int toggleId = list.idByName("expandable_toggle_button");
            View toggle = toggleId != 0 ? item.findViewById(toggleId) : null;
            if (toggle != null) {
                toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(item, target, itemId, expandableId);
                    }
                });
            }
        }
        for (int id : list.actionIds()) {
            View button = item.findViewById(id);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnActionClickListener listener = list.actionListener();
                        if (listener != null) {
                            listener.onClick(item, v, position);
                        }
                    }
                });
            }
        }
        return item;
    }

    private void toggle(View item, View target, long itemId, int expandableId) {
        OnItemExpandCollapseListener listener = list.expandListener();
        if (target.getVisibility() == View.VISIBLE) {
            expandedId = NONE;
            if (listener != null) listener.onExpandCollapse(item);
            animate(target, false);
            return;
        }
        // Collapse the row that is open now, if it is on screen.
        if (expandedId != NONE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View other = list.getChildAt(i);
                if (other != item && list.getItemIdAtPosition(list.getFirstVisiblePosition() + i) == expandedId) {
                    View otherTarget = other.findViewById(expandableId);
                    if (otherTarget != null && otherTarget.getVisibility() == View.VISIBLE) {
                        if (listener != null) listener.onExpandCollapse(other);
                        animate(otherTarget, false);
                    }
                }
            }
        }
        expandedId = itemId;
        if (listener != null) listener.onExpandCollapse(item);
        animate(target, true);
    }

    /** Animates the height of target from 0 to full or back, then leaves it VISIBLE or GONE. */
    private void animate(final View target, final boolean expand) {
        Animator old = running.remove(target);
        if (old != null) {
            old.cancel();
        }
        final ViewGroup.LayoutParams lp = target.getLayoutParams();
        int full;
        if (expand) {
            View parent = (View) target.getParent();
            int width = parent != null ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() : list.getWidth();
            target.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            full = lp != null && lp.height > 0 ? lp.height : target.getMeasuredHeight();
        } else {
            full = target.getHeight();
        }
        if (lp == null || full <= 0) {
            target.setVisibility(expand ? View.VISIBLE : View.GONE);
            return;
        }
        final int restoreHeight = lp.height;
        ValueAnimator animator = expand ? ValueAnimator.ofInt(0, full) : ValueAnimator.ofInt(full, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                target.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(target);
                lp.height = restoreHeight;
                target.setVisibility(expand ? View.VISIBLE : View.GONE);
                target.requestLayout();
            }
        });
        running.put(target, animator);
        lp.height = expand ? 0 : full;
        target.setVisibility(View.VISIBLE);
        animator.start();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }
}
