/*
 * Checks NotificationDao for each user. Three rows are stored for users 5 and 6. Then the test
 * checks the unread counts for both users, and the full list and the unread list for user 5.
 * Finally markAllRead must clear the unread rows of every user and report false when nothing was
 * left to mark.
 */
package com.obrerio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification store, which shares its database file with the to-do store. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unreadCountAndListAreKeptPerUserUntilMarkedRead() {
        // The to-do store is opened and closed first, so the notification store opens the shared
        // database as that store sets it up.
        new TodoDao(context).open().close();
        NotificationDao dao = new NotificationDao(context).open();
        dao.insertNotification(5, 9, "Ana", "a.png", "Ana liked your buzz", "", 1, 0, 40);
        dao.insertNotification(5, 8, "Joan", "j.png", "Joan follows you", "", 2, 0, 0);
        dao.insertNotification(6, 9, "Ana", "a.png", "Ana commented", "", 3, 0, 41);

        assertEquals(2, dao.countUnread(5));
        assertEquals(1, dao.countUnread(6));
        Cursor list = dao.getNotifications(5);
        assertEquals(2, list.getCount());
        // The messages are compared as a set, so the test does not depend on the order
        // getNotifications returns.
        java.util.Set<String> messages = new java.util.HashSet<>();
        while (list.moveToNext()) {
            messages.add(list.getString(list.getColumnIndex("Message")));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Ana liked your buzz", "Joan follows you")), messages);
        list.close();
        Cursor unread = dao.getUnreadMessages(5);
        assertEquals(2, unread.getCount());
        unread.close();

        // The first call returns true because rows changed. The second call finds nothing unread
        // and returns false.
        assertTrue(dao.markAllRead());
        assertEquals(0, dao.countUnread(5));
        assertEquals(0, dao.countUnread(6));
        assertFalse(dao.markAllRead());
        dao.close();
    }
}
