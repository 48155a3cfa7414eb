/*
 * Each menu action reads the fields it needs from the buzz JSON given at construction and acts
 * through the owning fragment's activity. A missing field ends only that action with a printed
 * stack trace, so no toast, dialog or screen follows. Deletion goes through the fragment's
 * confirmDelete instead of straight to the server, while a spam report is sent at once.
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
 * The menu actions for one buzz: copy the link, delete, edit, share and report spam.
 */
class PlaceBuzzActionListener implements LifecycleListener {
  final PlaceBuzzFragment fragment;
  final JSONObject buzz;

  PlaceBuzzActionListener(PlaceBuzzFragment target, JSONObject obj) {
    fragment = target;
    buzz = obj;
  }

  @Override
  public void onCopyUrl() {
    try {
      ((ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
          .setPrimaryClip(ClipData.newPlainText("Buzz url", buzz.getString("url")));
      // The toast comes after the clipboard write, so it is skipped when the buzz has no url.
      Toast.makeText(fragment.getActivity(), "Copied", Toast.LENGTH_SHORT).show();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDelete() {
    try {
      // Only the id is handed on; the fragment decides what happens before any delete request.
      fragment.confirmDelete(buzz.getInt("id"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onEdit() {
    Bundle bundle = new Bundle();
    try {
      // Passes the id and an EditBuzz flag set to true to AddBuzzActivity as intent extras.
      bundle.putInt("BuzzId", buzz.getInt("id"));
      bundle.putBoolean("EditBuzz", true);
      fragment.startActivity(new Intent(fragment.getActivity(), AddBuzzActivity.class)
          .putExtras(bundle));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Share text needs user name, caption and url, with the page's own place; if any is missing,
   * nothing is shared.
   */
  @Override
  public void onShare() {
    try {
      // With place "Lapa", user "Ana" and caption "Samba tonight" the text reads "Checkout this
      // buzz on Lapa by Ana – Samba tonight", then a newline and the url.
      String content = "Checkout this buzz on " + fragment.placeName
          + " by " + buzz.getJSONObject("user").getString("name") + " \u2013 "
          + buzz.getString("caption") + "\n" + buzz.getString("url");
      AppUtils.shareText(fragment.getActivity(), content);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onReport() {
    try {
      BuzzActions.markBuzzSpam(fragment.getActivity(), buzz.getInt("id"), 1);
      // The toast is shown whenever the id is present; it does not depend on anything markBuzzSpam
      // returns.
      Toast.makeText(fragment.getActivity(), "Buzz reported", Toast.LENGTH_SHORT).show();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
