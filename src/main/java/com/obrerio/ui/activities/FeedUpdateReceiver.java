/*
 * Broadcast receiver that logs and has the driver activity refresh its feeds on every broadcast it
 * gets; it never reads the intent's contents.
 */
package com.obrerio.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FeedUpdateReceiver extends BroadcastReceiver {

    final DriverActivity activity;

    FeedUpdateReceiver(DriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Update feeds", "Success");
        this.activity.refreshFeeds();
    }
}
