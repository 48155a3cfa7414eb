package com.obrerio.ui.fragments;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders buzz JSON objects by like count, highest first.
 */
class LikeCountComparator implements Comparator {
  final PlaceBuzzFragment fragment;

  LikeCountComparator(PlaceBuzzFragment target) {
    fragment = target;
  }

  /**
   * Counts default to 0. Each count is parsed on its own, so a bad entry sorts as 0 whichever side
   * it is on.
   */
  public int compareLikes(JSONObject obj1, JSONObject obj2) {
    Integer obj1Likes = 0;
    Integer obj2Likes = 0;
    try {
      obj1Likes = obj1.getJSONObject("like").getInt("count");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    try {
      obj2Likes = obj2.getJSONObject("like").getInt("count");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The arguments are reversed to sort in descending order; for likes of 3 and 7 this returns
    // positive, so 7 comes first.
    return (obj2Likes.compareTo(obj1Likes));
  }

  @Override public int compare(Object lhs, Object rhs) {
    return compareLikes((JSONObject) lhs, (JSONObject) rhs);
  }
}
