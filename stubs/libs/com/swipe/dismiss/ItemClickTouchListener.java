package com.swipe.dismiss;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.swipelist.callback.OnItemViewClickListener;

/**
 * Stand-in for the swipe-to-dismiss library's item click listener: a tap on a list item reports
 * the deepest visible view with an id under the finger, and the item's position.
 */
public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    private final OnItemViewClickListener listener;
    private final GestureDetector detector;

    public ItemClickTouchListener(Context context, OnItemViewClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
        if (!detector.onTouchEvent(event)) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (y >= item.getTop() && y < item.getBottom()) {
                listener.onItemViewClick(hit(item, x - item.getLeft(), y - item.getTop()), list.getPositionForView(item));
                return false;
            }
        }
        return false;
    }

    /** The deepest visible view with an id that holds the point, in the view's own coordinates. */
    private static View hit(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                Rect bounds = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                if (child.getVisibility() == View.VISIBLE && bounds.contains(x, y)) {
                    View found = hit(child, x - child.getLeft(), y - child.getTop());
                    if (found.getId() != View.NO_ID) {
                        return found;
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onTouchEvent(RecyclerView list, MotionEvent event) {
    }
}
