/*
 * Autocomplete search field whose suggestions come from a GlobalPlaceSearchAdapter limited to a
 * fixed latitude/longitude rectangle. replaceText does nothing, so picking a suggestion never
 * changes the text by itself. Instead, onItemClick acts on the chosen item's count: 0 and 1 are
 * reported straight to the PermissionCallback. For 2, it writes the value, shows a progress dialog
 * and looks up the place by the item's label, passing the result to a SearchResultCallback built
 * with this view. Focus changes go to an optional StateChangeListener.
 */
package com.obrerio.ui.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.location.places.Places;
import com.obrerio.R;
import com.obrerio.callbacks.PermissionCallback;
import com.obrerio.callbacks.StateChangeListener;
import com.obrerio.store.LabeledItem;
import com.obrerio.ui.adapters.GlobalPlaceSearchAdapter;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class GlobalSearchView extends AutoCompleteTextView implements View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    /**
     * This is called without a null check for counts 0 and 1, so it must be set before such a
     * suggestion is picked.
     */
    PermissionCallback placeListener = null;
    private ProgressDialog progressDialog;
    /**
     * The southwest and northeast corners of the area that suggestions are limited to.
     */
    private LatLngBounds searchBounds = new LatLngBounds(new LatLng(6.0d, 65.0d), new LatLng(35.956d, 97.35d));
    private GoogleApiClient googleClient;
    private StateChangeListener focusListener = null;
    private ResultCallback resultCallback = new SearchResultCallback(this);
    private LabeledItem selectedItem;
    private Context context;

    /**
     * Left empty so that a suggestion click does not overwrite the text; onItemClick sets the text
     * itself only for counts 1 and 2.
     */
    @Override
    protected void replaceText(CharSequence text) {

    }

    private void init() {
        setSuggestionsEnabled(false);
        setOnItemClickListener(this);
        // Registers this view for its own focus changes, so that onFocusChange forwards them.
        setOnFocusChangeListener(this);
    }

    public GlobalSearchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GlobalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void showProgress() {
        this.progressDialog = ProgressDialog.show(getContext(), "", "Loading place details..");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    final void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public void setSuggestionsEnabled(boolean enabled) {
        // Each enable builds a new adapter with the current client, so setGoogleClient has to come
        // first for suggestions to use it.
        setAdapter(enabled ? new GlobalPlaceSearchAdapter(this.context, R.layout.ly_places_suggestion_item, this.googleClient, this.searchBounds, null) : null);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (this.focusListener != null) {
            this.focusListener.onStateChanged(hasFocus, 1);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen item is kept in a field; its label and value are read again below.
        this.selectedItem = (LabeledItem) parent.getItemAtPosition(position);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        // Any count other than 0, 1 or 2 does nothing beyond hiding the keyboard.
        switch (this.selectedItem.getCount()) {
            case 0:
                // Count 0 leaves the text as it is and reports a null place with 0.
                this.placeListener.onPlaceChosen(null, 0);
                return;
            case 1:
                // Suggestions are off while the text is set, so the chosen text asks for none.
                setSuggestionsEnabled(false);
                setText("");
                // Escaped apostrophes are unescaped, so a value holding backslash-apostrophe shows
                // a plain apostrophe.
                setText(this.selectedItem.getValue().replace("\\'", "'"));
                setSuggestionsEnabled(true);
                // Count 1 reports a null place with 1 and does no lookup.
                this.placeListener.onPlaceChosen(null, 1);
                return;
            case 2:
                setSuggestionsEnabled(false);
                setText("");
                setText(this.selectedItem.getValue().replace("\\'", "'"));
                setSuggestionsEnabled(true);
                // Count 2 opens the blocking progress dialog before the asynchronous lookup; the
                // item's label is used as the place id.
                showProgress();
                Places.GeoDataApi.getPlaceById(this.googleClient, this.selectedItem.getLabel()).setResultCallback(this.resultCallback);
                return;
            default:
                return;
        }
    }

    public void setFocusListener(StateChangeListener listener) {
        this.focusListener = listener;
    }

    public void setGoogleClient(GoogleApiClient gc) {
        this.googleClient = gc;
    }

    public void setPlaceListener(PermissionCallback listener) {
        this.placeListener = listener;
    }
}
