package com.swipelist.callback;

import android.view.View;

/**
 * Stand-in for the swipe list library's click callback: the view tapped inside an item (the item
 * itself where no child with an id was hit) and the item's position.
 */
public interface OnItemViewClickListener {
    void onItemViewClick(View view, int position);
}
