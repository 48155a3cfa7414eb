/*
 * A vertical panel of a text field and a counter label showing characters typed against a limit.
 * It watches its own field. On every change it rewrites the counter, turns it red once the length
 * passes the limit, and tells the BooleanListener whether the limit is exceeded.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obrerio.R;
import com.obrerio.callbacks.BooleanListener;

public class TextCountEditText extends LinearLayout implements TextWatcher
{
	@Bind(R.id.editField)
	EditText textField;
	@Bind(R.id.wordCount)
	TextView textCount;
	
	/**
	 * Compared with the character length, not a word count; a text can hold exactly this many
	 * characters before it counts as over.
	 */
	private int wordLimit	=	281;
	
	private Context context;

	private BooleanListener limitListener;

	public TextCountEditText(Context ctx)
	{
		super(ctx);
		this.context = ctx;
		init();
	}
	
	public TextCountEditText(Context ctx,AttributeSet attrs)
	{
		super(ctx,attrs);
		this.context = ctx;
		init();
	}
	
	private void init()
	{
		inflate(context,R.layout.view_textcount_edittext, this);
		ButterKnife.bind(this);
		
		this.setOrientation(VERTICAL);
		
		this.setBackgroundColor(getResources().getColor(R.color.app_silver_light));
		// OR-ing keeps the input type set in the layout while adding sentence capitalisation.
		this.textField.setInputType(this.textField.getInputType() | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
		this.textField.addTextChangedListener(this);
		// Sets the starting counter, for example 0/281, because the watcher only runs on later
		// changes.
		this.textCount.setText(String.valueOf(textField.getText().toString().length()) + "/" + String.valueOf(wordLimit));
	}

	public void afterTextChanged(Editable s)
	{
		
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		textCount.setText(String.valueOf(s.toString().length()) + "/" + String.valueOf(wordLimit));
		// With the limit at 281, length 281 stays black and reports false, while 282 turns red and
		// reports true. The listener hears on every change, not only when the state flips.
		if(s.toString().length() > wordLimit)
		{
			textCount.setTextColor(getResources().getColor(R.color.app_red));
			if (limitListener != null) {
				limitListener.onToggled(true);
			}
		}
		else
		{
			textCount.setTextColor(getResources().getColor(R.color.app_black_light));
			if (limitListener != null) {
				limitListener.onToggled(false);
			}
		}
	}
	
	public String getText()
	{
		return textField.getText().toString();
	}

	public void setLimitListener(BooleanListener listener)
	{
		this.limitListener = listener;
	}

	public void setText(String s)
	{
		textField.setText(s);
	}

	public void setViewColor(int color)
	{
		this.setBackgroundColor(color);
	}

	/**
	 * Only stores the limit; the counter text and colour keep the old limit until the next edit.
	 */
	public void setWordLimit(int limit)
	{
		this.wordLimit = limit;
	}
}
