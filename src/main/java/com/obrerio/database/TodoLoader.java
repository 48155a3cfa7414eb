package com.obrerio.database;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

public class TodoLoader extends AsyncTaskLoader<Cursor> {

	public TodoLoader(Context context) {
		super(context);
	}

	protected Cursor loadTodos() {

		TodoDao todoAdapter = new TodoDao(getContext());
		todoAdapter.open();
		return todoAdapter.queryTodos(getContext());
	}

	@Override
	public Cursor loadInBackground() {
		return loadTodos();
	}

	/** Loads as soon as the loader is started. */
	@Override
	protected void onStartLoading() {
		// Reloads on every start rather than delivering an earlier result.
		forceLoad();
	}
}
