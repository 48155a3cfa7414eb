/*
 * ButterKnife binder for SearchLayout. bind looks up the search field and action button in the
 * inflated tree, failing if either is absent. It sends action-button clicks to onClear through
 * SearchClearClickListener. unbind nulls both fields.
 */
package com.obrerio.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class SearchLayout$$ViewBinder implements ButterKnife.ViewBinder<SearchLayout> {
  @Override public void bind(ButterKnife.Finder finder, final SearchLayout target, Object source) {
    target.search = finder.castView(finder.findRequiredView(source, R.id.feedsearch, "field 'search'"), R.id.feedsearch, "field 'search'");
    View view;
    view = finder.findRequiredView(source, R.id.searchActionButton, "field 'actionbutton' and method 'onClear'");
    target.actionbutton = finder.castView(view, R.id.searchActionButton, "field 'actionbutton'");
    view.setOnClickListener(new SearchClearClickListener(this, target));
  }

  @Override public void unbind(SearchLayout target) {
    target.search = null;
    target.actionbutton = null;
  }
}
