package com.obrerio.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.a.g;

import com.obrerio.store.UserPrefs;
import com.obrerio.database.NotificationDao;

/**
 * Loads notifications for the signed-in user in the background.
 */
public class SearchCursorLoader extends g {

	public SearchCursorLoader(Context context) {
		super(context);

	}

	// Loads the cursor for the current user
	@Override
	protected Object e() {
		Cursor cursor = queryCursor();

		return cursor;
	}

	protected Cursor queryCursor() {
		Cursor cursor = null;

		NotificationDao nDao = new NotificationDao(j());
		// The DAO is opened but not closed here, because the cursor it returns is still in use.
		nDao.open();

		cursor = nDao.getNotifications(UserPrefs.getUserId(j()));

		return cursor;
	}

}
