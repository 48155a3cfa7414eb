/*
 * Fills ProfileFragment's eight view fields from its inflated layout and attaches click listeners
 * to four of them. The follow button, edit button, buzz count label and follower count label each
 * forward to a no-argument handler on the fragment: onProfileAction, onEditProfile,
 * onBuzzCountClick and onFollowerCountClick. Each id must be present and each view must match the
 * type it is cast to, or binding fails. unbind clears all eight fields so the fragment keeps no
 * view after onDestroyView.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;

public class ProfileFragment$$ViewBinder implements ButterKnife.ViewBinder<com.obrerio.ui.fragments.ProfileFragment> {
  @Override
  public void bind(final Finder finder, final com.obrerio.ui.fragments.ProfileFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profilePager, "field 'topViewPager'");
    target.topViewPager = (android.support.v4.view.ViewPager) finder.castView(view, R.id.profilePager, "field 'topViewPager'");
    view = finder.findRequiredView(source, R.id.buzzAndPeopleViewPager, "field 'bottomViewPager'");
    target.bottomViewPager = (android.support.v4.view.ViewPager) finder.castView(view, R.id.buzzAndPeopleViewPager, "field 'bottomViewPager'");
    view = finder.findRequiredView(source, R.id.user_blur_image, "field 'blurImage'");
    target.blurImage = (android.widget.ImageView) finder.castView(view, R.id.user_blur_image, "field 'blurImage'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (com.viewpagerindicator.CirclePageIndicator) finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.profileAction, "field 'followButton' and method 'onProfileAction'");
    target.followButton = (android.widget.Button) finder.castView(view, R.id.profileAction, "field 'followButton'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap on
    // follow flips the follow state once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onProfileAction();
        }
      });
    // The edit control is cast to the app's own ImageTextView, so the layout must use that view
    // type for this id.
    view = finder.findRequiredView(source, R.id.profileEdit, "field 'editButton' and method 'onEditProfile'");
    target.editButton = (com.obrerio.ui.views.ImageTextView) finder.castView(view, R.id.profileEdit, "field 'editButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onEditProfile();
        }
      });
    // Both count labels also act as tabs: tapping them switches the lower pager to page 0 or page
    // 1 through the fragment's handlers.
    view = finder.findRequiredView(source, R.id.user_buzzes_count, "field 'buzzCount' and method 'onBuzzCountClick'");
    target.buzzCount = (android.widget.TextView) finder.castView(view, R.id.user_buzzes_count, "field 'buzzCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBuzzCountClick();
        }
      });
    view = finder.findRequiredView(source, R.id.user_follower_count, "field 'followerCount' and method 'onFollowerCountClick'");
    target.followerCount = (android.widget.TextView) finder.castView(view, R.id.user_follower_count, "field 'followerCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFollowerCountClick();
        }
      });
  }

  /**
   * Runs after the view is gone; calling a method on any of these fields afterwards gives a
   * NullPointerException.
   */
  @Override
  public void unbind(com.obrerio.ui.fragments.ProfileFragment target) {
    target.topViewPager = null;
    target.bottomViewPager = null;
    target.blurImage = null;
    target.indicator = null;
    target.followButton = null;
    target.editButton = null;
    target.buzzCount = null;
    target.followerCount = null;
  }
}
