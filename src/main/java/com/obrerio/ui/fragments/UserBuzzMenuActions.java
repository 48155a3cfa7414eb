/*
 * Carries out the menu actions for one of the user's buzzes, using the buzz JSON and the fragment
 * given at construction. Each action reads the fields it needs from that JSON. A missing field
 * throws JSONException, which is logged, and the action is dropped.
 */
package com.obrerio.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obrerio.callbacks.LifecycleListener;
import com.obrerio.net.BuzzActions;
import com.obrerio.ui.activities.AddBuzzActivity;
import com.obrerio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listen to buzz actions in Share, Edit, Report and Delete mode
 */

class UserBuzzMenuActions implements LifecycleListener {

    final UserBuzzFragment fragment;
    final JSONObject buzzJson;

    UserBuzzMenuActions(UserBuzzFragment fragment, JSONObject buzzJson) {
        this.fragment = fragment;
        this.buzzJson = buzzJson;
    }

    /**
     * The menu actions: share, edit, delete, report and copy the url.
     */
    @Override
    public void onShare() {
        try {
            // With place "Cafe", user "Sam" and caption "Great coffee", this builds "Checkout this
            // buzz on Cafe by Sam – Great coffee" followed by the url on the next line.
            String text = "Checkout this buzz on " + buzzJson.getJSONObject("place").getString("name") + " by " + fragment.userName + " \u2013 " + buzzJson.getString("caption") + "\n" + buzzJson.getString("url");
            AppUtils.shareText(fragment.getActivity(), text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEdit() {
        Bundle bundle = new Bundle();
        try {
            // The buzz id and EditBuzz set to true go to the add-buzz screen as extras.
            bundle.putInt("BuzzId", buzzJson.getInt("id"));
            bundle.putBoolean("EditBuzz", true);

            fragment.startActivity(new Intent(fragment.getActivity(), AddBuzzActivity.class).putExtras(bundle));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDelete() {
        try {
            // Hands the id to the fragment's delete dialog rather than deleting here.
            fragment.showDeleteDialog(buzzJson.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReport() {
        try {
            // The spam flag is sent as 1. The toast shows right after the call, without waiting
            // for a reply.
            BuzzActions.markBuzzSpam(fragment.getActivity(), buzzJson.getInt("id"), 1);
            Toast.makeText(fragment.getActivity(), "Buzz reported", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCopyUrl() {
        // The clip holds the buzz url as plain text under the label "Buzz url".
        try {
            ((ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Buzz url", buzzJson.getString("url")));
            Toast.makeText(fragment.getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
