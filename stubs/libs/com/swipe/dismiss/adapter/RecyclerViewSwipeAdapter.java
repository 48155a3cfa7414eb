/*
 * Forwards each ViewAdapter call to the wrapped RecyclerView, and reads item positions through
 * getPositionForView.
 */
package com.swipe.dismiss.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the swipe-to-dismiss library's RecyclerView adapter: the swipe listener's view of
 * a RecyclerView.
 */
public class RecyclerViewSwipeAdapter implements ViewAdapter {

    private final RecyclerView list;

    public RecyclerViewSwipeAdapter(RecyclerView list) {
        this.list = list;
    }

    @Override
    public int getWidth() {
        return list.getWidth();
    }

    @Override
    public int getChildCount() {
        return list.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return list.getChildAt(index);
    }

    @Override
    public int getChildPosition(View child) {
        return list.getPositionForView(child);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        list.requestDisallowInterceptTouchEvent(disallow);
    }
}
