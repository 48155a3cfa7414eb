/*
 * Dialog that offers a place search field and a button that opens the system location settings.
 * onAttach takes the host activity as a Refreshable and onDetach drops it again. onCreateView
 * inflates the layout, wires the search field, styles the dialog window and hooks up the button,
 * which opens the settings screen and then closes the dialog.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrerio.R;
import com.obrerio.ui.activities.DriverActivity;
import com.obrerio.ui.views.GlobalPlaceSearchEditText;

public class LocationSelectionDialogFragment extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Button requestButton;
    private GlobalPlaceSearchEditText locationSearch;
    Refreshable cityListener;

    private void initLocationSearch(View rootView) {
        // Any failure while finding or setting up the search field is printed and swallowed, and
        // onCreateView carries on with the rest of the setup.
        try {
            this.locationSearch = (GlobalPlaceSearchEditText) rootView.findViewById(R.id.typeLocation);
            // The client must be set before suggestions are enabled, because the suggestion
            // adapter is built with whatever client the field holds at that moment.
            this.locationSearch.setGoogleClient(DriverActivity.googleClient);
            this.locationSearch.setSuggestionsEnabled(true);
            this.locationSearch.setListener(new LocationSelectCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDialogWindow() {
        getDialog().getWindow().requestFeature(1);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogUpAnimation;
        // Outside taps do not close the dialog, and back key presses go to DialogBackKeyListener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogBackKeyListener(this));
    }

    public void dismiss() {
        getDialog().dismiss();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any failure in this cast is rethrown as a ClassCastException that names the
            // activity.
            this.cityListener = (Refreshable) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement CitySeletionListener");
        }
    }

    public void onClick(View v) {
        // This action string is the platform's intent action for the location source settings
        // screen.
        startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        getDialog().dismiss();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dg_entrylocation_selection, container);
        initLocationSearch(this.rootView);
        // Window features have to be requested before content is added, so this runs before the
        // view is returned.
        setupDialogWindow();
        this.requestButton = (Button) this.rootView.findViewById(R.id.requestLocationButton);
        this.requestButton.setOnClickListener(this);
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        // Cleared here so the dialog keeps no reference to the activity once it is detached.
        this.cityListener = null;
    }
}
