/*
 * Wires the dialog's camera and gallery views to click listeners built from this binder and the
 * target. The dialog keeps no view fields, so unbind has nothing to clear.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class DialogPictureActionFragment$$ViewBinder implements ButterKnife.ViewBinder<DialogPictureActionFragment> {
  @Override public void bind(final ButterKnife.Finder finder, final DialogPictureActionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera, "method 'onMediaClick'");
    view.setOnClickListener(new PictureActionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gallery, "method 'onMediaClick'");
    view.setOnClickListener(new PictureActionTapListener(this, target));
  }

  @Override public void unbind(DialogPictureActionFragment target) {
  }
}
