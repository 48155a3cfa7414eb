/*
 * Share button handler that builds a short text naming the place and passes it to the share
 * helper.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import com.obrerio.util.AppUtils;

import org.json.JSONObject;

class PlaceShareClickListener implements View.OnClickListener {
  final PlaceDetailFragment fragment;

  PlaceShareClickListener(PlaceDetailFragment target) {
    fragment = target;
  }

  @Override public void onClick(View v) {
    try {
      // For a place named Lapa the text starts "Hey! Checkout the Buzz of Lapa on #ObreRio", then
      // a newline and the store link. Any failure is printed and nothing is shared.
      String content =
          "Hey! Checkout the Buzz of " + new JSONObject(fragment.placeJson).getString("PlaceName") +
              " on #ObreRio \nhttps://play.google.com/store/apps/details?id=com.obrerio";
      AppUtils.shareText(fragment.getActivity(), content);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
