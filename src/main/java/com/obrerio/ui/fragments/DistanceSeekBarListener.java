package com.obrerio.ui.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.store.FeedPrefs;

/**
 * Shows the selected radius and saves it as the feed distance each time the bar moves.
 */
class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FeedFilterFragment fragment;
    final View view;

    DistanceSeekBarListener(FeedFilterFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress 0 is raised to 1, so the stored and displayed distance is never less than 1 KM.
        if (i == 0) i = 1;
        ((TextView) view.findViewById(R.id.distance)).setText(i + " KM");
        // The value is saved on every change, including changes made in code, and not only when
        // the touch ends.
        FeedPrefs.setDistance(fragment.getActivity(), i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
