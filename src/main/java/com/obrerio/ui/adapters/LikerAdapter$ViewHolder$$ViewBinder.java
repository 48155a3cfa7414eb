/*
 * Connects a liker row's views to LikerAdapter.ViewHolder: bind finds the picture, name and follow
 * views in the row, stores them in the holder's fields and routes their taps to the holder's
 * handlers, and unbind clears those fields again.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class LikerAdapter$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<LikerAdapter.ViewHolder> {
  @Override public void bind(final Finder finder, final LikerAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with this description when the row layout has no such id, so the
    // layout must contain profilePic, name and follow.
    view = finder.findRequiredView(source, R.id.profilePic, "field 'profileImage' and method 'onProfileView'");
    target.profileImage = finder.castView(view, R.id.profilePic, "field 'profileImage'");
    // The picture and the name both lead to the same profile handler, and the debouncing listener
    // drops a repeated tap that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onProfileView();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'onProfileView'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onProfileView();
      }
    });
    view = finder.findRequiredView(source, R.id.follow, "field 'isFollow' and method 'onFollow'");
    target.isFollow = finder.castView(view, R.id.follow, "field 'isFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFollow();
      }
    });
  }

  @Override public void unbind(LikerAdapter.ViewHolder target) {
    target.profileImage = null;
    target.name = null;
    target.isFollow = null;
  }
}
