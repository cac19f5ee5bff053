/*
 * Tracks one touch at a time. DOWN picks the row under the finger and starts a VelocityTracker
 * only if canDismiss allows it; MOVE turns into a swipe once the finger passes the touch slop
 * mostly sideways and toward the other list; UP decides from the distance or the fling speed
 * whether to dismiss the row or slide it back; CANCEL slides it back. A non-null tracker marks a
 * touch in progress. A dismissal slides the row out, foldUp shrinks its height, and the collected
 * positions then go to the listener.
 */
package com.bradero.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bradero.main.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user swipe rows of a list away, toward the other list's tab: to the right on the active
 * list, to the left on the inactive one (a swipe the other way is left to the pager). A dismissed
 * row slides out and folds up, then the SwipeDismissListener hears its position.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private final ListView listView;
    private final SwipeDismissListener listener;
    /**
     * Distance in pixels a finger may move before a swipe starts, the platform's scaled touch
     * slop.
     */
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private boolean activeList = true;
    private boolean multipleSelection = false;
    /**
     * Values below 2 mean the list's width has not been read yet.
     */
    private int viewWidth = 1;

    /**
     * Views and positions of rows that have folded up but are not yet reported; both lists are
     * filled in the same order.
     */
    private final List<View> pendingViews = new ArrayList<View>();
    private final List<Integer> pendingPositions = new ArrayList<Integer>();
    /**
     * Rows still sliding or folding; with multiple selection the report waits until this reaches
     * 0.
     */
    private int runningDismissals = 0;

    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;
    /**
     * True while the user drags the list to scroll; a DOWN or MOVE is then ignored.
     */
    private boolean paused;

    public SwipeTouchListener(ListView listView, SwipeDismissListener listener) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        // The minimum fling speed is sixteen times the platform's, so only a firm flick dismisses
        // a row on speed alone.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Every slide and fold uses the platform's short animation time, in milliseconds.
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.listener = listener;
    }

    /**
     * The active list's rows go right, the inactive list's rows go left.
     */
    public void setActiveList(boolean activeList) {
        this.activeList = activeList;
    }

    /**
     * With multiple selection, rows swiped while others still fold up are reported together.
     */
    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    /**
     * Swipes are ignored while the list scrolls.
     */
    public AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only finger-driven scrolling pauses; a fling or idle state clears the pause.
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    private boolean towardOtherList(float deltaX) {
        // E.g. deltaX 40 on the active list is toward the other list; on the inactive list only
        // negative values are. Zero never counts.
        return activeList ? deltaX > 0 : deltaX < 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The width is read lazily, as the list may still be 0 wide when this listener is made.
        if (viewWidth < 2) viewWidth = listView.getWidth();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (paused) return false;
                Rect rect = new Rect();
                int[] listCoords = new int[2];
                listView.getLocationOnScreen(listCoords);
                // Raw coordinates are on the screen; taking off the list's screen offset gives
                // list coordinates, which the children's hit rects use.
                int x = (int) event.getRawX() - listCoords[0];
                int y = (int) event.getRawY() - listCoords[1];
                downView = null;
                // Only children on screen are checked; the first whose bounds hold the point wins.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    // A row that can't be dismissed clears downView and gets no tracker, so the
                    // rest of this touch is ignored.
                    if (listener.canDismiss(downPosition)) {
                        // The list passes a DOWN on to here twice when no row takes it.
                        if (velocityTracker != null) velocityTracker.recycle();
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    } else {
                        downView = null;
                    }
                }
                // DOWN always returns false, so the row can still get its press and click.
                return false;
            }

            case MotionEvent.ACTION_CANCEL: {
                // No tracker means this touch did not start on a row that may be dismissed.
                if (velocityTracker == null) break;
                if (downView != null && swiping) {
                    // An unfinished swipe slides the row back and makes it fully opaque again.
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                reset();
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) break;
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                // A dismissal needs a swipe toward the other list that either moved past half the
                // width or ended in a fling toward it, within the fling range and faster across
                // than down. E.g. a 1080-wide active list: a 600 px drag right passes 540 and
                // dismisses; a 200 px drag dismisses only with a fast enough fling to the right.
                boolean dismiss = swiping && towardOtherList(deltaX) && (Math.abs(deltaX) > viewWidth / 2
                        || (minFlingVelocity <= Math.abs(velocityX) && Math.abs(velocityX) <= maxFlingVelocity
                        && velocityY < Math.abs(velocityX) && towardOtherList(velocityX)));
                if (dismiss) {
                    dismissView(downView, downPosition);
                } else if (swiping) {
                    // Otherwise a started swipe slides back; a tap or a vertical move never moved
                    // the row.
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                // reset recycles the tracker, so this touch is over whatever was decided.
                reset();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored when no row was picked or while the list scrolls.
                if (velocityTracker == null || paused) break;
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A swipe starts when the finger has moved more than the slop sideways, less than
                // half as far up or down, and toward the other list. E.g. slop 24: dx 30 with dy
                // 10 starts it (10 < 15); dx 30 with dy 20 does not.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2
                        && towardOtherList(deltaX)) {
                    swiping = true;
                    // Keeps the list's parents, such as the pager, from taking the touch while the
                    // row moves.
                    listView.requestDisallowInterceptTouchEvent(true);
                    // The list stops its own handling of this touch (press, scroll).
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    // Moving back past the start holds the row at 0 instead of letting it go the
                    // other way.
                    if (!towardOtherList(deltaX)) deltaX = 0;
                    downView.setTranslationX(deltaX);
                    // The row fades twice as fast as it moves and is gone at half the width; e.g.
                    // width 1000 and deltaX 250 give alpha 0.5, and 500 or more gives 0.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Returning true claims the event, which SwipeListView uses to take the touch
                    // from the row.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private void reset() {
        // Reached only while a tracker exists: the UP and CANCEL cases check that first.
        velocityTracker.recycle();
        velocityTracker = null;
        downX = 0;
        downY = 0;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    /**
     * Swipes the row at this position away as if the user had (the cancel and enable popups).
     */
    public void dismiss(int position) {
        // Positions count in the adapter, so the child index is the position minus the first
        // visible one; a row scrolled off screen gives null and nothing happens.
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (view != null && listener.canDismiss(position)) {
            // The width is checked here too, as this path may run before any touch.
            if (viewWidth < 2) viewWidth = listView.getWidth();
            dismissView(view, position);
        }
    }

    private void dismissView(final View view, final int position) {
        // Counted from the start of the slide, so a dismissal in flight holds back a
        // multiple-selection report until its fold-up ends.
        runningDismissals++;
        // Slides a full width toward the other list's side while fading out.
        view.animate().translationX(activeList ? viewWidth : -viewWidth).alpha(0).setDuration(animationTime)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared, so a later animation on this reused view
                        // doesn't start a fold-up again.
                        view.animate().setListener(null);
                        foldUp(view, position);
                    }
                });
    }

    private void foldUp(final View view, final int position) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The layout height from before is kept, to be put back once the listener has handled the
        // dismissal.
        final int layoutHeight = lp.height;
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 1).setDuration(animationTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the new height and lays the row out again, so the rows below
                // move up with it.
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This row leaves the running count before the check for whether the batch is
                // complete.
                runningDismissals--;
                pendingViews.add(view);
                pendingPositions.add(position);
                // With multiple selection, the last fold-up to end reports all pending rows at
                // once; without it, each row is reported on its own as soon as it folds.
                if (multipleSelection && runningDismissals > 0) return;

                // Copies are taken, so the restore callback keeps its views after the shared lists
                // are cleared below.
                final List<View> views = new ArrayList<View>(pendingViews);
                int[] positions = new int[pendingPositions.size()];
                List<Integer> sorted = new ArrayList<Integer>(pendingPositions);
                // Highest first, so the listener can remove rows from its data without shifting
                // those still to remove; e.g. pending 2, 5, 3 gives 5, 3, 2.
                java.util.Collections.sort(sorted, java.util.Collections.reverseOrder());
                for (int i = 0; i < positions.length; i++) positions[i] = sorted.get(i);
                pendingViews.clear();
                pendingPositions.clear();

                // Puts the folded rows back in shape, for the list to reuse them.
                Callback restore = new Callback() {
                    @Override
                    public void execute() {
                        for (View v : views) {
                            v.setAlpha(1f);
                            v.setTranslationX(0);
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            // Each view in the batch gets back the layoutHeight saved when the
                            // last one to end began folding.
                            params.height = layoutHeight;
                            v.setLayoutParams(params);
                        }
                    }
                };
                // The listener runs first and gets the restore, to run again after it changes the
                // rows.
                listener.onDismiss(listView, positions, restore);
                // Running the restore right after the listener puts the views back even when the
                // listener never calls it.
                restore.execute();
            }
        });
        animator.start();
    }
}
