/*
 * Builds the sidebar for a user who is not signed in: a guest header with a default picture that
 * asks the host activity to log in when tapped, and four links that open a web page, share an
 * invite text, open a web form or start a feedback email. The host activity must implement
 * LoginListener. onAttach stores it and onDetach clears it.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.util.AppUtils;
import com.obrerio.util.TransformFactory;

public class GuestSidebarFragment extends Fragment implements View.OnClickListener {
    /**
     * Package-visible so GuestLayoutClickListener can reach it; it holds the activity only between
     * onAttach and onDetach.
     */
    LoginListener listener;

    private View rootView;

    /**
     * Loads the guest picture through Ion, with the default user drawable as placeholder and error
     * image and a transformation built by TransformFactory.
     */
    private void bindGuestLayout(View v) {
        ImageView guestImage = (ImageView) v.findViewById(R.id.guestUserImage);

        Ion.with(guestImage)
                .placeholder(R.drawable.img_default_user)
                .error(R.drawable.img_default_user)
                .transform(new TransformFactory().createTransformation())
                .load("");

        RelativeLayout guestLayout = (RelativeLayout) v.findViewById(R.id.guestLayout);
        guestLayout.setOnClickListener(new GuestLayoutClickListener(this));
    }

    private void bindSidebarLinks(View v) {
        TextView aboutLayout = (TextView) v.findViewById(R.id.aboutLayout);
        aboutLayout.setOnClickListener(this);

        TextView inviteLayout = (TextView) v.findViewById(R.id.inviteLayout);
        inviteLayout.setOnClickListener(this);

        TextView suggestLayout = (TextView) v.findViewById(R.id.suggestLayout);
        suggestLayout.setOnClickListener(this);

        TextView feedbackLayout = (TextView) v.findViewById(R.id.feedbackLayout);
        feedbackLayout.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A failed cast is rethrown as a ClassCastException naming the activity, so a host of the
        // wrong type fails at attach rather than at the first tap.
        try {
            listener = (LoginListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement LoginListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Each link id maps to one outside action (browser, share sheet or email); clicks from any
        // other view are ignored.
        switch(v.getId()) {
            case R.id.aboutLayout:
                startActivity(new Intent(Intent.ACTION_VIEW,
                                      Uri.parse("http://www.sampleapp.example/")));
                break;
            case R.id.inviteLayout:
                AppUtils.shareText(getActivity(), "Checkout the buzz around you with #SampleApp https://play.google.com/store/apps/details?id=com.example.sampleapp");
                break;
            case R.id.suggestLayout:
                startActivity(new Intent(Intent.ACTION_VIEW,
                                      Uri.parse("https://docs.google.com/forms/d/FORM_ID/viewform")));
                break;
            case R.id.feedbackLayout:
                AppUtils.sendEmail(getActivity(),
                                   "",
                                   "Feedback", "feedback@sampleapp.example");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fg_sidebar_locked, container, false);

        // Guest layout
        bindGuestLayout(rootView);

        // Links
        bindSidebarLinks(rootView);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if(listener!=null) listener = null;
    }
}
