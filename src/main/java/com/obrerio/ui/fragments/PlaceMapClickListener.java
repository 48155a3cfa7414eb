/*
 * Map button handler that reads the place's coordinates from the fragment's cached JSON at tap
 * time and sends them to the host.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class PlaceMapClickListener implements View.OnClickListener {
  final PlaceDetailFragment fragment;

  PlaceMapClickListener(PlaceDetailFragment target) {
    fragment = target;
  }

  @Override
  public void onClick(View v) {
    try {
      // Both values are parsed as doubles; a missing key or text such as null is caught and
      // printed, and the host gets no map request.
      fragment.listener.onMapRequested(
          Double.parseDouble(new JSONObject(fragment.placeJson)
              .getString("PlaceLat")),
          Double.parseDouble(new JSONObject(fragment.placeJson)
              .getString("PlaceLng")));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
