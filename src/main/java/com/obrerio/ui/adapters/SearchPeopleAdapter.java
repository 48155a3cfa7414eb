/*
 * Shows a JSONArray of people as RecyclerView rows, each with an avatar, a name and a follow
 * toggle. context, items and listener are static, so every adapter instance shares them, and
 * ViewHolder click handlers read them through the class name. onCreateViewHolder stores the
 * context that binding and clicks use for colors and the signed-in user id. Profile clicks hand
 * the row's JSONObject to onJsonReceived. Follow clicks flip the object's isFollowing in place and
 * report onFollow or onUnfollow with its id, so setListener must be called before rows can be
 * clicked.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.JsonIntListener;
import com.obrerio.core.AppLog;
import com.obrerio.store.UserPrefs;
import com.obrerio.util.AppUtils;
import com.obrerio.util.TransformFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SearchPeopleAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind.
     */
    static Context context;
    /**
     * Replaced by both the constructor and setData, so the newest array wins for all instances.
     */
    static JSONArray items=null;
    static JsonIntListener listener;

    public SearchPeopleAdapter(JSONArray jsonItems){
        items=jsonItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        context=viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ly_people_search, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Shows img_default_user while loading and on failure, and applies the
            // TransformFactory transformation to the loaded image_url.
            Ion.with(viewHolder.user_image)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(items.getJSONObject(position).getString("image_url"));

            viewHolder.user_name.setText(items.getJSONObject(position).getString("name"));
            // isFollowing 1 gives "Following" on bg_yellow_fill with white text. Any other value,
            // for example 0, gives "Follow" on bg_border_black with black text. This matches what
            // onFollowButtonClick draws.
            viewHolder.user_follow_button.setText(items.getJSONObject(position).getInt("isFollowing")==1?"Following":"Follow");
            viewHolder.user_follow_button.setBackgroundResource(items.getJSONObject(position).getInt("isFollowing")==1?R.drawable.bg_yellow_fill:R.drawable.bg_border_black);
            viewHolder.user_follow_button.setTextColor(items.getJSONObject(position).getInt("isFollowing")==1? context.getResources().getColor(R.color.app_white):context.getResources().getColor(R.color.app_black));

            // no follow button on the signed-in user's own entry
            if(UserPrefs.getUserId(context)==items.getJSONObject(position).getInt("id")){
                // The row's id equals the stored user id.
                AppUtils.setVisible(viewHolder.user_follow_button,false);
            }else{
                // Set explicitly because holders are recycled, and a holder hidden for the user's
                // own row would otherwise stay hidden.
                AppUtils.setVisible(viewHolder.user_follow_button,true);
            }

        } catch (Exception error) {
            // A missing key or a bad value stops binding part way, so the row can keep content
            // from an earlier item.
            AppLog.log("search people view error:"+error.getMessage());
        }
    }


    public void setListener(JsonIntListener intListener){
        listener=intListener;
    }

    /**
     * Replaces the shared array and redraws every row.
     */
    public void setData(JSONArray newItems){
        items=newItems;
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, so isFollowing changes made by follow clicks are visible here.
     */
    public JSONArray getData(){
        return items;
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows.
        int count=0;
        try {
            if(items!=null)count=items.length();
        }catch (Exception error){}
        return count;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_image) ImageView user_image;
        @Bind(R.id.user_name) TextView user_name;
        @Bind(R.id.user_follow_button) TextView user_follow_button;

        public ViewHolder(View v) {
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
                // Only JSONException is caught here.
                AppLog.log("search people adapter profile error: "+e.getMessage());
            }
        }

        @OnClick(R.id.user_follow_button)
        void onFollowButtonClick(){
            try {
                // The object is taken from items itself, so the put calls below change the shared
                // data and later rebinds show the new state.
                JSONObject item=SearchPeopleAdapter.items.getJSONObject(getAdapterPosition());
                // Toggles the state, for example 1 becomes 0, the button reads "Follow" and
                // onUnfollow gets the id. The button is restyled directly to match what
                // onBindViewHolder draws for the new value.
                if(item.getInt("isFollowing")==1){
                    item.put("isFollowing",0);
                    user_follow_button.setText("Follow");
                    user_follow_button.setTextColor(SearchPeopleAdapter.context.getResources().getColor(R.color.app_black));
                    user_follow_button.setBackgroundResource(R.drawable.bg_border_black);
                    // Reports an unfollow; onFollow below reports a follow.
                    SearchPeopleAdapter.listener.onUnfollow(item.getInt("id"));
                }else{
                    item.put("isFollowing",1);
                    user_follow_button.setText("Following");
                    user_follow_button.setTextColor(SearchPeopleAdapter.context.getResources().getColor(R.color.app_white));
                    user_follow_button.setBackgroundResource(R.drawable.bg_yellow_fill);
                    SearchPeopleAdapter.listener.onFollow(item.getInt("id"));
                }
            }catch (JSONException e){
                AppLog.log("search people adapter error: "+e.getMessage());
            }
        }
    }
}
