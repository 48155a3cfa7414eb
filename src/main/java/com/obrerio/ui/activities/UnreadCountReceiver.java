/*
 * Updates the unread-notification badges when a broadcast arrives with extras. The header item at
 * headerViewIds[0] shows the "unread_count" value or hides its badge. The sidebar fragment, if
 * present, receives the same count.
 */
package com.obrerio.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrerio.ui.fragments.SidebarFragment;
import com.obrerio.ui.views.HeaderItemView;

class UnreadCountReceiver extends BroadcastReceiver {

    final DriverActivity activity;

    UnreadCountReceiver(DriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents without extras are ignored. Extras without unread_count give a count of 0, which
        // hides the header badge.
        if (intent.getExtras() != null) {
            final int count = intent.getIntExtra("unread_count", 0);
            if (count > 0) {
                ((HeaderItemView) this.activity.findViewById(this.activity.headerViewIds[0])).setNotificationCount(count);
            } else {
                ((HeaderItemView) this.activity.findViewById(this.activity.headerViewIds[0])).hideNotification();
            }

            // The sidebar is found by its fragment tag and may not exist, which is why it is
            // checked for null.
            SidebarFragment sidebar = (SidebarFragment) this.activity.getSupportFragmentManager().findFragmentByTag("SidebarFragment");
            if (sidebar != null) {
                sidebar.setNotifyCount(count);
            }
        }
    }
}
