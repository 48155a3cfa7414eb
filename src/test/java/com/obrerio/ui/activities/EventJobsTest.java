/*
 * Robolectric tests that drive the main screen's events page, calendar, to-do page and
 * recommendation cards against the test backend, with Ann signed in and Bob as the other poster.
 * Each test builds DriverActivity, switches pages with header clicks, waits with until for lists
 * to fill, then checks visible text, started intents, scheduled alarms or card counts. Private
 * helpers find the calendar's day grid and a day's position in it, and build touch gestures in a
 * RecyclerView's own coordinates so that rows handle taps and swipes through their real touch
 * code.
 */
package com.obrerio.ui.activities;

import static com.obrerio.testing.AppRunner.click;
import static com.obrerio.testing.AppRunner.texts;
import static com.obrerio.testing.AppRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obrerio.R;
import com.obrerio.backend.BackendServer;
import com.obrerio.net.ApiClient;
import com.obrerio.testing.AppRunner;
import com.obrerio.ui.views.calendar.date.CalendarDay;
import com.obrerio.ui.views.swipecard.SwipeCardLayout;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The events page and its calendar, the to-do page and its reminders, and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /**
     * The Robolectric application, used here to reach the alarm manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * Ids returned by register, passed to postBuzz as the author.
     */
    private int ann;
    private int bob;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        ann = AppRunner.register("Ann", "ann@example.com", "pw");
        bob = AppRunner.register("Bob", "bob@example.com", "pw");
        // Signed in only after both accounts exist, so every test acts as Ann.
        AppRunner.signedIn(ann);
    }

    /**
     * Blocks until the adapter exists and both its item count and the number of laid-out child
     * views equal rows, so getChildAt(0) through getChildAt(rows - 1) can be read afterwards.
     */
    private static RecyclerView waitForRows(Activity screen, int listId, final int rows) {
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Items can be counted before layout has made views for them, which is why the
                // child count is also checked.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows;
            }
        });
        return list;
    }

    /**
     * Two events start out listed; the calendar marks today with three markers, and picking
     * tomorrow leaves only that day's event, whose detail opens from its image.
     */
    @Test
    public void eventsOfADayPickedOnTheCalendarAndAnEventsDetail() throws Exception {
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        click(main.findViewById(R.id.headerEvents));
        RecyclerView events = waitForRows(main, R.id.eventList, 2);
        assertTrue(texts(events.getChildAt(0)).contains("Craft Market"));
        assertTrue(texts(events.getChildAt(1)).contains("Open Air Concert"));

        click(main.findViewById(R.id.calendarButton));
        // Robolectric records the started intent instead of launching it, so the calendar is built
        // from that captured intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        final CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        // The grid shows up inside the container only after loading, so the wait needs both
        // visibility and a GridView somewhere in its tree.
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return calendar.findViewById(R.id.calendarContainer).getVisibility() == View.VISIBLE
                        && find((ViewGroup) calendar.findViewById(R.id.calendarContainer)) != null;
            }
        });
        // Runs queued main-looper work so the grid's adapter is settled before its cells are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView days = find((ViewGroup) calendar.findViewById(R.id.calendarContainer));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int today = position(days, CalendarDay.today());
        // A null convertView makes the adapter build a fresh cell, so the marker count comes from
        // the adapter's own output.
        ViewGroup todayCell = (ViewGroup) days.getAdapter().getView(today, null, days);
        assertEquals(3, ((ViewGroup) todayCell.findViewById(R.id.markerLayout)).getChildCount());
        int next = position(days, CalendarDay.from(tomorrow));
        // A null view still reaches the grid's item-click listener with the clicked position and
        // id.
        days.performItemClick(null, next, next);
        assertTrue(calendar.isFinishing());
        // The calendar's result is handed back to main by hand; this is how main learns the picked
        // day in this runner.
        shadowOf(main).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.eventList);
                return list.getChildCount() == 1 && texts(list).contains("Morning Run");
            }
        });

        // The row's background image is the view tapped to open the detail screen.
        click(((RecyclerView) main.findViewById(R.id.eventList)).getChildAt(0).findViewById(R.id.backgroundImage));
        Activity detail = AppRunner.next(main);
        assertEquals(EventDetailActivity.class, detail.getClass());
        // Lets the detail screen finish filling its views before the description is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("A 5 km run along the river."));
    }

    /**
     * Depth-first search of the view tree that returns the first GridView met, or null when none
     * exists.
     */
    private static GridView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof GridView) {
                return (GridView) child;
            }
            // When the subtree holds a grid, find runs again on it to return that grid.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Matches by CalendarDay equality against each adapter item; returns -1 when the day is not in
     * the grid.
     */
    private static int position(GridView days, CalendarDay day) {
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (day.equals(days.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Where a view inside the list sits, in the list's coordinates. */
    private static float[] spot(RecyclerView list, View view) {
        // Starts at the view's center, then adds each view's offset up to but not including list;
        // a 40x20 icon at left 300 in a row whose top is 120 gives (320, 130).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View v = view; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        return new float[]{x, y};
    }

    /**
     * Sends DOWN at (x1, y1), ten MOVE events 10 ms apart stepping evenly toward x2 at the same y,
     * then UP at 120 ms; equal x1 and x2 make a tap.
     */
    private static void touch(RecyclerView list, float x1, float y1, float x2) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * step / 10, y1, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x2, y1, 0));
        // Runs whatever the gesture posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, View view) {
        float[] at = spot(list, view);
        touch(list, at[0], at[1], at[0]);
    }

    private static void swipe(RecyclerView list, View row) {
        float[] at = spot(list, row);
        // Drags from 10 px inside the left edge to 10 px inside the right edge, at the row's
        // vertical center.
        touch(list, 10, at[1], list.getWidth() - 10);
    }

    /**
     * One feed buzz and one event are bookmarked; on the to-do page the concert's reminder is
     * toggled, a swipe is undone and then confirmed, and the buzz left over opens its detail.
     */
    @Test
    public void toDoPageListsBookmarksSwipesWithUndoAndOpensThem() throws Exception {
        AppRunner.postBuzz(bob, "Fig stall", "", 2, "Riverside Market");
        // Changed in the backend state before the screen is built, so the loaded event carries
        // this time.
        backend.state().events.get(900001).put("time", "23:59:59");
        final DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        RecyclerView feed = waitForRows(main, R.id.feedEveryoneList, 1);
        click(feed.getChildAt(0).findViewById(R.id.bookMark));
        click(main.findViewById(R.id.headerEvents));
        RecyclerView events = waitForRows(main, R.id.eventList, 2);
        click(events.getChildAt(1).findViewById(R.id.event_bookmark));

        click(main.findViewById(R.id.headerTodo));
        RecyclerView todo = waitForRows(main, R.id.recommendationList, 2);
        // The test does not rely on the order of the two to-do rows, so the concert row is picked
        // by its text.
        View concert = todo.getChildAt(texts(todo.getChildAt(0)).contains("Open Air Concert") ? 0 : 1);
        assertTrue(texts(todo).contains("Fig stall"));

        // The reminder icon turns the concert's reminder on, off and on again.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Expected alarm counts after the first, second and third tap; each tap flips the
        // reminder.
        for (int expected : new int[]{1, 0, 1}) {
            tap(todo, concert.findViewById(R.id.itemAlarm));
            until(new AppRunner.Condition() {
                @Override
                public boolean holds() {
                    // The count is read only once main has no running loaders.
                    return !main.getSupportLoaderManager().hasRunningLoaders();
                }
            });
            assertEquals(expected, shadowOf(alarms).getScheduledAlarms().size());
        }

        swipe(todo, concert);
        // The swipe shows the row's second child, which holds the undo and delete controls; undo
        // hides it and keeps both items.
        assertEquals(View.VISIBLE, ((ViewGroup) concert).getChildAt(1).getVisibility());
        tap(todo, concert.findViewById(R.id.undoDelete));
        assertEquals(View.GONE, ((ViewGroup) concert).getChildAt(1).getVisibility());
        assertEquals(2, todo.getAdapter().getCount());

        swipe(todo, concert);
        tap(todo, concert.findViewById(R.id.deleteTodo));
        todo = waitForRows(main, R.id.recommendationList, 1);
        assertFalse(texts(todo).contains("Open Air Concert"));
        // Deleting the concert also leaves no scheduled alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        tap(todo, todo.getChildAt(0).findViewById(R.id.itemName));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BuzzDetailActivity.class.getName(), open.getComponent().getClassName());
        // Id 1 is the only buzz posted in this test.
        assertEquals(1, open.getIntExtra("BuzzId", 0));
        assertTrue(open.getBooleanExtra("FromServer", false));
    }

    /**
     * Ann's own buzz stays out of her recommendations; throwing the top card leaves one, the
     * location button refills the stack to two, and cancel closes the screen.
     */
    @Test
    public void recommendationsNearbyAreSwipedThroughAndClosed() throws Exception {
        AppRunner.postBuzz(bob, "Bob's pick", "", 1, "Garden Bakery");
        AppRunner.postBuzz(bob, "Bob's other pick", "", 3, "City Park");
        AppRunner.postBuzz(ann, "My own", "", 3, "City Park");
        for (int buzz = 1; buzz <= 2; buzz++) {
            // Adds an image URL to each of Bob's two buzzes, ids 1 and 2 in posting order, in the
            // backend state.
            backend.state().buzzes.get(buzz).getJSONArray("images").put(ApiClient.baseUrl + "uploads/none.jpg");
        }
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        click(main.findViewById(R.id.headerTodo));
        click(main.findViewById(R.id.recommendationButton));
        final RecommendationActivity cards = AppRunner.next(main);
        final SwipeCardLayout stack = (SwipeCardLayout) cards.findViewById(R.id.recommendationLayout);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return stack.getChildCount() == 2;
            }
        });
        // Index 1 is the last child added to the stack, the top card.
        assertTrue(texts(stack.getChildAt(1)).contains("Bob recommends"));
        assertFalse(texts(stack).contains("My own"));
        // Removes the top card in code, with no fling gesture.
        stack.throwTopCard();
        assertEquals(1, stack.getChildCount());
        assertEquals(View.VISIBLE, stack.getChildAt(0).getVisibility());
        click(cards.findViewById(R.id.recommendationLocation));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return stack.getChildCount() == 2;
            }
        });
        click(cards.findViewById(R.id.recommendationCancel));
        assertTrue(cards.isFinishing());
    }
}
