/*
 * Loader that opens a NotificationDao on a background thread and returns its cursor of
 * notifications for the user id stored in UserPrefs. Because onStartLoading calls forceLoad, every
 * start triggers a fresh query rather than reusing an earlier result.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.obrerio.store.UserPrefs;
import com.obrerio.database.NotificationDao;

public class SearchCursorLoader extends AsyncTaskLoader {

	public SearchCursorLoader(Context context) {
		super(context);

	}

	// Loads the cursor for the current user
	@Override
	public Object loadInBackground() {
		Cursor cursor = queryCursor();

		return cursor;
	}

	protected Cursor queryCursor() {
		Cursor cursor = null;

		NotificationDao nDao = new NotificationDao(getContext());
		nDao.open();

		cursor = nDao.getNotifications(UserPrefs.getUserId(getContext()));

		return cursor;
	}

	/** Loads as soon as the loader is started. */
	@Override
	protected void onStartLoading() {
		forceLoad();
	}
}
