package com.obrerio.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.core.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for one person row; its click handlers read and change the shared static item list in the
 * adapter.
 */
public class SearchPeopleAdapter$ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_image) ImageView user_image;
        @Bind(R.id.user_name) TextView user_name;
        @Bind(R.id.user_follow_button) TextView user_follow_button;

        public SearchPeopleAdapter$ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.user_image, R.id.user_name})
        void onProfileClick(){
            try {
                // getAdapterPosition() gives the row index used to pick the clicked entry; a missing
                // or out-of-range entry is logged, not thrown.
                SearchPeopleAdapter.listener.onJsonReceived(SearchPeopleAdapter.items.getJSONObject(getAdapterPosition()));
            }catch (JSONException e){
                AppLog.log("search people adapter profile error: "+e.getMessage());
            }
        }

        @OnClick(R.id.user_follow_button)
        void onFollowButtonClick(){
            try {
                // This is the same object held in the adapter's array, so the put calls below
                // change what later binds show.
                JSONObject item=SearchPeopleAdapter.items.getJSONObject(getAdapterPosition());
                // The local state and button look flip first, then the listener is told using the
                // entry's "id", not the row index.
                if(item.getInt("isFollowing")==1){
                    item.put("isFollowing",0);
                    user_follow_button.setText("Follow");
                    user_follow_button.setTextColor(SearchPeopleAdapter.context.getResources().getColor(R.color.app_black));
                    user_follow_button.setBackgroundResource(R.drawable.bg_border_black);
                    // Reports an unfollow; onIndexSelected below reports a follow.
                    SearchPeopleAdapter.listener.onIndexRemoved(item.getInt("id"));
                }else{
                    item.put("isFollowing",1);
                    user_follow_button.setText("Following");
                    user_follow_button.setTextColor(SearchPeopleAdapter.context.getResources().getColor(R.color.app_white));
                    user_follow_button.setBackgroundResource(R.drawable.bg_yellow_fill);
                    SearchPeopleAdapter.listener.onIndexSelected(item.getInt("id"));
                }
            }catch (JSONException e){
                AppLog.log("search people adapter error: "+e.getMessage());
            }
        }
    }
