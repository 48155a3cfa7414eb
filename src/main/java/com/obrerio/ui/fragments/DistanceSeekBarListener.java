/*
 * Shows and saves the feed search radius in kilometres as the seek bar moves; touch start and stop
 * need no action.
 */
package com.obrerio.ui.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.store.FeedPrefs;

class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FeedFilterFragment fragment;
    final View view;

    DistanceSeekBarListener(FeedFilterFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A radius of zero is not allowed, so progress 0 is shown as 1 KM and saved as 1; any
        // other value is used as it is.
        if (progress == 0) progress = 1;
        ((TextView) view.findViewById(R.id.distance)).setText(progress + " KM");
        // Saved on every change, whether it comes from the user or is set in code.
        FeedPrefs.setDistance(fragment.getActivity(), progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
