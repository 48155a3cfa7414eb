/*
 * Connects BuzzDetailFragment's widget fields to the views in an inflated layout, and clears them
 * again. bind finds each view by resource id in the source, casts it to the field's type and
 * stores it on the target. For five of them it also sets a click listener built from this binder
 * and the target. unbind sets the same twelve fields back to null, so the fragment keeps no
 * references to views that are gone.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class BuzzDetailFragment$$ViewBinder implements ButterKnife.ViewBinder<BuzzDetailFragment> {
  @Override public void bind(final ButterKnife.Finder finder, final BuzzDetailFragment target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is absent from the layout. The
    // quoted text names the field, and the click method where one is wired, so the failure points
    // at the right member.
    view = finder.findRequiredView(source, R.id.buzzLikeCount, "field 'likesCount'");
    target.likesCount = finder.castView(view, R.id.buzzLikeCount, "field 'likesCount'");
    view = finder.findRequiredView(source, R.id.likerList, "field 'likers' and method 'onLikerList'");
    target.likers = finder.castView(view, R.id.likerList, "field 'likers'");
    // Only five views get a listener: the likers list, like button, status, buzz image and profile
    // picture. The rest only display text or images.
    view.setOnClickListener(new BuzzLikerListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.placebuzzimageCount, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.placebuzzimageCount, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.buzzCommentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.buzzCommentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.buzzLikes, "field 'likeButton' and method 'onLikeClick'");
    target.likeButton = finder.castView(view, R.id.buzzLikes, "field 'likeButton'");
    view.setOnClickListener(new BuzzLikeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.username, "field 'name'");
    target.name = finder.castView(view, R.id.username, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.detail_buzz_status, "field 'status' and method 'onStatusClick'");
    target.status = finder.castView(view, R.id.detail_buzz_status, "field 'status'");
    view.setOnClickListener(new BuzzStatusClickListener(this, target));
    view = finder.findRequiredView(source, R.id.commentImage, "field 'buzzImage' and method 'onCommentImage'");
    target.buzzImage = finder.castView(view, R.id.commentImage, "field 'buzzImage'");
    view.setOnClickListener(new CommentImageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.picture, "field 'profilePic' and method 'onProfileClick'");
    target.profilePic = finder.castView(view, R.id.picture, "field 'profilePic'");
    view.setOnClickListener(new ProfileClickListener(this, target));
    view = finder.findRequiredView(source, R.id.place_address, "field 'placeAddress'");
    target.placeAddress = finder.castView(view, R.id.place_address, "field 'placeAddress'");
  }

  /**
   * Runs when the fragment's view is torn down. It clears only the fragment's field references and
   * leaves the listeners set on the views themselves.
   */
  @Override public void unbind(BuzzDetailFragment target) {
    target.likesCount = null;
    target.likers = null;
    target.imageCount = null;
    target.commentCount = null;
    target.likeButton = null;
    target.name = null;
    target.time = null;
    target.comment = null;
    target.status = null;
    target.buzzImage = null;
    target.profilePic = null;
    target.placeAddress = null;
  }
}
