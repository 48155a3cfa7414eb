/*
 * Routes taps inside a user buzz's text to UserBuzzAdapter's static members. A name tap calls
 * openProfile, and a tag tap forwards the tag text. A text tap reports the buzz as a JSON string
 * with its row position.
 */
package com.obrerio.ui.adapters;

import org.json.JSONObject;

import com.obrerio.callbacks.TextListener;

class UserBuzzCallback implements TextListener{

    final UserBuzzAdapter adapter;
    final JSONObject object;
    final int position;

    UserBuzzCallback(UserBuzzAdapter adapter, JSONObject object, int position){

        this.adapter = adapter;
        this.object = object;
        this.position = position;

    }

    @Override
    public void onNameClick() {
        UserBuzzAdapter.openProfile();
    }

    @Override
    public void onTagClick(String text) {
        UserBuzzAdapter.listener.onTagSelected(text);
    }

    @Override
    public void onTextClick(String text) {
        UserBuzzAdapter.listener.onBuzzSelected(object.toString(), position);
    }
}
