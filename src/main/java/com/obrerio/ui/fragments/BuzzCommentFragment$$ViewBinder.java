/*
 * Binds BuzzCommentFragment's comment list, progress bar and empty-state stub from the source view
 * by id, failing with the quoted description if any of them is missing. unbind clears the same
 * three fields.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class BuzzCommentFragment$$ViewBinder<T extends BuzzCommentFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buzzCommentList, "field 'buzzList'");
    target.buzzList = finder.castView(view, R.id.buzzCommentList, "field 'buzzList'");
    view = finder.findRequiredView(source, R.id.buzzCommentLoader, "field 'loader'");
    target.loader = finder.castView(view, R.id.buzzCommentLoader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.noBuzzCommentStub, "field 'noCommentStub'");
    target.noCommentStub = finder.castView(view, R.id.noBuzzCommentStub, "field 'noCommentStub'");
  }

  /**
   * Only the field references are dropped; this binder attaches no listeners.
   */
  @Override public void unbind(T target) {
    target.buzzList = null;
    target.loader = null;
    target.noCommentStub = null;
  }
}
