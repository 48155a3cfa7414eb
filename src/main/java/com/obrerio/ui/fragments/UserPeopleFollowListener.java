/*
 * Handles follow, unfollow and profile-open events from the people list. A follow change is sent
 * to the server and shown in the fragment's following count. loadPeoplePage is then called with
 * the user id and the new state.
 */
package com.obrerio.ui.fragments;

import android.os.Bundle;

import com.obrerio.callbacks.JsonIntListener;
import com.obrerio.net.BuzzActions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow a particular user and refresh the list
 */

class UserPeopleFollowListener implements JsonIntListener {
    final UserPeopleFragment fragment;

    UserPeopleFollowListener(UserPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollow(int userId) {
        BuzzActions.setFollowing(fragment.getActivity(), userId, 1);
        // The pre-increment updates the stored count before it is shown, so 4 becomes 5 and 5 is
        // displayed.
        fragment.showFollowingCount(++fragment.followingCount);
        fragment.loadPeoplePage(userId, 1);
    }

    @Override
    public void onJsonReceived(JSONObject userObj) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("UserId", userObj.getInt("id"));
            bundle.putString("Username", userObj.getString("name"));
            bundle.putString("Image", userObj.getString("image"));
            // A missing id, name, image or tags field throws, is logged, and no profile opens.
            bundle.putString("Tags", userObj.getString("tags"));

            fragment.openProfile(bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnfollow(int userId) {
        BuzzActions.setFollowing(fragment.getActivity(), userId, 0);
        // The reverse of onFollow: 5 becomes 4, 4 is displayed, and the state passed on is 0.
        fragment.showFollowingCount(--fragment.followingCount);
        fragment.loadPeoplePage(userId, 0);
    }
}
