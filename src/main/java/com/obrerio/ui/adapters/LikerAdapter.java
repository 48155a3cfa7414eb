/*
 * Shows a JSON array of users who liked something, one row each with a picture, a name and a
 * follow button. onBindViewHolder fills a row from the array entry at its position, and the view
 * holder's tap handlers read and change that same array through static fields. Profile taps and
 * follow changes are reported to the PositionListener given to setListener, so it has to be set
 * before the user can tap a row.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.PositionListener;
import com.obrerio.core.AppLog;
import com.obrerio.store.UserPrefs;
import com.obrerio.util.AppUtils;
import com.obrerio.util.TransformFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class LikerAdapter extends RecyclerView.Adapter<LikerAdapter.ViewHolder> {

    // Static so the view holders' click handlers can reach the data and the listener.
    static JSONArray likers = null;
    private Context context;
    static PositionListener listener;


    public LikerAdapter(JSONArray likers) {
        this.likers = likers;

    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list, not a crash.
        return likers != null ? likers.length() : 0;

    }

    @Override
    public LikerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept for onBindViewHolder, which needs it for the stored user id and colors, so binding
        // relies on a holder having been created first.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ly_liker_list_item, viewGroup, false);
        return new LikerAdapter.ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(LikerAdapter.ViewHolder viewHolder, int i) {
        // Any missing key or failed lookup stops binding this row at that point and is only
        // logged, so the row may keep values from an earlier entry.
        try {
            Ion.with(viewHolder.profileImage).placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation()).load(likers.getJSONObject(i).getString("user_image_url"));

            viewHolder.name.setText(likers.getJSONObject(i).getString("user_name"));
            // The follow button is hidden on the stored user's own row and on every row when the
            // stored id is 0.
            if (likers.getJSONObject(i).getInt("user_id") == UserPrefs.getUserId(context) || UserPrefs.getUserId(context) == 0)
                AppUtils.setVisible(viewHolder.isFollow, false);
            else {
                AppUtils.setVisible(viewHolder.isFollow, true);
                // isFollowing equal to 1 gives "Following" with a yellow fill and white text; any
                // other value gives "Follow" with a black border and black text.
                viewHolder.isFollow.setText(likers.getJSONObject(i).getInt("isFollowing") == 1 ? "Following" : "Follow");
                viewHolder.isFollow.setBackgroundResource(likers.getJSONObject(i).getInt("isFollowing") == 1 ? R.drawable.bg_yellow_fill : R.drawable.bg_border_black);
                viewHolder.isFollow.setTextColor(likers.getJSONObject(i).getInt("isFollowing") == 1 ? context.getResources().getColor(R.color.app_white) : context.getResources().getColor(R.color.app_black));
            }
        } catch (Exception ex) {
            AppLog.log("like list error: "+ex.getMessage());
        }
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        Context context = null;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.follow)
        TextView isFollow;
        @Bind(R.id.profilePic)
        ImageView profileImage;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * Looks up the entry at the holder's current position, so it still reports the right user
         * id after rows have moved.
         */
        @OnClick({R.id.name, R.id.profilePic})
        void onProfileView() {
            try {
                listener.onUserSelected(likers.getJSONObject(getPosition()).getInt("user_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @OnClick(R.id.follow)
        void onFollow() {
            try {
                // Toggles the entry's isFollowing in the shared array first, so a later rebind of
                // this row shows the new state, then restyles the button the same way
                // onBindViewHolder does.
                if (likers.getJSONObject(getPosition()).getInt("isFollowing") == 1) {
                    likers.getJSONObject(getPosition()).put("isFollowing", 0);
                    isFollow.setText("Follow");
                    isFollow.setTextColor(context.getResources().getColor(R.color.app_black));
                    isFollow.setBackgroundResource(R.drawable.bg_border_black);
                    // The listener gets the new state: 0 after unfollowing, 1 after following.
                    listener.onFollowChanged(likers.getJSONObject(getPosition()).getInt("user_id"), 0);
                } else {
                    likers.getJSONObject(getPosition()).put("isFollowing", 1);
                    isFollow.setText("Following");
                    isFollow.setTextColor(context.getResources().getColor(R.color.app_white));
                    isFollow.setBackgroundResource(R.drawable.bg_yellow_fill);
                    listener.onFollowChanged(likers.getJSONObject(getPosition()).getInt("user_id"), 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
