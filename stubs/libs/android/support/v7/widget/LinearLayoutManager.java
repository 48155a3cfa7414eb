package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for RecyclerView's vertical LinearLayoutManager: answers the list's position queries
 * and scrolls it to a position.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** findFirstVisibleItemPosition; NO_POSITION (-1) while no item is shown */
    public int g() {
        return list.getChildCount() == 0 ? -1 : list.getFirstVisiblePosition();
    }

    /** getChildCount: the items on screen */
    public int n() {
        return list.getChildCount();
    }

    /** getItemCount */
    public int v() {
        return list.getCount();
    }

    /** findLastVisibleItemPosition; NO_POSITION (-1) while no item is shown */
    public int i() {
        return list.getChildCount() == 0 ? -1 : list.getLastVisiblePosition();
    }

    /** scrollToPositionWithOffset */
    public void a(int position, int offset) {
        list.setSelectionFromTop(position, offset);
    }
}
