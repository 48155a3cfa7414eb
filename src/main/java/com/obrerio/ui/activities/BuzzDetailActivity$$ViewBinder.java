/*
 * Binds BuzzDetailActivity's views: the comment box goes into the activity's commentInput field,
 * and the send and cancel buttons get listeners built with this binder and the activity.
 * findRequiredView throws when a view is missing, naming the field or method in its message.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class BuzzDetailActivity$$ViewBinder implements ViewBinder<BuzzDetailActivity> {
  @Override public void bind(final Finder finder, final BuzzDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentInput, "field 'commentInput'");
    target.commentInput = finder.castView(view, R.id.commentInput, "field 'commentInput'");
    view = finder.findRequiredView(source, R.id.commentSend, "method 'sendComment'");
    view.setOnClickListener(new BuzzDetailSendListener(this, target));
    view = finder.findRequiredView(source, R.id.commentCancel, "method 'cancel'");
    view.setOnClickListener(new BuzzDetailCancelListener(this, target));
  }

  @Override public void unbind(BuzzDetailActivity target) {
    // Only the field is cleared; the button listeners stay on the views.
    target.commentInput = null;
  }
}
