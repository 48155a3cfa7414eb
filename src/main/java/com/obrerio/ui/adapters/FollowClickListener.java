/*
 * Toggles the follow state of the person in one row of the people list when the follow button is
 * tapped. It flips isFollowing in the adapter's shared people array, restyles the row's button to
 * match, then reports the person's id to the adapter's listener.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import com.obrerio.R;

import org.json.JSONException;

class FollowClickListener implements View.OnClickListener {

    final PeopleListAdapter adapter;
    final int position;
    final PeopleListAdapter.Holder holder;

    FollowClickListener(PeopleListAdapter adapter, int position, PeopleListAdapter.Holder holder){

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        try {
            // Only a value of 1 counts as following; any other value is treated as not following
            // and becomes 1.
            if (adapter.people.getJSONObject(position).getInt("isFollowing")==1){
                // The model changes before the listener is told, so a later rebind of this row
                // shows the new state.
                adapter.people.getJSONObject(position).put("isFollowing",0);

                holder.follow.setText("Follow");
                holder.follow.setTextColor(adapter.context.getResources().getColor(R.color.app_black));
                holder.follow.setBackgroundResource(R.drawable.bg_border_black);

                adapter.listener.onUnfollow(adapter.people.getJSONObject(position).getInt("id"));
            }else{
                adapter.people.getJSONObject(position).put("isFollowing",1);

                holder.follow.setText("Following");
                holder.follow.setTextColor(adapter.context.getResources().getColor(R.color.app_white));
                holder.follow.setBackgroundResource(R.drawable.bg_yellow_fill);

                adapter.listener.onFollow(adapter.people.getJSONObject(position).getInt("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
