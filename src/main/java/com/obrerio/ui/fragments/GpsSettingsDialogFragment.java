/*
 * Dialog without a title or background that offers a single button for location settings. Tapping
 * the button closes the dialog and calls the host activity, which must implement ActionListener.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.obrerio.R;

public class GpsSettingsDialogFragment extends DialogFragment {
    ActionListener listener;
    private View view;
    private Button gpsButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement ActionListener fails here, at attach time, with a
            // ClassCastException.
            listener  = (ActionListener)getActivity();
        } catch (Exception error) {
            throw new ClassCastException(activity.toString()
                    + " must implement GPSDialogListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dg_location_settings, container);
        // requestFeature must run before the window gets its content, which DialogFragment sets
        // after onCreateView returns, so this call stays here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnKeyListener(new GpsDialogKeyListener(this));

        gpsButton = (Button) view.findViewById(R.id.gpsSettings);

        gpsButton.setOnClickListener(new GpsSettingsClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the dialog keeps no reference to a detached activity.
        listener = null;
    }
}
