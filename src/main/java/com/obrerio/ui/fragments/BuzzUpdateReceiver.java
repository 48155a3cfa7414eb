/*
 * Receives interaction broadcasts and patches the matching buzz in the fragment's JSON list with
 * its new like count, comment count and like state, then hands the list back to the adapter.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrerio.core.AppLog;

import org.json.JSONException;

class BuzzUpdateReceiver extends BroadcastReceiver {
  final PlaceBuzzFragment fragment;

  BuzzUpdateReceiver(PlaceBuzzFragment target) {
    fragment = target;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Goes ahead only while the fragment is attached, the list's first entry is non-null (an empty
    // array also counts as null here) and the update code is not 102.
    if (fragment.getActivity() != null && !fragment.buzzes.isNull(0) &&
        intent.getIntExtra("Interaction_Update_Code", 0) != 102) {
      for (int i = 0; i < (fragment.buzzes).length(); i++) {
        try {
          // Missing extras read as 0, so an intent without BuzzId matches only a buzz whose id is
          // 0.
          if (intent.getIntExtra("BuzzId", 0) == (fragment.buzzes)
              .getJSONObject(i).getInt("id")) {
            (fragment.buzzes).getJSONObject(i).getJSONObject("like")
                .put("count", intent.getIntExtra("BuzzLikeCount", 0));
            (fragment.buzzes).getJSONObject(i)
                .put("comment_count", intent.getIntExtra("BuzzCommentCount", 0));
            (fragment.buzzes).getJSONObject(i).getJSONObject("like")
                .put("has_liked", intent.getIntExtra("UserLike", 0));
            // Entries were edited in place, so the same array is passed back to refresh the view.
            fragment.adapter.setBuzzes(fragment.buzzes);
            // Stops at the first match; a JSON error on one entry is logged and the scan moves on
            // to the next entry.
            break;
          }
        } catch (JSONException e) {
          AppLog.log(
              "Interaction update error: " + e.getMessage());
        }
      }
    } else {
      AppLog.log("getActivity() error: null");
    }
  }
}
