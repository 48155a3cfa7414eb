/*
 * Opens the profile of a comment's author when a comment row is tapped, taking the author's UserId
 * from the fragment's comments JSON.
 */
package com.obrerio.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrerio.ui.activities.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Open the profile of the user who commented
 */

class BuzzCommentItemClickListener implements AdapterView.OnItemClickListener {
    final BuzzCommentFragment fragment;

    BuzzCommentItemClickListener(BuzzCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
        Bundle bundle = new Bundle();

        try {
            // The list position is one ahead of the JSON index, so position 1 reads entry 0. A tap
            // at position 0 throws, is logged and opens nothing. The JSON is parsed again on every
            // tap.
            bundle.putInt("UserId", new JSONArray(this.fragment.commentsJson).getJSONObject(pos - 1).getInt("UserId"));
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ProfileActivity.class).putExtras(bundle));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
