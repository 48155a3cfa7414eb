/*
 * Sort button handler for the place details view; it passes no data and leaves the sorting to the
 * host listener.
 */
package com.obrerio.ui.fragments;

import android.view.View;

/**
 * Tells the host to sort through onSortRequested.
 */
class PlaceSortClickListener implements View.OnClickListener {
  final PlaceDetailFragment fragment;

  PlaceSortClickListener(PlaceDetailFragment target) {
    fragment = target;
  }

  @Override
  public void onClick(View v) {
    fragment.listener.onSortRequested();
  }
}
