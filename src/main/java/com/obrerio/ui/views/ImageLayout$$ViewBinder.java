/*
 * ButterKnife binder for ImageLayout. bind looks up the image and delete views in the inflated
 * tree and fails if either is absent, then sends delete clicks to onCancel through
 * ImageLayoutClickListener. unbind nulls both fields.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class ImageLayout$$ViewBinder implements ButterKnife.ViewBinder<ImageLayout> {
  @Override public void bind(ButterKnife.Finder finder, final ImageLayout target, Object source) {
    target.image = finder.castView(finder.findRequiredView(source, R.id.addBuzzImageView, "field 'image'"), R.id.addBuzzImageView, "field 'image'");
    View view;
    view = finder.findRequiredView(source, R.id.deleteImage, "field 'cancel' and method 'onCancel'");
    target.cancel = finder.castView(view, R.id.deleteImage, "field 'cancel'");
    view.setOnClickListener(new ImageLayoutClickListener(this, target));
  }

  @Override public void unbind(ImageLayout target) {
    target.image = null;
    target.cancel = null;
  }
}
