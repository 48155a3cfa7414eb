/*
 * Switches how the driver screen's sliding menu responds to touches above it, based on the boolean
 * "FilterState" extra of a received broadcast.
 */
package com.obrerio.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FilterStateReceiver extends BroadcastReceiver {

    final DriverActivity activity;

    FilterStateReceiver(DriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false and selects touch mode 1, while true selects mode 2.
        // Nothing changes while slidingMenu is null.
        if (!intent.getBooleanExtra("FilterState", false)) {
            if (this.activity.slidingMenu != null) {
                this.activity.slidingMenu.setTouchModeAbove(1);
            }
        } else if (this.activity.slidingMenu != null) {
            this.activity.slidingMenu.setTouchModeAbove(2);
        }
    }
}
