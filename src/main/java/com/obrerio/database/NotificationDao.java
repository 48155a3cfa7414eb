/*
 * Stores, reads and updates user notifications in NotificationTable of the shared local SQLite
 * database. The constructor only builds a NotificationDbHelper. open() must run before any other
 * method, because it is what sets the database field, and close() releases the database through
 * the helper. Unread means Status 0: countUnread and getUnreadMessages select on it, and
 * markAllRead moves it to 1.
 */
package com.obrerio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrerio.util.DateFormatUtils;

/**
 * methods for insertion, delete, update, query of notifications from local
 * database
 * 
 */
public class NotificationDao {

	private final Context context;

	private NotificationDbHelper dbHelper;

	/**
	 * Null until open() assigns the helper's writable database; every insert, query and update
	 * goes through it.
	 */
	private SQLiteDatabase database;

	public NotificationDao(Context context) {
		this.context = context;
		dbHelper = new NotificationDbHelper(this.context);
	}

	/**
	 * Insert a notification to local DB
	 */
	public long insertNotification(int userId, int notifierId,
			String notifierName, String notifierInage, String message,
			String tags, int actionCode, int status, int buzzId) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("UserId", userId);
		initialValues.put("NotifierId", notifierId);
		initialValues.put("NotifierName", notifierName);
		initialValues.put("NotifierImage", notifierInage);
		initialValues.put("Message", message);
		initialValues.put("NotifierTags", tags);
		initialValues.put("BuzzId", buzzId);
		initialValues.put("ActionCode", actionCode);
		initialValues.put("Status", status);
		// The timestamp is taken from DateFormatUtils.getCurrentTime at insert time, and
		// getNotifications sorts on it.
		initialValues.put("Date", DateFormatUtils.getCurrentTime());

		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert("NotificationTable", null,
				initialValues);
	}

	/**
	 * Get all notifications for a user
	 */
	public Cursor getNotifications(int userId) {

		// Returns the user's rows newest first by Date; the caller owns the returned cursor and
		// must close it.
		return database.query("NotificationTable", new String[] {
				"NotifierId", "NotifierName",
				"NotifierImage", "Message",
				"NotifierTags", "BuzzId",
				"ActionCode", "Status",
				"Date" }, "UserId = "
				+ userId, null, null, null, "Date DESC");
	}

	/**
	 * Get count of unread notifications for user
	 */
	public int countUnread(int userId) {

		// Only the row count is used, so a single column is selected, and the cursor is closed
		// here before returning.
		Cursor cursor = this.database.query(false, "NotificationTable",
				new String[] { "NotifierId" },
				"UserId= '" + userId + "' AND Status = '0'", null, null,
				null, null, null);

		int count = (cursor != null) ? cursor.getCount() : 0;
		if (cursor != null) {
			cursor.close();
		}
		return count;
	}

	public void close() {
		dbHelper.close();
	}

	public Cursor getUnreadMessages(int userId) {
		Cursor cursor = database.query("NotificationTable", new String[] { "Message" },
		      "UserId= '" + userId + "' AND Status = '0'",
		      null, null, null, "Date DESC");

		return ((cursor != null) ? cursor : null);
	}

	/**
	 * Marks all stored notifications as read
	 */
	public boolean markAllRead() {

		ContentValues initialValues = new ContentValues();
		initialValues.put("Status", 1);

		// The filter has no UserId, so every unread row of every user becomes read; returns true
		// if at least one row changed.
		return this.database.update("NotificationTable",
				initialValues, "Status=0", null) > 0;
	}

	public NotificationDao open() {
		// Must come before every call except close(); it returns this so construction and opening
		// can be chained.
		this.database = this.dbHelper.getWritableDatabase();
		return this;
	}

	public void dropTable() {
		database.execSQL("DROP TABLE NotificationTable");
	}

}
