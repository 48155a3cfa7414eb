/*
 * Connects one buzz row's inflated layout to its PlaceBuzzListAdapter.ViewHolder. For each id it
 * looks up the view in source and, where the holder has a field, casts the view into that field.
 * Ids that also carry a click handler get a listener built from this binder and the holder. bind
 * must run before any holder field is read, which the holder constructor ensures. unbind clears
 * the eleven view fields.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class PlaceBuzzListAdapter$ViewHolder$$ViewBinder implements ViewBinder<PlaceBuzzListAdapter.ViewHolder> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted description, naming
   * the field and/or method that needed the view, goes into that failure message. castView
   * converts the found view to the declared type of the target field, so a layout whose view type
   * doesn't match the field also fails here.
   */
  @Override public void bind(final Finder finder, final PlaceBuzzListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userProfilePic, "field 'profileImage' and method 'onProfileClick'");
    target.profileImage = finder.castView(view, R.id.userProfilePic, "field 'profileImage'");
    // The same view object serves as the field value and the click target, so the listener is set
    // after the cast, on the view that was just stored.
    view.setOnClickListener(new PlaceProfileClickListener(this, target));
    view = finder.findRequiredView(source, R.id.buzzImage, "field 'buzzImage' and method 'onImageClick'");
    target.buzzImage = finder.castView(view, R.id.buzzImage, "field 'buzzImage'");
    view.setOnClickListener(new PlaceImageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.buzzStatus, "field 'status'");
    target.status = finder.castView(view, R.id.buzzStatus, "field 'status'");
    view = finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.imageCount, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.comment, "field 'buzzDescription'");
    target.buzzDescription = finder.castView(view, R.id.comment, "field 'buzzDescription'");
    view = finder.findRequiredView(source, R.id.buzzLikeCount, "field 'buzzLikeCount'");
    target.buzzLikeCount = finder.castView(view, R.id.buzzLikeCount, "field 'buzzLikeCount'");
    view = finder.findRequiredView(source, R.id.buzzCommentCount, "field 'buzzCommentCount'");
    target.buzzCommentCount = finder.castView(view, R.id.buzzCommentCount, "field 'buzzCommentCount'");
    view = finder.findRequiredView(source, R.id.extraComment, "field 'extraCommnt' and method 'onExtraOption'");
    target.extraCommnt = finder.castView(view, R.id.extraComment, "field 'extraCommnt'");
    view.setOnClickListener(new PlaceExtraOptionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.buzzLikes, "field 'likeStatus'");
    target.likeStatus = finder.castView(view, R.id.buzzLikes, "field 'likeStatus'");
    view = finder.findRequiredView(source, R.id.likersView, "field 'likersView' and method 'onLikersClick'");
    target.likersView = finder.castView(view, R.id.likersView, "field 'likersView'");
    view.setOnClickListener(new PlaceLikersClickListener(this, target));
    // This id and the four after it only get a click listener and no holder field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.feedbuzzLikeLayout, "method 'onLikeClick'");
    view.setOnClickListener(new PlaceLikeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.placeLayout, "method 'onPlaceClick'");
    view.setOnClickListener(new PlaceNameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.feedBuzzCommentLayout, "method 'onCommentClick'");
    view.setOnClickListener(new PlaceCommentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.buzzMore, "method 'onMoreClick'");
    view.setOnClickListener(new PlaceMoreClickListener(this, target));
    view = finder.findRequiredView(source, R.id.buzzShare, "method 'onShare'");
    view.setOnClickListener(new PlaceShareClickListener(this, target));
  }

  /**
   * Only fields are nulled here; the nine click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(PlaceBuzzListAdapter.ViewHolder target) {
    target.profileImage = null;
    target.buzzImage = null;
    target.userName = null;
    target.status = null;
    target.imageCount = null;
    target.buzzDescription = null;
    target.buzzLikeCount = null;
    target.buzzCommentCount = null;
    target.extraCommnt = null;
    target.likeStatus = null;
    target.likersView = null;
  }
}
