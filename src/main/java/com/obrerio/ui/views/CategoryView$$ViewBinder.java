/*
 * Binds CategoryView's check and name fields to their child views by id, and makes the whole view
 * clickable through a CategoryClickListener. findRequiredView fails with the quoted field
 * description if a view is missing. unbind clears the two fields but leaves the click listener in
 * place.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obrerio.R;

public class CategoryView$$ViewBinder implements ButterKnife.ViewBinder<CategoryView> {
  @Override
  public void bind(Finder finder, CategoryView target, Object source) {
    target.categoryName = finder.castView((View) finder.findRequiredView(source, R.id.categoryName, "field 'categoryName'"), R.id.categoryName, "field 'categoryName'");
    target.checkBox = finder.castView((View) finder.findRequiredView(source, R.id.categoryCheck, "field 'checkBox'"), R.id.categoryCheck, "field 'checkBox'");
    // The listener is set on the target itself, so a tap anywhere on the row counts as a click.
    target.setOnClickListener(
      new CategoryClickListener(this, target));
  }

  @Override
  public void unbind(CategoryView target) {
    target.categoryName = null;
    target.checkBox = null;
  }
}
