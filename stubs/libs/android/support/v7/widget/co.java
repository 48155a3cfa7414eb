package android.support.v7.widget;

import android.view.View;

/**
 * Stand-in for RecyclerView's ViewHolder under its shrunk name co: an item view and the adapter
 * position it was last bound to, d().
 */
public class co {

    public final View itemView;
    int position = -1;

    public co(View itemView) {
        this.itemView = itemView;
    }

    /** getAdapterPosition */
    public int d() {
        return position;
    }
}
