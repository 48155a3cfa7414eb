package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for RecyclerView's vertical LinearLayoutManager: answers the list's position queries
 * and scrolls it to a position.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** NO_POSITION (-1) while no item is shown */
    public int findFirstVisibleItemPosition() {
        return list.getChildCount() == 0 ? -1 : list.getFirstVisiblePosition();
    }

    /** the items on screen */
    public int getChildCount() {
        // Fails until setLayoutManager runs; the library's returns 0.
        return list.getChildCount();
    }

    public int getItemCount() {
        return list.getCount();
    }

    /** NO_POSITION (-1) while no item is shown */
    public int findLastVisibleItemPosition() {
        return list.getChildCount() == 0 ? -1 : list.getLastVisiblePosition();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        list.setSelectionFromTop(position, offset);
    }
}
