/*
 * Autocomplete text field that suggests places inside a fixed latitude/longitude rectangle through
 * a PlaceAutocompleteAdapter. Picking a suggestion writes its value into the field without
 * starting a new suggestion query. It then hides the keyboard, shows a blocking progress dialog,
 * and asks the Places API for the place whose id is the item's label. The result goes to a
 * PlaceResultCallback built with this view. Suggestions start switched off.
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
import com.obrerio.callbacks.StateChangeListener;
import com.obrerio.callbacks.StringArrayListener;
import com.obrerio.store.LabeledItem;
import com.obrerio.ui.adapters.PlaceAutocompleteAdapter;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class GlobalPlaceSearchEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    StringArrayListener listener;
    private Context context;
    private StateChangeListener focusListener;
    private ProgressDialog progressDialog;
    private GoogleApiClient googleClient;
    /**
     * The southwest and northeast corners of the area that suggestions are limited to; every
     * adapter that is built gets this rectangle.
     */
    private LatLngBounds searchBounds = new LatLngBounds(new LatLng(6.0d, 65.0d), new LatLng(35.956d, 97.35d));
    /**
     * A single callback instance is reused for every place lookup.
     */
    private ResultCallback placeCallback = new PlaceResultCallback(this);

    private void init() {
        // With no adapter set, no suggestions appear until setSuggestionsEnabled(true) is called.
        setSuggestionsEnabled(false);
        setOnItemClickListener(this);
    }

    private void showProgress() {
        this.progressDialog = ProgressDialog.show(getContext(), "", "Loading place details..");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    final void hideProgress() {
        // Does nothing when no dialog is open, and clears the field so that a second call also
        // does nothing.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public void setSuggestionsEnabled(boolean enabled) {
        // Each enable builds a new adapter using the current client, so a client set later only
        // takes effect on the next enable. Disabling removes the adapter.
        setAdapter(enabled ? new PlaceAutocompleteAdapter(this.context, R.layout.vw_textview, this.googleClient, this.searchBounds, null) : null);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (this.focusListener != null) {
            // Passes the new focus state on with a fixed second argument, but only when a focus
            // listener has been set.
            this.focusListener.onStateChanged(hasFocus, 1);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In a suggestion item, the value is the text to show and the label is the place id.
        LabeledItem item = (LabeledItem) parent.getItemAtPosition(position);
        setPlaceText(item.getValue());

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        showProgress();
        // The lookup runs asynchronously; the progress dialog stays open until something calls
        // hideProgress.
        Places.GeoDataApi.getPlaceById(this.googleClient, item.getLabel()).setResultCallback(this.placeCallback);
    }

    public void setFocusListener(StateChangeListener listener) {
        this.focusListener = listener;
    }

    public void setGoogleClient(GoogleApiClient gc) {
        this.googleClient = gc;
    }

    public void setListener(StringArrayListener listener) {
        this.listener = listener;
    }

    public void setLocationName(String name) {
        setText(name);
    }

    public void setPlaceText(String text) {
        // With the adapter removed, setting the text does not filter or open a list. Re-enabling
        // then builds a new adapter for later typing.
        setSuggestionsEnabled(false);
        setText(text);
        setSuggestionsEnabled(true);
    }

    public GlobalPlaceSearchEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GlobalPlaceSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

}
