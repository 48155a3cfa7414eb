/*
 * Marks every stored notification as read. The notification DAO is opened for this one call and
 * closed afterwards, on whatever thread runs it.
 */
package com.obrerio.ui.activities;

import com.obrerio.database.NotificationDao;

class NotificationSyncRunnable implements Runnable {

    final NotificationActivity activity;

    NotificationSyncRunnable(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final NotificationDao dao = new NotificationDao(this.activity);
        dao.open();
        dao.markAllRead();
        dao.close();
    }
}
