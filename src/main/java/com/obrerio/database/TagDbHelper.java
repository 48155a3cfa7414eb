/*
 * Opens the SQLite database and manages its version; the database holds a single per-user tag
 * table. Any version change drops that table and builds it again from scratch.
 */
package com.obrerio.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

class TagDbHelper extends SQLiteOpenHelper {

    /**
     * Schema of the only table: an autoincrement _id, user, tag and category ids, two text fields
     * for the tag, and two integer buzz columns.
     */
    private static final String DATABASE_CREATE = "create table UserTagsTable (_id integer primary key autoincrement, UserId integer, TagId integer,TagDescription text,CategoryId integer,TagName text,TagMinBuzz integer,TagTotalBuzz integer);";
    private static final String DATABASE_NAME = "ObreRio";
    private static final int DATABASE_VERSION = 8;

    @SuppressLint("SdCardPath")
    TagDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // If the database directory exists, opens the database and runs the create statement
        // again. Any exception is caught and printed, for example when the table already exists,
        // so this step cannot make construction fail.
        try {
            String destPath = context.getDatabasePath(DATABASE_NAME).getPath();
            File f = new File(destPath);
            if (f.getParentFile().exists()) {
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL(DATABASE_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(DATABASE_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and then rebuilds it through
        // onCreate.
        Log.w("Database", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS UserTagsTable");
        onCreate(db);
    }
}
