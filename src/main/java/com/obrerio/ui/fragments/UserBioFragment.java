/*
 * Shows a user's bio on the profile page. For another user it fetches the bio from the server in
 * onCreateView and fills in the text when the request completes. For the signed-in user it skips
 * the network and shows the bio kept in UserPrefs on every onResume, so a bio changed elsewhere
 * appears on return. The user id comes from the arguments, and a request still pending is
 * cancelled when the view is destroyed.
 */
package com.obrerio.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.net.ApiClient;
import com.obrerio.store.UserPrefs;

/**
 * Load and display user bio to profile page
 */

public class UserBioFragment extends Fragment implements FutureCallback {

    private View view;
    private Future bioRequest;
    private int userId;

    /**
     * The empty constructor is needed when the system recreates the fragment; userId then comes
     * back from the arguments.
     */
    public UserBioFragment() {
    }

    /**
     * Also puts the id in the arguments, so onCreateView can read it back after a recreation
     * through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public UserBioFragment(int userId) {
        this.userId = userId;
        Bundle args = new Bundle();
        args.putInt("UserId", userId);
        setArguments(args);
    }

    private void loadBio() {
        // Posts the user id as a form field, and keeps the Future so the request can be cancelled.
        bioRequest = Ion.with(this).load(ApiClient.userBioUrl).setBodyParameter("UserId", String.valueOf(userId)).asString().setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, Object response) {
        showBio(e, (String) response);
    }

    /**
     * Show the loaded bio, or a fallback text when it is empty
     */
    public void showBio(Exception e, String response) {
        // The request has finished, so onDestroyView has nothing left to cancel.
        bioRequest = null;
        Log.d("Bio", "Bio: " + response);
        // The error is not inspected, so a failed request gives a null response and the fallback
        // text. Escaped apostrophes are unescaped, so It\'s shows as It's.
        if (response != null && !response.isEmpty()) {
            ((TextView) view.findViewById(R.id.bio)).setText(response.replace("\\'", "'"));
        } else {
            ((TextView) view.findViewById(R.id.bio)).setText("Not written the bio yet.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_user_bio, container, false);
        // Without arguments, userId stays 0.
        if (getArguments() != null) {
            userId = getArguments().getInt("UserId");
        }

        // The signed-in user's own bio is filled in by onResume instead.
        if (userId != UserPrefs.getUserId(getActivity())) {
            loadBio();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a request still in flight is cancelled.
        if (bioRequest != null) {
            bioRequest.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userId == UserPrefs.getUserId(getActivity())) {
            Log.d("Bio", "Bio: " + UserPrefs.getUserBio(getActivity()));
            // The bio is read from prefs on each resume, so a change made elsewhere shows when
            // this screen returns.
            if (!UserPrefs.getUserBio(getActivity()).isEmpty()) {
                ((TextView) view.findViewById(R.id.bio)).setText(UserPrefs.getUserBio(getActivity()));
            } else {
                ((TextView) view.findViewById(R.id.bio)).setText("Write something interesting about yourself and share with world.");
            }
        }
    }
}
