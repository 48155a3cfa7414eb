/*
 * Wires a SearchPeopleAdapter.ViewHolder to its row layout: it looks up three views by id, stores
 * them in the holder's fields and attaches click listeners. The image and the name both call
 * onProfileClick, and the follow button calls onFollowButtonClick. unbind clears the three fields.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class SearchPeopleAdapter$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<SearchPeopleAdapter.ViewHolder> {
  /**
   * target is final so the anonymous listeners can capture it. Each required lookup fails with its
   * description text if the id is absent from source.
   */
  @Override public void bind(ButterKnife.Finder finder, final SearchPeopleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'onProfileClick'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name' and method 'onProfileClick'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_follow_button, "field 'user_follow_button' and method 'onFollowButtonClick'");
    target.user_follow_button = finder.castView(view, R.id.user_follow_button, "field 'user_follow_button'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onFollowButtonClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(SearchPeopleAdapter.ViewHolder target) {
    target.user_image = null;
    target.user_name = null;
    target.user_follow_button = null;
  }
}
