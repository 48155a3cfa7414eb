/*
 * Wires the add-buzz screen's views to an AddBuzzFragment. bind looks up each required view in
 * source by id, stores the typed view in the matching target field, and attaches debounced click
 * handlers that call the fragment's action methods. unbind clears the same fields so the fragment
 * stops holding the views.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

/**
 * T lets one binder serve AddBuzzFragment and its subclasses, since every access goes through
 * fields and methods that AddBuzzFragment declares.
 */
public class AddBuzzFragment$$ViewBinder<T extends AddBuzzFragment> implements ViewBinder<T> {
  /**
   * In this program source is the fragment's inflated root view. Each lookup throws, using the
   * quoted description, if the id is absent, so a layout missing any of these ids fails here
   * rather than later with a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBuzz, "field 'status'");
    // castView casts to the field's declared type, so changing a field's type without changing the
    // widget in the layout breaks binding at this point.
    target.status = finder.castView(view, R.id.statusBuzz, "field 'status'");
    view = finder.findRequiredView(source, R.id.placeSearch, "field 'placeSearch'");
    target.placeSearch = finder.castView(view, R.id.placeSearch, "field 'placeSearch'");
    view = finder.findRequiredView(source, R.id.landmark_search, "field 'landmark'");
    target.landmark = finder.castView(view, R.id.landmark_search, "field 'landmark'");
    view = finder.findRequiredView(source, R.id.bannerImage, "field 'bannerImage'");
    target.bannerImage = finder.castView(view, R.id.bannerImage, "field 'bannerImage'");
    view = finder.findRequiredView(source, R.id.commentBuzz, "field 'comment'");
    target.comment = finder.castView(view, R.id.commentBuzz, "field 'comment'");
    view = finder.findRequiredView(source, R.id.imageLayout, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.imageLayout, "field 'imageContainer'");
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.buzzButton, "field 'buzzButton' and method 'onAddBuzz'");
    target.buzzButton = finder.castView(view, R.id.buzzButton, "field 'buzzButton'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on post calls onAddBuzz once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onAddBuzz();
        }
      });
    view = finder.findRequiredView(source, R.id.locationLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.locationLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.landmarkParentLayout, "field 'landmarkLayout'");
    target.landmarkLayout = finder.castView(view, R.id.landmarkParentLayout, "field 'landmarkLayout'");
    view = finder.findRequiredView(source, R.id.categoryLayout, "field 'catLayout'");
    target.catLayout = finder.castView(view, R.id.categoryLayout, "field 'catLayout'");
    view = finder.findRequiredView(source, R.id.landmark_separator, "field 'separatorView'");
    // separatorView is declared as a plain View, so the found view is assigned without a cast.
    target.separatorView = view;
    // Views bound only for clicks get no field and are therefore not touched in unbind.
    view = finder.findRequiredView(source, R.id.current_location, "method 'onCurrentLocation'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onCurrentLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.camera, "method 'onCameraClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onCameraClick();
        }
      });
    view = finder.findRequiredView(source, R.id.gallery, "method 'onGallery'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onGallery();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelBuzz, "method 'cancelBuzz'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.cancelBuzz();
        }
      });
  }

  /**
   * Nulls every field that bind assigned; the click listeners stay on the views themselves and are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.status = null;
    target.placeSearch = null;
    target.landmark = null;
    target.bannerImage = null;
    target.comment = null;
    target.imageContainer = null;
    target.buzzButton = null;
    target.searchLayout = null;
    target.landmarkLayout = null;
    target.catLayout = null;
    target.separatorView = null;
  }
}
