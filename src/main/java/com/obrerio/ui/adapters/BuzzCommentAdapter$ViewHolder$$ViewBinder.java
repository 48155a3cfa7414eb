/*
 * Binds the five views of a comment row to BuzzCommentAdapter.ViewHolder by id and releases them
 * again. bind looks up each id in source with findRequiredView, which fails with the quoted field
 * description when the view is missing, and then casts it to the field's type. unbind sets the
 * same five fields to null, so the holder no longer refers to any view.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class BuzzCommentAdapter$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<BuzzCommentAdapter.ViewHolder> {
  @Override public void bind(final ButterKnife.Finder finder, final BuzzCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userProfilePic, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.userProfilePic, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.commentTime, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.commentTime, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.buzzcomment, "field 'commentDescription'");
    target.commentDescription = finder.castView(view, R.id.buzzcomment, "field 'commentDescription'");
    // The row's RelativeLayout is bound as well, so the adapter can colour alternate rows.
    view = finder.findRequiredView(source, R.id.commentItemLayout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.commentItemLayout, "field 'parentLayout'");
  }

  @Override public void unbind(BuzzCommentAdapter.ViewHolder target) {
    target.profileImage = null;
    target.userName = null;
    target.commentTime = null;
    target.commentDescription = null;
    target.parentLayout = null;
  }
}
