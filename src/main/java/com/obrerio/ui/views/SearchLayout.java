/*
 * A horizontal search bar made of a text field and an icon button. It watches its own field: each
 * edit switches the button between the search and cross glyphs, and reports the text, or its
 * clearing, to the ResponseListener. Pressing the button empties a non-empty field, which fires
 * the cleared callback through the same watcher.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.callbacks.ResponseListener;

public class SearchLayout extends LinearLayout implements TextWatcher
{
	@Bind(R.id.feedsearch)
	EditText search;

	@Bind(R.id.searchActionButton)
	ImageTextView actionbutton;

	private ResponseListener searchListener = null;

	public SearchLayout(Context ctx)
	{
		super(ctx);
		init(ctx);
	}
	
	public SearchLayout(Context ctx,AttributeSet attrs)
	{
		super(ctx,attrs);
		init(ctx);
	}
	
	private void init(Context ctx)
	{
		inflate(ctx,R.layout.ly_search, this);
		this.setOrientation(HORIZONTAL);
		ButterKnife.bind(this);

		// Registering itself as the watcher is what drives both the button glyph and the listener
		// callbacks.
		search.addTextChangedListener(this);
	}

	/**
	 * Unlike onClear, this sets the text even when the field is already empty.
	 */
	public void clearText()
	{
		search.setText("");
	}

	/**
	 * Every change reaches the listener: empty text as onSearchCleared(), any other text as
	 * onSearchChanged with the current query.
	 */
	public void afterTextChanged(Editable s)
	{
		if (searchListener != null) {
			if (s.toString().isEmpty())
				searchListener.onSearchCleared();
			else
				searchListener.onSearchChanged(s.toString());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public String getText()
	{
		return search.getText().toString();
	}

	@OnClick(R.id.searchActionButton)
	public void onClear()
	{
		// An empty field is left alone, so pressing the button while it shows the search glyph
		// changes nothing.
		if(!search.getText().toString().isEmpty())
		{
			search.setText("");
		}
	}

	public void onTextChanged(CharSequence s, int start, int before,int count)
	{
		// This runs before afterTextChanged for the same edit, so the glyph already matches the
		// text when the listener is called.
		actionbutton.setText(s.toString().isEmpty() ? getContext().getResources()
				.getString(R.string.search) : getContext().getResources()
				.getString(R.string.cross));
	}

	public void setSearchListener(ResponseListener listener)
	{
		this.searchListener = listener;
	}

}
