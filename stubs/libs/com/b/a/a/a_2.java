package com.b.a.a;

import android.view.View;

/**
 * Stand-in for the swipe-to-dismiss library's ViewAdapter (shrunk name a_2): the list whose item
 * views are swiped.
 */
public interface a_2 {
    int getWidth();

    int getChildCount();

    View getChildAt(int index);

    /** The adapter position of an item view of the list. */
    int getChildPosition(View child);

    void requestDisallowInterceptTouchEvent(boolean disallow);
}
