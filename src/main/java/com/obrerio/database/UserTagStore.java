package com.obrerio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes rows of the per-user tag table through the helper's database handle. open()
 * must run first, because database stays null until then. close() releases the helper, and open()
 * is needed again afterwards. Selections are built by joining the int arguments into the where
 * text.
 */
public class UserTagStore {

    private SQLiteDatabase database;
    private final Context context;
    private TagDbHelper helper;

    public UserTagStore(Context context) {
        this.context = context;
        helper = new TagDbHelper(this.context);
    }

    public long insertTag(int userId, int tagId, int categoryId, String tagName, int tagMinBuzz, int tagTotalBuzz, String tagDescription) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("UserId", userId);
        initialValues.put("TagId", tagId);
        initialValues.put("CategoryId", categoryId);
        initialValues.put("TagName", tagName);
        initialValues.put("TagMinBuzz", tagMinBuzz);
        initialValues.put("TagTotalBuzz", tagTotalBuzz);
        initialValues.put("TagDescription", tagDescription);

        // Returns the new row id, or -1 when SQLite rejects the insert.
        return database.insert("UserTagsTable", null, initialValues);
    }

    public Cursor queryByCategory(int categoryId) {
        // Filters on category only, so it returns the tags of every stored user in that category.
        return database.query("UserTagsTable", new String[]{"TagId", "TagName", "TagMinBuzz"}, "CategoryId" + " = " + categoryId, null, null, null, null);
    }

    public Cursor findTag(int userId, int tagId) {
        Cursor mCursor = database.query(true, "UserTagsTable", new String[]{"TagName", "TagMinBuzz", "CategoryId", "TagDescription"}, "UserId" + "= '" + userId + "' AND TagId = '" + tagId + "'", null, null, null, null, null);
        // The cursor is returned even when it has no rows; in that case moveToFirst did not land
        // on a row, so callers must check the count before reading.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public UserTagStore open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public boolean updateTotalBuzz(int userId, int categoryId, int totalBuzz) {
        ContentValues args = new ContentValues();
        args.put("TagTotalBuzz", totalBuzz);
        // Sets the same total on every row for that user and category. Returns true when at least
        // one row changed.
        return database.update("UserTagsTable", args, "UserId" + " = '" + userId + "' AND " + "CategoryId" + " = '" + categoryId + "'", null) > 0;
    }

    public Cursor queryByUserCategory(int userId, int categoryId) {
        Cursor mCursor = database.query(true, "UserTagsTable", new String[]{"TagId", "TagMinBuzz", "TagTotalBuzz"}, "UserId" + " = '" + userId + "' AND CategoryId = '" + categoryId + "'", null, null, null, null, null);
        // Unlike findTag, an empty result yields null instead of a cursor.
        return mCursor.moveToFirst() ? mCursor : null;
    }

    public void close() {
        helper.close();
    }

    public Cursor queryCategoryTotals() {
        // GROUP BY CategoryId yields one row per category. Its TagTotalBuzz is taken from one row
        // of that group, and it matches the other rows when updateTotalBuzz has set them all.
        return database.query(true, "UserTagsTable", new String[]{"CategoryId", "TagTotalBuzz"}, null, null, "CategoryId", null, null, null);
    }

    public void dropTable() {
        // Removes the whole table; the next TagDbHelper construction runs the create statement
        // again.
        database.execSQL("DROP TABLE UserTagsTable");
    }
}
