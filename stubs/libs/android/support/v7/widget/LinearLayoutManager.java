package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for RecyclerView's vertical LinearLayoutManager: answers the list's position queries
 * and scrolls it to a position.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** findFirstVisibleItemPosition */
    public int g() {
        return list.getFirstVisiblePosition();
    }

    /** getChildCount: the items on screen */
    public int n() {
        return list.getChildCount();
    }

    /** getItemCount */
    public int v() {
        return list.getCount();
    }

    /** findLastVisibleItemPosition */
    public int i() {
        return list.getLastVisiblePosition();
    }

    /** scrollToPositionWithOffset */
    public void a(int position, int offset) {
        list.setSelectionFromTop(position, offset);
    }
}
