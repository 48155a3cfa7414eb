/*
 * Carries out the actions offered on one feed buzz's menu, each working on the buzz JSON given at
 * construction. Share builds a text from the place, author, caption and address. Edit opens the
 * add-buzz screen in edit mode, and delete asks the fragment for a confirmation dialog. Report
 * flags the buzz as spam on the server, and copy puts its address on the clipboard. Every action
 * logs an analytics event after its try block, so the event is recorded even when a JSON key is
 * missing.
 */
package com.obrerio.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.callbacks.LifecycleListener;
import com.obrerio.net.BuzzActions;
import com.obrerio.ui.activities.AddBuzzActivity;
import com.obrerio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The buzz menu actions: share, edit, delete, report and copy the URL.
 */
class FeedBuzzActionHandler implements LifecycleListener {
    final FeedFragment fragment;
    final JSONObject buzz;

    FeedBuzzActionHandler(FeedFragment fragment, JSONObject buzz) {
        this.fragment = fragment;
        this.buzz = buzz;
    }

    @Override
    public void onShare() {
        String text = "";
        try {
            // For example, place X, user Y, caption Z and address U give "Checkout this buzz on X
            // by Y – Z", followed by U on a new line.
            text = "Checkout this buzz on " + buzz.getJSONObject("place").getString("name") + " by " + buzz.getJSONObject("user").getString("name") + " – " + buzz.getString("caption") + "\n" + buzz.getString("url");
            AppUtils.shareText((Context) fragment.getActivity(), text);
        } catch (JSONException error) {
            error.printStackTrace();
        }
        new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Buzz", "ShareClick", "Buzz shared");
    }

    @Override
    public void onEdit() {
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("BuzzId", buzz.getInt("id"));
            // The id and the EditBuzz flag travel as intent extras for the add-buzz screen to
            // read.
            bundle.putBoolean("EditBuzz", true);
            fragment.startActivity(new Intent(fragment.getActivity(), AddBuzzActivity.class).putExtras(bundle));
        } catch (JSONException error) {
            error.printStackTrace();
        }
        new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Buzz", "EditClick", "Buzz edited");
    }

    @Override
    public void onDelete() {
        try {
            // Hands the id to the fragment's dialog rather than deleting here.
            fragment.showDeleteDialog(buzz.getInt("id"));
        } catch (JSONException error) {
            error.printStackTrace();
        }
        new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Buzz", "DeleteClick", "Buzz deleted");
    }

    @Override
    public void onReport() {
        try {
            BuzzActions.markBuzzSpam(fragment.getActivity(), buzz.getInt("id"), 1);
            Toast.makeText(fragment.getActivity(), "Buzz reported", Toast.LENGTH_SHORT).show();
        } catch (JSONException error) {
            error.printStackTrace();
        }
        new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Buzz", "ReportClick", "Buzz reported");
    }

    @Override
    public void onCopyUrl() {
        try {
            ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Buzz url", buzz.getString("url"));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(fragment.getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        } catch (JSONException error) {
            error.printStackTrace();
        }
        new AnalyticsTracker(fragment.getActivity()).trackEvent("Feed", "Buzz", "CopyUrlClick", "Buzz url copied");
    }
}
