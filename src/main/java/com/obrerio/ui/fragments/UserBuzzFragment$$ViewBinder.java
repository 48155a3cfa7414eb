/*
 * Connects UserBuzzFragment's list, progress bar and empty-state stub fields to views found by id
 * in the given source. unbind sets them back to null.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class UserBuzzFragment$$ViewBinder implements ButterKnife.ViewBinder<UserBuzzFragment> {
  @Override public void bind(final ButterKnife.Finder finder, final UserBuzzFragment target, Object source) {
    View view;
    // Each lookup fails with the quoted description if its id is missing from the layout.
    view = finder.findRequiredView(source, R.id.buzzList, "field 'buzzList'");
    target.buzzList = finder.castView(view, R.id.buzzList, "field 'buzzList'");
    view = finder.findRequiredView(source, R.id.userBuzzLoader, "field 'loader'");
    target.loader = finder.castView(view, R.id.userBuzzLoader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.noBuzzStub, "field 'noBuzzStub'");
    target.noBuzzStub = finder.castView(view, R.id.noBuzzStub, "field 'noBuzzStub'");
  }

  @Override public void unbind(UserBuzzFragment target) {
    target.buzzList = null;
    target.loader = null;
    target.noBuzzStub = null;
  }
}
