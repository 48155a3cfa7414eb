/*
 * Lists notifications: a SearchCursorLoader feeds a NotificationCursorAdapter through the support
 * LoaderManager, and taps go to a NotificationItemClickListener. Meanwhile a background thread
 * runs NotificationSyncRunnable and then broadcasts DriverActivity.UNREAD_COUNT with an unread
 * count of 0.
 */
package com.obrerio.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.obrerio.R;
import com.obrerio.ui.adapters.NotificationCursorAdapter;
import com.obrerio.ui.adapters.SearchCursorLoader;

/**
 * The signed-in user's notifications, newest first; opening the screen marks them read.
 */
public class NotificationActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    NotificationCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Starts with no cursor; onLoadFinished swaps in the loaded one.
        adapter = new NotificationCursorAdapter(this, null);
        ListView list = (ListView) findViewById(R.id.notificationList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new NotificationItemClickListener(this));
        getSupportLoaderManager().initLoader(0, null, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // run is called directly, so the sync happens on this new thread, and the
                // broadcast goes out only after it returns.
                new NotificationSyncRunnable(NotificationActivity.this).run();
                sendBroadcast(new Intent(DriverActivity.UNREAD_COUNT).putExtra("unread_count", 0));
            }
        }).start();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new SearchCursorLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor, unlike changeCursor, does not close the old cursor, which stays owned by the
        // loader that delivered it.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
