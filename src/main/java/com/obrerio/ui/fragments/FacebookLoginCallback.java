/*
 * Receives the Facebook login outcome for FacebookFragment. On success it starts an asynchronous
 * Graph "me" request for id, name, link, email and birthday, and the reply goes to
 * GraphResultCallback. Cancel and error only show a toast.
 */
package com.obrerio.ui.fragments;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import com.obrerio.util.ToastUtils;

class FacebookLoginCallback implements FacebookCallback
{
    final FacebookFragment fragment;

    FacebookLoginCallback(FacebookFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onLoginResult(LoginResult loginResult)
    {
        // GraphResultCallback is given this object so it can reach the fragment and its listener
        // later.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphResultCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel()
    {
        ToastUtils.showToast(fragment.getActivity(), "Login Cancelled");
    }

    @Override
    public void onError(FacebookException e)
    {
        ToastUtils.showToast(fragment.getActivity(), "Some error occurred. Please try again.");
    }

    @Override
    public void onSuccess(Object object)
    {
        // FacebookCallback is used without a type argument, so the result arrives as Object and is
        // cast here.
        onLoginResult((LoginResult) object);
    }
}
