/*
 * Connects the feed fragment to its layout: bind looks up each view id in the source, casts it to
 * the type of the matching field and stores it on the target, and also gives the add-buzz button a
 * click listener. unbind sets the same nine fields back to null, so bind must run before the
 * fragment uses these fields and unbind after it is done with them.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class FeedFragment$$ViewBinder implements ViewBinder<FeedFragment> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the source, so
   * every view named here must exist in the layout being bound.
   */
  @Override public void bind(final Finder finder, final FeedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedEveryoneList, "field 'buzzList'");
    target.buzzList = finder.castView(view, R.id.feedEveryoneList, "field 'buzzList'");
    view = finder.findRequiredView(source, R.id.buzzListLoader, "field 'loader'");
    target.loader = finder.castView(view, R.id.buzzListLoader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.loadMoreLoader, "field 'loaderLoadMore'");
    target.loaderLoadMore = finder.castView(view, R.id.loadMoreLoader, "field 'loaderLoadMore'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'swipeView'");
    target.swipeView = finder.castView(view, R.id.refreshLayout, "field 'swipeView'");
    view = finder.findRequiredView(source, R.id.noBuzzStub, "field 'noBuzzStub'");
    target.noBuzzStub = finder.castView(view, R.id.noBuzzStub, "field 'noBuzzStub'");
    view = finder.findRequiredView(source, R.id.drawerStub, "field 'drawerParent'");
    target.drawerParent = finder.castView(view, R.id.drawerStub, "field 'drawerParent'");
    view = finder.findRequiredView(source, R.id.tabContainer, "field 'headerTab'");
    target.headerTab = finder.castView(view, R.id.tabContainer, "field 'headerTab'");
    // This view is used both as a field and for a click handler, so its lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.addBuzzButton, "field 'addBuzz' and method 'onAddBuzz'");
    target.addBuzz = finder.castView(view, R.id.addBuzzButton, "field 'addBuzz'");
    // The listener is set on the looked-up view and is given both this binder and the target.
    view.setOnClickListener(new FeedAddBuzzClickListener(this, target));
    view = finder.findRequiredView(source, R.id.searchContainer, "field 'searchFeed'");
    target.searchFeed = finder.castView(view, R.id.searchContainer, "field 'searchFeed'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the add-buzz view.
   */
  @Override public void unbind(FeedFragment target) {
    target.buzzList = null;
    target.loader = null;
    target.loaderLoadMore = null;
    target.swipeView = null;
    target.noBuzzStub = null;
    target.drawerParent = null;
    target.headerTab = null;
    target.addBuzz = null;
    target.searchFeed = null;
  }
}
