/*
 * Checks the badge store through one open instance. Three rows for two users are inserted, then
 * looked up by user and tag, listed by category, updated per user and category, and summed per
 * category before the store is closed.
 */
package com.obrerio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The badge store that account set-up fills and the side menu and badge dialog read. */
@RunWith(RobolectricTestRunner.class)
public class UserTagStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void badgesAreFoundPerUserAndCategoryAndTheirTotalsUpdated() {
        UserTagStore store = new UserTagStore(context).open();
        // Arguments run user, tag, category, name, minimum buzzes, current total and description.
        store.insertTag(7, 100, 3, "Foodie", 5, 2, "Five food buzzes");
        store.insertTag(7, 101, 4, "Walker", 10, 0, "Ten walks");
        // The same tag for another user is a separate row, which later shows that updates stay
        // within one user.
        store.insertTag(8, 100, 3, "Foodie", 5, 9, "Five food buzzes");

        // The cursor is read without moving first, so findTag returns it already on its row.
        Cursor badge = store.findTag(7, 101);
        assertEquals("Walker", badge.getString(0));
        assertEquals(10, badge.getInt(1));
        assertEquals(4, badge.getInt(2));
        assertEquals("Ten walks", badge.getString(3));
        badge.close();

        assertEquals(2, store.queryByCategory(3).getCount());
        // No row for category 9 gives null rather than an empty cursor.
        assertNull(store.queryByUserCategory(7, 9));
        assertTrue(store.updateTotalBuzz(7, 3, 6));
        assertFalse(store.updateTotalBuzz(7, 9, 6));
        Cursor mine = store.queryByUserCategory(7, 3);
        assertEquals(100, mine.getInt(0));
        assertEquals(6, mine.getInt(2));
        mine.close();
        Cursor others = store.queryByUserCategory(8, 3);
        assertEquals(9, others.getInt(2));
        others.close();
        assertEquals(2, store.queryCategoryTotals().getCount());
        store.close();
    }
}
