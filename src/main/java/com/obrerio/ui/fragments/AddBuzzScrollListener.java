/*
 * Hides the fragment's add-buzz button when the list scrolls one way and brings it back when it
 * scrolls the other way; the remaining endless-scroll callbacks are empty.
 */
package com.obrerio.ui.fragments;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.obrerio.callbacks.EndlessScrollListener;

class AddBuzzScrollListener extends EndlessScrollListener {
  final PlaceBuzzFragment fragment;

  AddBuzzScrollListener(PlaceBuzzFragment target) {
    fragment = target;
  }

  @Override
  public void onLoadMore() {

  }

  @Override
  public void onAtTop(boolean atTop) {

  }

  @Override
  public void onLastItemVisible() {

  }

  @Override
  public void onReset() {

  }

  @Override
  public void onScrollDown() {
    // Returns the button to its laid-out position, slowing as it arrives.
    fragment.addbuzzButton.animate().translationY(0)
        .setInterpolator(new DecelerateInterpolator(2));
  }

  @Override
  public void onScrollUp() {
    // Pushes the button down by its own height plus 50 pixels, so a 120-pixel button travels 170
    // pixels and ends fully past its former spot.
    fragment.addbuzzButton.animate().translationY(fragment.addbuzzButton.getHeight() + 50)
        .setInterpolator(new AccelerateInterpolator(2)).start();
  }
}
