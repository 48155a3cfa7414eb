package com.obrerio.ui.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's search, done or enter key on a tag field: hides the keyboard and hands the typed
 * tag to the field's listener, as choosing a suggestion does.
 */
class TagEditorActionListener implements TextView.OnEditorActionListener {

    final TagAutoCompleteView view;

    TagEditorActionListener(TagAutoCompleteView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // A hardware enter key sends both down and up; only down is handled and up is passed on. A
        // null event, from a keyboard action button, is always handled.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (view.listener != null) {
            // The text goes as typed, untrimmed and possibly empty.
            view.listener.onMessage(view.getText().toString());
        }
        // Returning true consumes the action, so the keyboard's default for it does not also run.
        return true;
    }
}
