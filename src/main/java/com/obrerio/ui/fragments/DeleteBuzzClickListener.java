/*
 * Carries out a confirmed buzz deletion. When online it removes the buzz from the fragment's list,
 * refreshes the adapter, shows a toast and asks the server to delete it. Offline it only shows a
 * toast.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obrerio.core.AppLog;
import com.obrerio.net.BuzzActions;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.ToastUtils;

import org.json.JSONException;

class DeleteBuzzClickListener implements DialogInterface.OnClickListener {
  final PlaceBuzzFragment fragment;
  final int buzzId;

  DeleteBuzzClickListener(PlaceBuzzFragment target, int id) {
    fragment = target;
    buzzId = id;
  }

  @Override public void onClick(DialogInterface dialog, int button) {
    // The network check comes first, so when offline nothing is removed locally and the list still
    // matches the server.
    if (NetworkUtils.isConnected(fragment.getActivity())) {
      for (int i = 0; i < fragment.buzzes.length(); i++) {
        try {
          if (buzzId == fragment.buzzes.getJSONObject(i)
              .getInt("id")) {
            // removeAt returns the array used from then on, so the fragment field is replaced
            // before the adapter receives it.
            fragment.buzzes = AppUtils
                .removeAt(i, (fragment.buzzes));
            fragment.adapter.setBuzzes(fragment.buzzes);
            ToastUtils.showToast(fragment.getActivity(), "Buzz deleted");
            break;
          }
        } catch (JSONException e) {
          AppLog.log(
              "Interaction update error: " + e.getMessage());
        }
      }
      // The server request is sent after the scan even when no local entry matched the id.
      BuzzActions.deleteBuzz(fragment.getActivity(), buzzId);
    } else {
      Toast.makeText(fragment.getActivity(), "Internet required for this action.",
          Toast.LENGTH_SHORT).show();
    }
  }
}
