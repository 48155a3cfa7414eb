/*
 * Receives like and comment updates for a buzz, copies them into the matching entry of the
 * fragment's buzz list, and redraws the list. An update is ignored when the fragment is detached,
 * when the list is not loaded yet, or when the update code is 103.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrerio.core.AppLog;

import org.json.JSONException;

/**
 * BroadcastReceiver to track updates posted from individual buzz like
 */

class UserBuzzInteractionReceiver extends BroadcastReceiver {
    final UserBuzzFragment userBuzzFragment;

    UserBuzzInteractionReceiver(UserBuzzFragment userBuzzFragment) {
        this.userBuzzFragment = userBuzzFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Each of these cases skips the update and only logs.
        if (userBuzzFragment.getActivity() == null || userBuzzFragment.buzzes == null || intent.getIntExtra("Interaction_Update_Code", 0) == 103) {
            AppLog.log("getActivity() error");
        } else {
            for (int i = 0; i < userBuzzFragment.buzzes.length(); i++) {
                try {
                    // A missing BuzzId extra reads as 0, so it matches only a buzz whose id is 0.
                    if (intent.getIntExtra("BuzzId", 0) == userBuzzFragment.buzzes.getJSONObject(i).getInt("id")) {

                        // A missing count extra is written as 0, so the sender must supply all
                        // three values.
                        userBuzzFragment.buzzes.getJSONObject(i).getJSONObject("like").put("count", intent.getIntExtra("BuzzLikeCount", 0));
                        userBuzzFragment.buzzes.getJSONObject(i).put("comment_count", intent.getIntExtra("BuzzCommentCount", 0));
                        userBuzzFragment.buzzes.getJSONObject(i).getJSONObject("like").put("has_liked", intent.getIntExtra("UserLike", 0));

                        // Only the first matching buzz is updated before the list is redrawn.
                        userBuzzFragment.adapter.updateBuzzes(userBuzzFragment.buzzes);

                        break;
                    }
                } catch (JSONException e) {
                    AppLog.log("Interaction update error:" + e.getMessage());
                }
            }
        }
    }
}
