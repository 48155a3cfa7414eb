/*
 * Runnable that records a new follow state for one user in whichever people list the fragment
 * shows, following or followers, as chosen by showingFollowing. It edits the matching JSON entry
 * in place and stores the array back on the fragment.
 */
package com.obrerio.ui.fragments;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Updates the follow status of a user in the currently shown people list
 */

class FollowStatusUpdater implements Runnable {

    final UserPeopleFragment fragment;
    final int userId;
    final int isFollowing;

    FollowStatusUpdater(UserPeopleFragment fragment, int userID, int isFollowing) {
        this.fragment = fragment;
        this.userId = userID;
        this.isFollowing = isFollowing;
    }

    @Override
    public void run() {

        JSONArray peopleArray;

        if (fragment.showingFollowing) {
            peopleArray = fragment.followingPeople;
        } else {
            peopleArray = fragment.followerPeople;
        }

        for (int i = 0; i < peopleArray.length(); i++) {
            try {
                // Only the first entry with this id is updated. An entry that fails to parse is
                // logged and skipped.
                if (this.userId == peopleArray.getJSONObject(i).getInt("id")) {
                    peopleArray.getJSONObject(i).put("isFollowing", this.isFollowing);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The array is written back to the same field it was read from.
        if (fragment.showingFollowing) {
            fragment.followingPeople = peopleArray;
        } else {
            fragment.followerPeople = peopleArray;
        }

    }

}
