/*
 * Call button handler for the place details view, which reads the contact from the fragment's
 * cached place JSON at tap time.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the place contact to the host through onCallRequested.
 */
class PlaceCallClickListener implements View.OnClickListener {
  final PlaceDetailFragment fragment;

  PlaceCallClickListener(PlaceDetailFragment target) {
    fragment = target;
  }

  @Override
  public void onClick(View v) {
    try {
      // The stored string is parsed again on each tap; without a PlaceContact key the error is
      // printed and the host is not called.
      fragment.listener.onCallRequested(new JSONObject(fragment.placeJson).
          getString("PlaceContact"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
