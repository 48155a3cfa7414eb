/*
 * Refreshes a profile screen's buzz count when a broadcast with a "buzz_count" extra arrives, and
 * saves the count to user preferences when the profile shown belongs to the signed-in user.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrerio.R;
import com.obrerio.core.AppLog;
import com.obrerio.store.UserPrefs;
import com.obrerio.util.AppUtils;

class ProfileBuzzCountReceiver extends BroadcastReceiver {
    final ProfileFragment fragment;

    ProfileBuzzCountReceiver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment may be detached when the broadcast lands, and string and preference lookups
        // need its activity, so in that case it only logs. The label is the count followed by the
        // comment string: an extra of 7 shows "7" in white before the text, and a missing extra
        // shows 0.
        if(fragment.getActivity()!=null) {
            // Update the buzz count
            fragment.buzzCount.setText(AppUtils.buildColoredLabel(fragment.getActivity(),
                                                                  String.valueOf(intent.getIntExtra("buzz_count", 0)),
                                                                  "#ffffff",
                                                                  fragment.getString(R.string.comment),
                                                                  "#F4DF9C"));

            if(fragment.userId==UserPrefs.getUserId(fragment.getActivity())) {
                // Save the value
                UserPrefs.setUserBuzzes(fragment.getActivity(), intent.getIntExtra("buzz_count", 0));
            }
        } else {
            AppLog.log("getActivity() Error: null");
        }
    }
}
