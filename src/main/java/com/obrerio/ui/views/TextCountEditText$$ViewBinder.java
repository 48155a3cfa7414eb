/*
 * ButterKnife binder for TextCountEditText. bind looks up the edit field and counter label in the
 * inflated tree, failing if either is absent. unbind nulls both fields.
 */
package com.obrerio.ui.views;

import butterknife.ButterKnife;

import com.obrerio.R;

public class TextCountEditText$$ViewBinder implements ButterKnife.ViewBinder<TextCountEditText> {
  @Override public void bind(ButterKnife.Finder finder, final TextCountEditText target, Object source) {
    target.textField = finder.castView(finder.findRequiredView(source, R.id.editField, "field 'textField'"), R.id.editField, "field 'textField'");
    target.textCount = finder.castView(finder.findRequiredView(source, R.id.wordCount, "field 'textCount'"), R.id.wordCount, "field 'textCount'");
  }

  @Override public void unbind(TextCountEditText target) {
    target.textField = null;
    target.textCount = null;
  }
}
