/*
 * Handles taps inside one feed item's text, given as its JSON object and list position. Tag taps
 * and plain-text taps both report the item through the static FeedBuzzListAdapter.listener, while
 * a name tap passes the object to FeedBuzzListAdapter.openUserProfile.
 */
package com.obrerio.ui.adapters;

import android.util.Log;

import org.json.JSONObject;

class FeedBuzzTextClickHandler implements com.obrerio.callbacks.TextListener {

    final FeedBuzzListAdapter adapter;
    final JSONObject object;
    final int position;

    FeedBuzzTextClickHandler(FeedBuzzListAdapter adapter, JSONObject object, int position) {
        this.adapter = adapter;
        this.object = object;
        this.position = position;
    }

    @Override
    public void onTagClick(String text) {
        Log.d("Clicked tag", "Clicked on " + text);
        // The tapped tag text is only logged; the listener gets the whole item serialized with
        // toString, plus its position.
        FeedBuzzListAdapter.listener.onBuzzSelected(this.object.toString(), position);
    }

    @Override
    public void onTextClick(String text) {
        Log.d("Clicked nontag", "Clicked on " + text);
        FeedBuzzListAdapter.listener.onBuzzSelected(this.object.toString(), position);
    }

    @Override
    public void onNameClick() {
        Log.d("Clicked name", "Clicked on name");
        FeedBuzzListAdapter.openUserProfile(this.object);
    }
}
