/*
 * Binds a UserBuzzAdapter.ViewHolder to its row view by resource id. bind looks up each required
 * view in source through the Finder and casts it into the matching holder field. For clickable ids
 * it also attaches a DebouncingOnClickListener that calls the holder's handler, and some ids get
 * only that handler and no field. unbind sets every bound field back to null but leaves the click
 * listeners on the views.
 */
package com.obrerio.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrerio.R;
import com.obrerio.ui.views.ImageTextView;

public class UserBuzzAdapter$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<UserBuzzAdapter.ViewHolder> {
  @Override
  public void bind(ButterKnife.Finder finder, final UserBuzzAdapter.ViewHolder target, Object source) {
    // Reused for each id that needs both a field and a click listener, so the listener is attached
    // to the view just looked up.
    View view;
    // findRequiredView fails when the id is missing from source, and the description string is
    // used in that error message.
    view = (View) finder.findRequiredView(source, R.id.userProfilePic, "field 'profileImage' and method 'onProfileClick'");
    target.profileImage = (ImageView) finder.castView(view, R.id.userProfilePic, "field 'profileImage'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onProfileClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.buzzImage, "field 'buzzImage' and method 'onImageClick'");
    target.buzzImage = (ImageView) finder.castView(view, R.id.buzzImage, "field 'buzzImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    // Display-only views are looked up and cast in a single step, with no listener attached.
    target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userName, "field 'userName'"), R.id.userName, "field 'userName'");
    target.status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buzzStatus, "field 'status'"), R.id.buzzStatus, "field 'status'");
    target.placeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buzzLocation, "field 'placeName'"), R.id.buzzLocation, "field 'placeName'");
    target.imageCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'"), R.id.imageCount, "field 'imageCount'");
    target.buzzDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment, "field 'buzzDescription'"), R.id.comment, "field 'buzzDescription'");
    target.buzzLikeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buzzLikeCount, "field 'buzzLikeCount'"), R.id.buzzLikeCount, "field 'buzzLikeCount'");
    target.buzzCommentCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buzzCommentCount, "field 'buzzCommentCount'"), R.id.buzzCommentCount, "field 'buzzCommentCount'");
    view = (View) finder.findRequiredView(source, R.id.extraComment, "field 'extraCommnt' and method 'onExtraComment'");
    target.extraCommnt = (TextView) finder.castView(view, R.id.extraComment, "field 'extraCommnt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtraComment();
      }
    });
    // The cast requires the buzzLikes view in the layout to be the app's ImageTextView.
    target.likeStatus = (ImageTextView) finder.castView((View) finder.findRequiredView(source, R.id.buzzLikes, "field 'likeStatus'"), R.id.buzzLikes, "field 'likeStatus'");
    view = (View) finder.findRequiredView(source, R.id.likersView, "field 'likersView' and method 'onLikerView'");
    target.likersView = (TextView) finder.castView(view, R.id.likersView, "field 'likersView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikerView();
      }
    });
    // The remaining ids bind no field; each view is looked up only to attach its click handler.
    view = (View) finder.findRequiredView(source, R.id.placeLayout, "method 'onPlaceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.feedbuzzLikeLayout, "method 'onLikeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeLayout();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.feedBuzzCommentLayout, "method 'onCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.buzzShare, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.buzzMore, "method 'onMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views and still hold the
   * final target they captured.
   */
  @Override
  public void unbind(UserBuzzAdapter.ViewHolder target) {
    target.profileImage = null;
    target.buzzImage = null;
    target.userName = null;
    target.status = null;
    target.placeName = null;
    target.imageCount = null;
    target.buzzDescription = null;
    target.buzzLikeCount = null;
    target.buzzCommentCount = null;
    target.extraCommnt = null;
    target.likeStatus = null;
    target.likersView = null;
  }
}
