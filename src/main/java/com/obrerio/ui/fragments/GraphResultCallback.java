/*
 * Takes the Graph API user JSON and gives it, together with the activity and FacebookFragment's
 * listener, to a new FacebookLoginTask that it starts at once.
 */
package com.obrerio.ui.fragments;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class GraphResultCallback implements GraphRequest.GraphJSONObjectCallback
{
    final FacebookLoginCallback loginCallback;

    GraphResultCallback(FacebookLoginCallback callback)
    {
        this.loginCallback = callback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response)
    {
        new FacebookLoginTask(this.loginCallback.fragment.getActivity(), object, this.loginCallback.fragment.listener).execute();
    }
}
