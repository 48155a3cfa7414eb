/*
 * Runs Facebook login for its host activity. onCreate initializes the SDK and creates the callback
 * manager, onCreateView registers FacebookLoginCallback with the login manager, and a tap on the
 * login button asks for read permissions. Login results come back through onActivityResult, which
 * forwards them to callbackManager so the registered callback receives them.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.obrerio.R;
import com.obrerio.callbacks.StringListener;

import java.util.Arrays;
import java.util.List;

public class FacebookFragment extends Fragment {

    public static FacebookFragment newInstance() {
        return new FacebookFragment();
    }

    /**
     * Read permissions requested on every login attempt.
     */
    private final List permissions = Arrays.asList("public_profile", "email", "user_birthday");
    private View rootView;
    StringListener listener;
    private CallbackManager callbackManager;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The host activity must implement StringListener; any other host makes the cast fail, and a
     * ClassCastException is thrown during attach.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (StringListener)getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement FacebookRequestListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the callback manager is created, and both happen before
        // onCreateView registers the callback.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_facebook, container, false);
        ButterKnife.bind(this, rootView);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        listener = null;
    }

    @OnClick(R.id.FbLoginButton)
    public void onLogin() {
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
    }
}
