/*
 * Broadcast receiver that makes the filter fragment refresh its location on every broadcast
 * delivered to it, whatever the intent holds.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FilterRefreshReceiver extends BroadcastReceiver {
    final FeedFilterFragment fragment;

    FilterRefreshReceiver(FeedFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshLocation();
    }
}
