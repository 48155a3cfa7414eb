/*
 * Binds UserPeopleFragment's views from an inflated layout and clears them again. bind looks up
 * each required view by id, casts it to the field's type and stores it. The two tab labels also
 * get debounced click listeners that pass the tapped view to the fragment's onClick. unbind nulls
 * the same six fields, so the fragment holds no views after its view is destroyed.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class UserPeopleFragment$$ViewBinder implements ButterKnife.ViewBinder<UserPeopleFragment> {
  @Override public void bind(ButterKnife.Finder finder, final UserPeopleFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description text if the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.user_following, "field 'user_following' and method 'onClick'");
    target.user_following = finder.castView(view, R.id.user_following, "field 'user_following'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_follower, "field 'user_follower' and method 'onClick'");
    target.user_follower = finder.castView(view, R.id.user_follower, "field 'user_follower'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These four views are only looked up and cast; they get no listener.
    target.peopleList = finder.castView((View) finder.findRequiredView(source, R.id.peopleList, "field 'peopleList'"), R.id.peopleList, "field 'peopleList'");
    target.loader = finder.castView((View) finder.findRequiredView(source, R.id.peopleLoader, "field 'loader'"), R.id.peopleLoader, "field 'loader'");
    target.noResponseStub = finder.castView((View) finder.findRequiredView(source, R.id.noFollowingStub, "field 'noResponseStub'"), R.id.noFollowingStub, "field 'noResponseStub'");
    target.search = finder.castView((View) finder.findRequiredView(source, R.id.peopleSearch, "field 'search'"), R.id.peopleSearch, "field 'search'");
  }

  @Override public void unbind(UserPeopleFragment target) {
    target.user_following = null;
    target.user_follower = null;
    target.peopleList = null;
    target.loader = null;
    target.noResponseStub = null;
    target.search = null;
  }
}
