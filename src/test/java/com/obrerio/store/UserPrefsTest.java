/*
 * Checks clearing on sign-out. The current user's follower file, notification table and badge
 * table are filled, cleared through UserPrefs, then reopened to show they are empty yet still take
 * writes. A second test checks that a file write replaces all earlier content and that a deleted
 * file reads as an empty JSON array.
 */
package com.obrerio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obrerio.data.FileStorage;
import com.obrerio.database.NotificationDao;
import com.obrerio.database.UserFollowingDao;
import com.obrerio.database.UserTagStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session and the stores that sign-out clears. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clearingUserDataEmptiesTheStoresWhichThenWorkAgain() {
        UserPrefs.setUserId(context, 5);
        // The follower file name carries the user id set just before.
        FileStorage.writeFile(context, "5_follower.json", "[{\"id\":1}]");
        NotificationDao notifications = new NotificationDao(context).open();
        notifications.insertNotification(5, 1, "A", "", "hi", "", 1, 0, 0);
        notifications.close();
        UserTagStore tags = new UserTagStore(context).open();
        tags.insertTag(5, 1, 1, "Foodie", 1, 1, "");
        tags.close();
        new UserFollowingDao(context).open().close();

        // One call clears the file and both tables for the stored user.
        UserPrefs.clearUserData(context);

        assertEquals("[]", FileStorage.readFile(context, "5_follower.json"));
        notifications = new NotificationDao(context).open();
        assertEquals(0, notifications.countUnread(5));
        // A write after the clear counts again, so the store still works after being emptied.
        notifications.insertNotification(5, 1, "A", "", "again", "", 1, 0, 0);
        assertEquals(1, notifications.countUnread(5));
        notifications.close();
        tags = new UserTagStore(context).open();
        assertFalse(tags.findTag(5, 1).moveToFirst());
        tags.close();
    }

    @Test
    public void fileStorageReplacesTheWholeFile() {
        FileStorage.writeFile(context, "cache.json", "[1,2,3]");
        FileStorage.writeFile(context, "cache.json", "[\"Caf\u00e9 S\u00e3o\"]");
        // Reading returns the last text with a trailing newline and its accents intact, with
        // nothing left of the first write.
        assertEquals("[\"Caf\u00e9 S\u00e3o\"]\n", FileStorage.readFile(context, "cache.json"));
        FileStorage.deleteFile(context, "cache.json");
        assertTrue(FileStorage.readFile(context, "cache.json").equals("[]"));
    }
}
