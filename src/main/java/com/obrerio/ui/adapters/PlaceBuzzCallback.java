/*
 * Routes taps inside a place buzz's text to PlaceBuzzListAdapter's static members. A name tap
 * opens the profile for this buzz object, and a tag tap passes the tag text on. A text tap reports
 * the buzz as a JSON string with its row position.
 */
package com.obrerio.ui.adapters;

import org.json.JSONObject;

import com.obrerio.callbacks.TextListener;

class PlaceBuzzCallback implements TextListener{

    final PlaceBuzzListAdapter adapter;
    final JSONObject object;
    final int position;

    PlaceBuzzCallback(PlaceBuzzListAdapter adapter, JSONObject object, int position){

        this.adapter = adapter;
        this.object = object;
        this.position = position;

    }

    @Override
    public void onNameClick() {
        PlaceBuzzListAdapter.openProfile(object);
    }

    @Override
    public void onTagClick(String text) {
        PlaceBuzzListAdapter.listener.onTagSelected(text);
    }

    @Override
    public void onTextClick(String text) {

        // The text tap is dropped while no listener is set.
        if (PlaceBuzzListAdapter.listener != null) {
            PlaceBuzzListAdapter.listener.onBuzzSelected(object.toString(), position);
        }

    }
}
