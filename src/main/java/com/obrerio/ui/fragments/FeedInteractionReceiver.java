/*
 * Applies like and comment changes broadcast for a buzz to the feed's loaded JSON, then refreshes
 * the adapter. It acts only while the fragment is attached, has a list, and the update code is not
 * 101; otherwise it just logs an error.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obrerio.core.AppLog;

import org.json.JSONException;

class FeedInteractionReceiver extends BroadcastReceiver {
    final FeedFragment fragment;

    FeedInteractionReceiver(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() != null && fragment.buzzes != null && intent.getIntExtra("Interaction_Update_Code", 0) != 101) {
            for (int i = 0; i < fragment.buzzes.length(); i++) {
                try {
                    // Only the first buzz with the broadcast id is updated. Missing extras fall
                    // back to 0, so a broadcast without BuzzId matches only a buzz whose id is 0.
                    if (intent.getIntExtra("BuzzId", 0) == fragment.buzzes.getJSONObject(i).getInt("id")) {
                        fragment.buzzes.getJSONObject(i).getJSONObject("like").put("count", intent.getIntExtra("BuzzLikeCount", 0));
                        fragment.buzzes.getJSONObject(i).put("comment_count", intent.getIntExtra("BuzzCommentCount", 0));
                        // has_liked is stored as the integer from UserLike, not as a boolean.
                        fragment.buzzes.getJSONObject(i).getJSONObject("like").put("has_liked", intent.getIntExtra("UserLike", 0));
                        fragment.feedAdapter.setData(fragment.buzzes);
                        break;
                    }
                } catch (JSONException error) {
                    AppLog.log("interaction update error: " + error.getMessage());
                }
            }
        } else {
            Log.e("getActivity()", "Error: null");
        }
    }
}
