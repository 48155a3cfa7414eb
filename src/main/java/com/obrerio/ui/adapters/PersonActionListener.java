/*
 * On a click, hands the JSON object of the person at the stored row position to the people
 * adapter's listener through onJsonReceived; if the JSON lookup fails, the error is printed and no
 * callback is made.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import org.json.JSONException;

class PersonActionListener implements View.OnClickListener {

    final PeopleListAdapter adapter;
    final int position;

    PersonActionListener (PeopleListAdapter adapter, int position){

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
