/*
 * Reports a profile click by giving the adapter's listener the person's JSON object at the
 * position fixed at construction. The object is read from the shared people array at click time,
 * so it reflects any change made there since binding.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import org.json.JSONException;

class PersonProfileClickListener implements View.OnClickListener {

    final PeopleListAdapter adapter;
    final int position;

    PersonProfileClickListener (PeopleListAdapter adapter, int position){

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        try {
            adapter.listener.onJsonReceived(adapter.people.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
