package com.swipe.dismiss;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.swipe.dismiss.adapter.ViewAdapter;

/**
 * Stand-in for the swipe-to-dismiss library's touch listener, with undo: an item swiped sideways
 * past a third of the list's width shows its undo bar (the item's second child) in place of its
 * content (the first child) and waits; undo() brings it back, dismissPending() removes it through
 * the callbacks. A new swipe removes the one still waiting first. Swiping pauses while the list
 * scrolls.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    private final ViewAdapter list;
    private final DismissCallbacks<ViewAdapter> callbacks;
    private float downX;
    private float downY;
    private View downView;
    private int downPosition;
    private boolean swiping;
    private boolean paused;
    private View pendingView;
    private int pendingPosition;

    public SwipeDismissTouchListener(ViewAdapter list, DismissCallbacks<ViewAdapter> callbacks) {
        this.list = list;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downView = paused ? null : itemAt(event.getY());
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downPosition = list.getChildPosition(downView);
                    if (!callbacks.canDismiss(downPosition)) {
                        downView = null;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    return false;
                }
                float dx = event.getRawX() - downX;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    list.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    content(downView).setTranslationX(dx);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = swiping;
                if (swiping) {
                    content(downView).setTranslationX(0);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - downX) > list.getWidth() / 3f) {
                        dismissPending();
                        pendingView = downView;
                        pendingPosition = downPosition;
                        show(pendingView, false);
                    }
                }
                swiping = false;
                downView = null;
                return handled;
            default:
                return false;
        }
    }

    /** undoPendingDismiss */
    public boolean undo() {
        if (pendingView == null) {
            return false;
        }
        show(pendingView, true);
        pendingView = null;
        return true;
    }

    /** processPendingDismisses */
    public void dismissPending() {
        if (pendingView == null) {
            return;
        }
        View view = pendingView;
        pendingView = null;
        show(view, true);
        callbacks.onDismiss(list, pendingPosition);
    }

    /** makeScrollListener */
    public Object getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                paused = newState != SCROLL_STATE_IDLE;
            }
        };
    }

    private View itemAt(float y) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private static View content(View item) {
        return item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1
                ? ((ViewGroup) item).getChildAt(0) : item;
    }

    private static void show(View item, boolean content) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ((ViewGroup) item).getChildAt(0).setVisibility(content ? View.VISIBLE : View.INVISIBLE);
            ((ViewGroup) item).getChildAt(1).setVisibility(content ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Says whether an item may be swiped away, and removes it once the dismiss is final.
     */
    public interface DismissCallbacks<T> {
        boolean canDismiss(int position);

        void onDismiss(T view, int position);
    }
}
