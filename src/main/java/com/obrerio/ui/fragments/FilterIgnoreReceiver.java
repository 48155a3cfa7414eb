/*
 * Broadcast receiver that keeps a reference to the filter fragment but takes no action on any
 * broadcast it receives.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FilterIgnoreReceiver extends BroadcastReceiver {
    final FeedFilterFragment fragment;

    FilterIgnoreReceiver(FeedFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
