package com.swipe.dismiss.adapter;

import android.view.View;

/**
 * Stand-in for the swipe-to-dismiss library's ViewAdapter: the list whose item views are swiped.
 */
public interface ViewAdapter {
    int getWidth();

    int getChildCount();

    View getChildAt(int index);

    /** The adapter position of an item view of the list. */
    int getChildPosition(View child);

    void requestDisallowInterceptTouchEvent(boolean disallow);
}
