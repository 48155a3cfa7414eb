package com.obrerio.database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obrerio.services.notification.reminder.EventReminderService;

/**
 * alarm manager to set or cancel a alarm, to schedule a service for a todo
 **/
public class ReminderAlarms {

	/** Schedule a repeating reminder on alarm manager */
	public static void scheduleRepeating(Context context, int id,
			AlarmManager alarmManager, long reminder, long interval) {
		Intent service = new Intent(context, EventReminderService.class);
		service.putExtra("reminder_id", id);
		PendingIntent pendingIntent = PendingIntent.getService(context, id,
				service, 0);
		// reminder is wall-clock milliseconds and wakes the device.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, reminder, interval,
				pendingIntent);
	}

	/** cancel a repeating reminder from alarm manager */
	public static void cancelReminder(Context context, int id,
			AlarmManager alarmManager) {
		Intent service = new Intent(context, EventReminderService.class);
		// Extras are ignored in intent matching, so the same component and request code reach the
		// alarm set by scheduleRepeating.
		PendingIntent pendingIntent = PendingIntent.getService(context, id,
				service, PendingIntent.FLAG_CANCEL_CURRENT);
		if (pendingIntent != null) {
			pendingIntent.cancel();
			alarmManager.cancel(pendingIntent);
		}
	}
}
