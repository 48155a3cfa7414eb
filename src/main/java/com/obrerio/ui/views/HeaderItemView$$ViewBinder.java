/*
 * Binds HeaderItemView's image, name and badge fields to their child views by id, and sends taps
 * on the whole view to a HeaderClickListener. findRequiredView fails with the quoted field
 * description if a child is missing. unbind clears the three fields but leaves the click listener
 * attached.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obrerio.R;

public class HeaderItemView$$ViewBinder implements ButterKnife.ViewBinder<HeaderItemView> {
  @Override
  public void bind(Finder finder, HeaderItemView target, Object source) {
    target.itemImage = finder.castView((View) finder.findRequiredView(source, R.id.item_Image, "field 'itemImage'"), R.id.item_Image, "field 'itemImage'");
    target.itemName = finder.castView((View) finder.findRequiredView(source, R.id.item_Name, "field 'itemName'"), R.id.item_Name, "field 'itemName'");
    target.notificationCount = finder.castView((View) finder.findRequiredView(source, R.id.notificationCount, "field 'notificationCount'"), R.id.notificationCount, "field 'notificationCount'");
    // The listener is set on the target itself, so a tap anywhere on the header counts as a click.
    target.setOnClickListener(
      new HeaderClickListener(this, target));
  }

  @Override
  public void unbind(HeaderItemView target) {
    target.itemImage = null;
    target.itemName = null;
    target.notificationCount = null;
  }
}
