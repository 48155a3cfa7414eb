/*
 * Handles confirming the deletion of one of the user's buzzes. When online it first removes the
 * buzz from the fragment's local list and refreshes the list or the empty view. It then stores and
 * broadcasts the new count and asks the server to delete. Offline it only shows a toast and
 * changes nothing.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obrerio.core.AppLog;
import com.obrerio.net.BuzzActions;
import com.obrerio.store.UserPrefs;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.ToastUtils;

import org.json.JSONException;

/**
 * Delete a buzz and refresh the list
 */

class DeleteBuzzConfirmListener implements DialogInterface.OnClickListener {

    final UserBuzzFragment fragment;
    final int buzzId;

    DeleteBuzzConfirmListener(UserBuzzFragment fragment, int buzzId) {
        this.fragment = fragment;
        this.buzzId = buzzId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtils.isConnected(fragment.getActivity())) {
            for (int i = 0; i < fragment.buzzes.length(); i++) {
                try {
                    // Entries are matched on "id". A JSONException on one entry is logged and the
                    // scan moves on to the next.
                    if ((buzzId == fragment.buzzes.getJSONObject(i).getInt("id"))) {
                        // The result of removeAt replaces the fragment's list, and the adapter and
                        // count below read the new list.
                        fragment.buzzes = AppUtils.removeAt(i, fragment.buzzes);

                        // An empty list switches to the placeholder view; the stored buzz count
                        // follows the list either way.
                        if (fragment.buzzes.length() > 0) {
                            fragment.adapter.updateBuzzes(fragment.buzzes);
                            // With 3 buzzes, for example, the list redraws with 2 and this toast
                            // shows. Deleting the last buzz gives no toast.
                            ToastUtils.showToast(fragment.getActivity(), "Buzz deleted");
                        } else {
                            fragment.updateViewState(false, false, true, "Buzzes will appear here");
                        }
                        UserPrefs.setUserBuzzes(fragment.getActivity(), fragment.buzzes.length());

                        fragment.broadcastBuzzCount(fragment.buzzes.length());
                        // The scan stops at the first match.
                        break;
                    }
                } catch (JSONException e) {
                    AppLog.log("Interaction update error: " + e.getMessage());
                }
            }
            // The server request goes out after the local scan, even when no local entry matched.
            BuzzActions.deleteBuzz(fragment.getActivity(), buzzId);
        } else {
            Toast.makeText(fragment.getActivity(), "Internet required for this action.", Toast.LENGTH_SHORT).show();
        }
    }
}
