/*
 * An AutoCompleteTextView for entering a tag. Suggestions start off and are switched on by
 * attaching a StringListAdapter. Picking a suggestion writes it into the field, hides the keyboard
 * and passes it to the MessageListener. Editor actions go to TagEditorActionListener.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.obrerio.R;
import com.obrerio.callbacks.MessageListener;
import com.obrerio.ui.adapters.StringListAdapter;

public class TagAutoCompleteView extends AutoCompleteTextView implements AdapterView.OnItemClickListener {

    private Context context;

    MessageListener listener;

    public TagAutoCompleteView(Context ctx){
        super(ctx);
        context = ctx;
        init();
    }

    public TagAutoCompleteView(Context ctx,AttributeSet attrs) {
        super(ctx,attrs);
        context = ctx;
        init();
    }

    private void init()
    {
        // Suggestions start disabled, so no dropdown shows until a caller passes true.
        setAdapterEnabled(false);
        setOnItemClickListener(this);
        setupEditorAction();
    }

    private void setupEditorAction()
    {
        setOnEditorActionListener(new TagEditorActionListener(this));
    }

    public void setAdapterEnabled(boolean b)
    {
        // false removes the adapter so no dropdown can appear; each true call attaches a fresh
        // adapter in place of any earlier one.
        setAdapter(b ? new StringListAdapter(context,R.layout.vw_textview) : null);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The item is cast to String, so the attached adapter must hold strings.
        String selection = (String) parent.getItemAtPosition(position);

        setText(selection);

        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        // The listener is optional; without it, a pick only fills the field and hides the
        // keyboard.
        if(listener != null)
        {
            listener.onMessage(selection);
        }
    }

    public void setListener(MessageListener listener)
    {
        this.listener = listener;
    }

    public void setLocationName(String loc)
    {
        setText(loc);
    }
}
