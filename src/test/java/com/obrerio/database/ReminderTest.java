/*
 * Tests ReminderManager against Robolectric's shadows for alarms, services and notifications. An
 * event to-do (type 2) 48 hours ahead gets an alarm five hours before its start, one 3 hours ahead
 * gets it one hour before, and a past event gets no alarm but a toast. Buzz to-dos (type 1) start
 * BuzzReminderService. A location update near a bookmarked place posts a notification and drops
 * that to-do from the located to-dos. The service stops once none are left. Each test reads the
 * to-do row back to check reminder_status and reminder_time.
 */
package com.obrerio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;

import com.obrerio.core.PreferenceHelper;
import com.obrerio.services.notification.reminder.BuzzReminderService;
import com.obrerio.services.notification.reminder.EventReminderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Event reminders on the alarm, buzz reminders by place, and what each does to the to-do store. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * One hour in milliseconds; the L suffix keeps the multiplication in long.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow records alarms set through AlarmManager without firing them, so the tests read
     * trigger times and operations directly.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private int bookmark(int typeId, int type, long endTime, double lat, double lng) {
        TodoDao dao = new TodoDao(context).open();
        dao.insertTodo(typeId, type, "Hall " + typeId, 0, "Todo " + typeId, endTime, 1, 0, 0L, 0L, 0, 0L, lat, lng);
        int id = dao.getTodoIdByType(typeId);
        dao.close();
        return id;
    }

    private Cursor todo(int id) {
        // The cursor is returned still open and placed on its first row. For an id with no row,
        // there is nothing to read.
        Cursor cursor = new TodoDao(context).open().getTodo(id);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void eventReminderIsSetBeforeItsStartAndCancelled() {
        long end = System.currentTimeMillis() + 48 * HOUR;
        int far = bookmark(900001, 2, end, 0, 0);
        // The end is 48 hours ahead, so the alarm lands at end minus 5 hours.
        ReminderManager.scheduleTodoReminder(far, context);
        assertEquals(end - 5 * HOUR, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        Cursor row = todo(far);
        assertEquals(1, row.getInt(row.getColumnIndex("reminder_status")));
        assertEquals(end - 5 * HOUR, row.getLong(row.getColumnIndex("reminder_time")));

        long soon = System.currentTimeMillis() + 3 * HOUR;
        int near = bookmark(900002, 2, soon, 0, 0);
        ReminderManager.scheduleTodoReminder(near, context);
        // Three hours ahead is inside the five-hour lead, so the reminder moves to one hour before
        // the start: soon - HOUR.
        assertEquals(soon - HOUR, todo(near).getLong(todo(near).getColumnIndex("reminder_time")));

        // Dismissing cancels far's alarm and resets its status to 0, which leaves near's alarm as
        // the only one.
        ReminderManager.dismissReminder(far, context);
        assertEquals(0, todo(far).getInt(todo(far).getColumnIndex("reminder_status")));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // A to-do removed meanwhile has no reminder left to dismiss.
        new TodoDao(context).open().deleteTodo(far);
        // Once the row is deleted, dismissing again changes nothing, and near's alarm is still the
        // only one.
        ReminderManager.dismissReminder(far, context);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void pastEventGetsNoReminder() {
        // The end is an hour in the past, so scheduling must refuse it.
        int past = bookmark(900003, 2, System.currentTimeMillis() - HOUR, 0, 0);
        ReminderManager.scheduleTodoReminder(past, context);
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals("Todo's time is out dated", ShadowToast.getTextOfLatestToast());
        assertEquals(0, todo(past).getInt(todo(past).getColumnIndex("reminder_status")));
    }

    @Test
    public void eventAlarmPostsTheReminderAndMarksItDone() {
        int id = bookmark(900004, 2, System.currentTimeMillis() + 48 * HOUR, 0, 0);
        ReminderManager.scheduleTodoReminder(id, context);
        // The test recovers the pending intent the alarm would send and delivers it to the service
        // by hand, as if the alarm had gone off.
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();

        Robolectric.buildIntentService(EventReminderService.class, fired).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // The notification is posted under the to-do's row id, with the to-do's name as its title.
        // The status goes back to 0 once the reminder has fired.
        assertEquals("Todo 900004", shadowOf(shadowOf(notifications).getNotification(id)).getContentTitle());
        assertEquals(0, todo(id).getInt(todo(id).getColumnIndex("reminder_status")));
    }

    @Test
    public void buzzReminderFiresNearItsPlaceAndStopsWhenNoneIsLeft() {
        // Buzz to-dos get end time 0, so only their coordinates count. The market and the museum
        // are several kilometres apart.
        int market = bookmark(11, 1, 0L, 12.9716, 77.5946);
        int museum = bookmark(12, 1, 0L, 13.0097, 77.5510);
        ReminderManager.startTodoReminders(market, context);
        ReminderManager.startTodoReminders(museum, context);
        // Starting reminders launches BuzzReminderService and records it as running in the
        // reminder_service preference.
        assertEquals(BuzzReminderService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertTrue(PreferenceHelper.getPreferences(context).getBoolean("reminder_service", false));

        BuzzReminderService service = Robolectric.setupService(BuzzReminderService.class);
        Location here = new Location("gps");
        here.setLatitude(12.9720);
        here.setLongitude(77.5950);
        // This fix is about 60 m from the market and several kilometres from the museum, so only
        // the market should notify.
        service.onLocationChanged(here);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("You are near Hall 11", shadowOf(shadowOf(notifications).getNotification(market)).getContentText());
        // After its notification, the market is no longer a located to-do. Only the museum
        // remains, and the service keeps running.
        Cursor left = new TodoDao(context).open().queryLocationTodos();
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals(museum, left.getInt(left.getColumnIndex("todo_id")));
        assertTrue(PreferenceHelper.getPreferences(context).getBoolean("reminder_service", false));

        here.setLatitude(13.0095);
        here.setLongitude(77.5512);
        // This fix is near the museum. Its notification leaves no located to-do, so the preference
        // is cleared and the service stops itself.
        service.onLocationChanged(here);
        assertEquals(2, shadowOf(notifications).size());
        assertFalse(PreferenceHelper.getPreferences(context).getBoolean("reminder_service", false));
        assertEquals(BuzzReminderService.class.getName(),
                shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }
}
