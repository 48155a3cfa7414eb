/*
 * Shows a filterable list of strings. StringListFilter fills items from suggestion lookups, and
 * getCount, getItem and getView all read that list rather than the base ArrayAdapter's own
 * storage.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obrerio.R;

import java.util.ArrayList;

public class StringListAdapter extends ArrayAdapter implements Filterable {

	private LayoutInflater inflater;
	private int layoutRes;
	/**
	 * Stays null until the first filter result is published; getCount reports 0 in the meantime,
	 * so no rows are requested.
	 */
	ArrayList items;

	public StringListAdapter(Context context, int resource) {
		super(context, resource);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutRes = resource;
	}

	public String getString(int position) {
		return (String) items.get(position);
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		// A fresh filter is built on each call, each bound to this adapter.
		return new StringListFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return getString(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each newly inflated row gets a TextHolder tag holding its label, so a recycled row skips
		// the view lookup.
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			TextHolder holder = new TextHolder();
			holder.label = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		}
		TextHolder holder = (TextHolder) convertView.getTag();
		holder.label.setText((CharSequence) items.get(position));
		
		return convertView;
	}

}
