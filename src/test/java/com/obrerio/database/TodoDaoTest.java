package com.obrerio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The to-do store as the bookmark runnables and the to-do page use it. */
@RunWith(RobolectricTestRunner.class)
public class TodoDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TodoDao dao;

    @Before
    public void open() {
        dao = new TodoDao(context).open();
    }

    @After
    public void close() {
        dao.close();
    }

    private void bookmarkBuzz(int buzzId, String place) {
        // Buzz bookmarks are type 1, with no end time and fixed coordinates.
        dao.insertTodo(buzzId, 1, place, 0, "Buzz at " + place, 0L, 1, 0, 0L, 0L, 0, 0L, 41.38, 2.17);
    }

    private void bookmarkEvent(int eventId, String name, long start) {
        dao.insertTodo(eventId, 2, "Hall", 0, name, start, 1, 0, 0L, 0L, 0, 0L, 41.4, 2.1);
    }

    @Test
    public void bookmarksAreListedWithActiveOnesFirstAndRemovedByType() {
        bookmarkBuzz(11, "Market");
        bookmarkEvent(21, "Concert", 5000L);
        bookmarkBuzz(12, "Park");
        // Buzz 11 is made inactive, so queryTodos lists it after the two active rows even though
        // it was inserted first.
        dao.setActivationStatus(dao.getTodoIdByType(11), 0);

        Cursor todos = dao.queryTodos(context);
        assertEquals(3, todos.getCount());
        todos.moveToLast();
        assertEquals(11, todos.getInt(todos.getColumnIndex("todo_type_id")));
        assertEquals(0, todos.getInt(todos.getColumnIndex("todo_activation_status")));
        todos.close();

        assertTrue(dao.existsForType(21));
        dao.deleteByType(21);
        assertFalse(dao.existsForType(21));
        // A type id with no row gives 0.
        assertEquals(0, dao.getTodoIdByType(21));
        // deleteTodo takes the row id, so the row id is looked up from the type id first.
        dao.deleteTodo(dao.getTodoIdByType(12));
        assertFalse(dao.existsForType(12));
        assertTrue(dao.existsForType(11));
    }

    @Test
    public void onlyActiveBuzzBookmarksAreLocationTodos() {
        bookmarkBuzz(1, "Beach");
        bookmarkBuzz(2, "Museum");
        bookmarkEvent(3, "Talk", 0L);
        // The museum is made inactive. The event also has coordinates but is not type 1, so Beach
        // is the only located row.
        dao.deactivateTodo(dao.getTodoIdByType(2));

        Cursor located = dao.queryLocationTodos();
        assertEquals(1, located.getCount());
        located.moveToFirst();
        assertEquals("Beach", located.getString(located.getColumnIndex("location_name")));
        // The column is spelled "lattitude" in the table and must be read with that spelling.
        assertEquals(41.38, located.getDouble(located.getColumnIndex("lattitude")), 1e-9);
        located.close();
    }
}
