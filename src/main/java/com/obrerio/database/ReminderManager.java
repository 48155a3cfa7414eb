package com.obrerio.database;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.obrerio.core.PreferenceHelper;
import com.obrerio.services.notification.reminder.BuzzReminderService;
import com.obrerio.util.DateFormatUtils;
import com.obrerio.util.ToastUtils;

/**
 * static methods to manage a event from local database, to schedule a reminder
 * of a event, to start and stop reminder service
 **/
public class ReminderManager {
	/** Schedule and set repeating alarm to the alarm manager */

	public synchronized static void scheduleTodoReminder(int todoId,
			Context context) {
		TodoDao todoDbAdapter = new TodoDao(context);
		todoDbAdapter.open();
		Cursor todoCursor = todoDbAdapter.getTodo(todoId);
		todoCursor.moveToFirst();

		if (todoCursor.moveToFirst()) {

			if (todoCursor.getInt(todoCursor
					.getColumnIndex("reminder_status")) == 0
					&& todoCursor.getLong(todoCursor
							.getColumnIndex("todo_end_time")) > DateFormatUtils
							.getCurrentTime()) {

				long period = todoCursor.getLong(todoCursor
						.getColumnIndex("todo_end_time"))
						- DateFormatUtils.getCurrentTime();
				long reminder = 0;
				int status = 0;
				
				// Times are in milliseconds. An end at least a day ahead alarms 5 hours before it,
				// more than an hour ahead alarms 1 hour before, and anything else alarms at the
				// end. Example: an end 30 hours away gives an alarm 25 hours from now, 3 hours
				// away gives 2 hours, and 30 minutes away gives 30 minutes.
				if ((period) >= (24 * 60 * 60 * 1000)) {
					reminder = todoCursor.getLong(todoCursor
							.getColumnIndex("todo_end_time"))
							- 5 * 60 * 60 * 1000;
					status = 1;
				} else if ((period) > (60 * 60 * 1000)) {
					reminder = todoCursor.getLong(todoCursor
							.getColumnIndex("todo_end_time"))
							- (1 * 60 * 60 * 1000);
					status = 1;
				} else if (period > 0) {
					reminder = todoCursor.getLong(todoCursor
							.getColumnIndex("todo_end_time"));
					status = 1;
				}

				Log.d("Database", "reminder = " + reminder +
							",status = " + status);
				// status stays 0 only when no branch matched, that is, when the end time was not
				// ahead at the moment period was computed.
				if (status > 0) {
					ReminderAlarms.scheduleRepeating(context, todoCursor
							.getInt(todoCursor
									.getColumnIndex("todo_id")),
							PreferenceHelper.getAlarmManager(context),
							reminder, 0);

					todoDbAdapter.updateReminder(todoCursor.getInt(todoCursor
							.getColumnIndex("todo_id")), status,
							todoCursor.getInt(todoCursor
									.getColumnIndex("todo_id")),
									reminder, 0,
									0);
				} else {
					ToastUtils.showToast(context,
							"This event has been expired");
				}
			} else {
				ToastUtils.showToast(context,
						"Todo's time is out dated");
			}
		}

		// Reached on every path, including when no row matched the id.
		todoCursor.close();
		todoDbAdapter.close();

	}

	/** cancel reminder from alarm manager and reset its status in the table */
	public synchronized static void dismissReminder(int todoId, Context context) {
		TodoDao todoDbAdapter = new TodoDao(context);
		todoDbAdapter.open();
		Cursor todoCursor = todoDbAdapter.getTodo(todoId);

		// A todo that no longer exists has no reminder to cancel.
		int active = todoCursor.moveToFirst() ? todoCursor.getInt(todoCursor
					.getColumnIndex("reminder_status")) : 0;
		// Only a reminder with status 1 is cancelled and reset to 0; any other value leaves the
		// alarm and the row untouched.
		if (active == 1) {

			// The cancel reaches the scheduled alarm only because reminder_id equals the request
			// code used in scheduleTodoReminder.
			ReminderAlarms.cancelReminder(context, todoCursor
						.getInt(todoCursor
							.getColumnIndex("reminder_id")), PreferenceHelper.getAlarmManager(context));
			todoDbAdapter.setReminderStatus(todoId, 0);

		}

		todoCursor.close();
		todoDbAdapter.close();
	}

	/** activate the reminder of a todo and start the reminder service */
	public synchronized static void startTodoReminders(int todo_id,
                                                       Context context) {
		TodoDao todoDbAdapter = new TodoDao(context);
		todoDbAdapter.open();
		todoDbAdapter.updateReminder(todo_id, 1, todo_id, 0, 0, 0);
		todoDbAdapter.close();

			// Starts the service only while the flag is unset, then sets it with a synchronous
			// commit so the next call sees it.
			if (!PreferenceHelper.getPreferences(context).getBoolean("reminder_service", false)) {
			context.startService(new Intent(context,
						BuzzReminderService.class));
			PreferenceHelper.getPreferences(context).edit()
						.putBoolean("reminder_service", true).commit();
		}

	}

	/** stop the reminder service when no location todo is active */
	public synchronized static void stopTodoReminders(int todo_id, Context context) {
		TodoDao todoDbAdapter = new TodoDao(context);
		todoDbAdapter.open();

		Cursor todoCursor = todoDbAdapter.queryLocationTodos();

		if (!todoCursor.moveToFirst()) {
			if (PreferenceHelper.getPreferences(context)
					.getBoolean("reminder_service", false)) {
				context.stopService(new Intent(context,
						BuzzReminderService.class));
				PreferenceHelper.getPreferences(context).edit()
						.putBoolean("reminder_service", false).commit();
			}
		}

		todoCursor.close();
		todoDbAdapter.close();
	}

}
