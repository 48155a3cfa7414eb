/*
 * Shows a small pop-up with three feed sort choices, numbered 1 to 3, and reports the tapped one
 * to the host activity. onAttach requires the activity to be an IndexListener, onCreate reads the
 * preselected choice, onCreateView drops the title bar, positions the window and wires the labels,
 * and onStart sets the width, removes dimming, allows an outside tap to cancel and clears the
 * background. The current choice is drawn in silver and the others in black.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.callbacks.IndexListener;

public class FeedSortDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView mostRecentText;
    private TextView popularText;
    private TextView fromHiveText;

    /**
     * Host activity, cast in onAttach and cleared in onDetach, so choices are reported to it only
     * while the dialog is attached.
     */
    private IndexListener listener;
    /**
     * Index highlighted when the views are first bound; set once in onCreate and not changed by
     * later taps.
     */
    private int option;

    /**
     * Anchors the dialog to the top-right corner and moves it 50dp down, since y is an offset from
     * the gravity edge.
     */
    private void positionWindow() {
        Window w = getDialog().getWindow();
        w.setGravity(Gravity.TOP | Gravity.RIGHT);

        WindowManager.LayoutParams params = w.getAttributes();
        params.y = dpToPixels(50);

        w.setAttributes(params);
    }

    /**
     * Colors one label silver for option 1, 2 or 3 and the rest black; any other value, such as 0,
     * leaves all three black.
     */
    private void updateTextColors(int option) {
        if(option==1) {
            mostRecentText.setTextColor(getResources().getColor(R.color.app_silver));
        } else {
            mostRecentText.setTextColor(getResources().getColor(R.color.app_black));
        }

        if(option==2) {
            popularText.setTextColor(getResources().getColor(R.color.app_silver));
        } else {
            popularText.setTextColor(getResources().getColor(R.color.app_black));
        }

        if(option==3) {
            fromHiveText.setTextColor(getResources().getColor(R.color.app_silver));
        } else {
            fromHiveText.setTextColor(getResources().getColor(R.color.app_black));
        }
    }

    private void bindViews(View v) {
        mostRecentText = (TextView) v.findViewById(R.id.mostRecent);
        popularText = (TextView) v.findViewById(R.id.popular);
        fromHiveText = (TextView) v.findViewById(R.id.fromHive);

        updateTextColors(option);

        mostRecentText.setOnClickListener(this);
        popularText.setOnClickListener(this);
        fromHiveText.setOnClickListener(this);
    }

    /**
     * Scales dp by the display density and truncates to an int; 50dp gives 75px at density 1.5 and
     * 100px at density 2.0.
     */
    private int dpToPixels(int dpValue) {
        Resources r = getActivity().getResources();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (IndexListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement SortByListener");
        }
    }

    @Override
    public void onClick(View view) {
        // Recolors first so the highlight moves at once, then passes the same 1 to 3 index to the
        // listener; the dialog stays open afterwards.
        switch(view.getId()) {
            case R.id.mostRecent:
                updateTextColors(1);
                listener.onIndexSelected(1);
                break;
            case R.id.popular:
                updateTextColors(2);
                listener.onIndexSelected(2);
                break;
            case R.id.fromHive:
                updateTextColors(3);
                listener.onIndexSelected(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an arguments bundle; a missing "Option" key reads as 0, which highlights no
        // label.
        option = getArguments().getInt("Option");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_feed_filter_option, container);

        // Window features must be requested before the dialog's content is set, so this has to
        // happen while the view is being created, not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        positionWindow();
        bindViews(v);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if(listener!=null) listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window's attribute object is changed in place, then handed back to the window.
        getDialog().getWindow().getAttributes().dimAmount = 0f;
        // Width is 200dp, for example 300px at density 1.5; the dimAmount of 0 above keeps the
        // screen behind the dialog undimmed.
        getDialog().getWindow().getAttributes().width = dpToPixels(200);
        getDialog().getWindow().setAttributes(getDialog().getWindow().getAttributes());

        // Make it tap-able outside
        getDialog().setCanceledOnTouchOutside(true);

        // Make transparent background
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
