/*
 * Runs when the user confirms deleting a buzz. With a connection, it sends the delete request,
 * drops the buzz from the fragment's loaded list and refreshes the adapter; without one, it only
 * shows a toast.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.core.AppLog;
import com.obrerio.net.BuzzActions;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.ToastUtils;

import org.json.JSONException;

class FeedDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FeedFragment fragment;
    final int buzzId;

    FeedDeleteConfirmListener(FeedFragment fragment,int buzzId) {
        this.fragment = fragment;
        this.buzzId = buzzId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (NetworkUtils.isConnected(fragment.getActivity())) {
            BuzzActions.deleteBuzz(fragment.getActivity(), buzzId);
            // Scans for the first buzz with a matching id. The fragment's list is replaced by
            // removeAt's result, so the loop stops at once.
            for (int j = 0; j < fragment.buzzes.length(); j++) {
                try {
                    if (buzzId == fragment.buzzes.getJSONObject(j).getInt("id")) {
                        fragment.buzzes = AppUtils.removeAt(j, fragment.buzzes);
                        fragment.feedAdapter.setData(fragment.buzzes);
                        ToastUtils.showToast(fragment.getActivity(), "Buzz deleted");
                        break;
                    }
                } catch (JSONException error) {
                    // A buzz whose JSON cannot be read is logged and skipped. If no buzz matches,
                    // the list and adapter stay as they were and no toast appears.
                    AppLog.log("Interaction broadcast error: " + error.getMessage());
                }
            }
            new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Buzz", "Delete", "User deleted the buzz");
        } else
            Toast.makeText(fragment.getActivity(), "Internet required for this action.", Toast.LENGTH_SHORT).show();
    }
}
