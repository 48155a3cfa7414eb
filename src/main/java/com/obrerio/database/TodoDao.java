package com.obrerio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrerio.util.DateFormatUtils;

/**
 * methods to add, remove, query events from todo table of local database
 **/
public class TodoDao {

	/**
	 * Kept only to build the helper.
	 */
	private final Context context;

	private TodoDbHelper dbHelper;

	/**
	 * Null until open() runs.
	 */
	private SQLiteDatabase database;

	public TodoDao(Context context) {
		this.context = context;
		dbHelper = new TodoDbHelper(this.context);
	}

	/** Insert a todo to local database */
	public long insertTodo(int typeId, int type, String typeName, int locationId,
	                       String title, long endTime, int activationStatus,
	                       int reminderStatus, long reminderId, long reminderTime, int reminderType,
	                       long reminderInterval,
	                       double lattitude, double longitude) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("todo_type", type);
		initialValues.put("todo_type_id", typeId);
		initialValues.put("location_id", locationId);
		initialValues.put("location_name", typeName);
		initialValues.put("title", title);
		initialValues.put("todo_end_time", endTime);
		initialValues.put("todo_activation_status",
				activationStatus);
		initialValues.put("reminder_id", reminderId);
		initialValues.put("reminder_status",
				reminderStatus);
		initialValues.put("reminder_time", reminderTime);
		initialValues.put("reminder_type", reminderType);
		initialValues.put("reminder_interval",
				reminderInterval);
		initialValues.put("lattitude", lattitude);
		initialValues.put("longitude", longitude);
		initialValues.put("created_at", DateFormatUtils.getCurrentTime());

		return database
				.insert("TodoTable", null, initialValues);
	}

	/** Query all todos in descending order of activated status */
	public Cursor queryTodos(Context context) {

		return database.query("TodoTable", new String[]{
						"todo_id", "todo_type_id",
						"todo_type", "location_name",
						"title", "todo_activation_status",
						"reminder_status", "reminder_id",
						"reminder_time", "reminder_interval",
						"reminder_type"}, null, null, null, null,
				"todo_activation_status DESC");
	}

	/** Query a todo at given row id */
	public Cursor getTodo(int id) {

		return database.query("TodoTable", new String[]{
						"todo_id", "todo_type_id",
						"todo_type", "title", "location_name",
						"reminder_status", "reminder_id",
						"reminder_time", "reminder_interval",
						"reminder_type", "todo_end_time"},
				"todo_id = " + id,
				null, null, null, null);
	}

	/** Check if a todo is inserted for given type id */
	public boolean existsForType(int typeId) {

		// A distinct query used only to learn whether any row matches; the cursor is closed before
		// returning.
		Cursor cursor = database.query(true, "TodoTable",
				new String[]{"todo_id"}, "todo_type_id = " + typeId,
				null, null, null, null, null);

		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	/** update the reminder of a todo */
	public void updateReminder(int id, int active, int reminderId, long reminderTime,
	                           int intervalType, long interval) {
		ContentValues args = new ContentValues();
		args.put("reminder_id", reminderId);
		args.put("reminder_status", active);
		args.put("reminder_time", reminderTime);
		args.put("reminder_type", intervalType);
		args.put("reminder_interval", interval);
		// Overwrites all five reminder columns at once; an id with no row updates nothing and
		// raises no error.
		database.update("TodoTable", args, "todo_id=" + id, null);
	}

	/** close sqlite dbHelper */
	public void close() {
		dbHelper.close();
	}

	/** deactivate a todo and reset its reminder */
	public void resetReminder(int id) {

		// Unlike deactivateTodo, this also turns the reminder flag off, but it cancels no alarm.
		ContentValues args = new ContentValues();
		args.put("todo_activation_status", 0);
		args.put("reminder_status", 0);

		database.update("TodoTable", args, "todo_id = " + id, null);
	}

	public void setReminderStatus(int id, int status) {

		ContentValues args = new ContentValues();
		args.put("reminder_status", status);

		database.update("TodoTable", args, "todo_id = " + id, null);
	}

	/** Get the id of the todo for a given todo type id, or 0 when there is none */
	public int getTodoIdByType(int typeId) {

		Cursor cursor = database.query("TodoTable",
				new String[]{"todo_id"}, "todo_type_id = " + typeId, null,
				null, null, null);

		// If several rows share the type id, whichever row SQLite returns first is used; 0 means
		// no match.
		int todoId = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return todoId;

	}

	/** Query location todos which is activated and location based */
	public Cursor queryLocationTodos() {

		return database.query(
				"TodoTable",
				new String[]{"todo_id", "todo_type_id",
                        "todo_type", "title",
                        "location_name", "reminder_status",
                        "reminder_id", "lattitude",
                        "longitude"}, "todo_type = '1' AND todo_activation_status = '1'", null, null,
				null, null);
	}

	public void deleteByType(int typeId) {
		// Removes every row with this type id, not just one.
		database.delete("TodoTable", "todo_type_id = "
				+ typeId, null);
	}

	public void deactivateTodo(int id) {
		ContentValues args = new ContentValues();

		args.put("todo_activation_status", 0);

		database.update("TodoTable", args, "todo_id = " + id, null);
	}

	public void setActivationStatus(int todoId, int status) {
		ContentValues args = new ContentValues();

		args.put("todo_activation_status", status);

		database.update("TodoTable", args, "todo_id = " + todoId, null);
	}

	/**
	 * Must run before any query or update; returns this for chaining.
	 */
	public TodoDao open() {
		this.database = this.dbHelper.getWritableDatabase();
		return this;
	}

	public void deleteTodo(int id) {
		database.delete("TodoTable", "todo_id = " + id,
				null);
	}

}
