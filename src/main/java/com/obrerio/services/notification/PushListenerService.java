package com.obrerio.services.notification;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.obrerio.database.NotificationDao;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.DriverActivity;

/**
 * Receives the server's pushes (a like, a comment, a follow ...): each is kept as an unread
 * notification for the signed-in user, and the main screen is told the new unread count.
 */
public class PushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        int userId = UserPrefs.getUserId(this);
        NotificationDao notifications = new NotificationDao(this);
        notifications.open();
        // Numeric fields that are missing or not numbers are stored as 0, and missing text fields
        // as empty strings.
        notifications.insertNotification(userId, parse(data.getString("NotifierId")), data.getString("NotifierName", ""),
                data.getString("NotifierImage", ""), data.getString("Message", ""), data.getString("NotifierTags", ""),
                parse(data.getString("ActionCode")), 0, parse(data.getString("BuzzId")));
        // Counted after the insert, so the broadcast count includes this push.
        int unread = notifications.countUnread(userId);
        notifications.close();
        sendBroadcast(new Intent(DriverActivity.UNREAD_COUNT).putExtra("unread_count", unread));
    }

    /**
     * Integer.parseInt also throws NumberFormatException on null, so an absent key gives 0 too.
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
