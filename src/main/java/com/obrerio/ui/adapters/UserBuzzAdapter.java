package com.obrerio.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.MultiEventListener;
import com.obrerio.store.UserPrefs;
import com.obrerio.util.AppUtils;
import com.obrerio.util.SpanParser;
import com.obrerio.util.TransformFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for one user's buzz list; every row shows the same owner picture and name passed to the
 * constructor.
 */
public class UserBuzzAdapter extends RecyclerView.Adapter {
    private Context context;
    private String profileImageUrl = "", ownerName = "";
    static MultiEventListener listener;
    /**
     * Static so view holders can read the list and listener by row position; a second instance
     * replaces both for all rows.
     */
    static JSONArray buzzes = null;
    /**
     * Static as well, so a newer adapter's user id also applies to profile clicks from older ones.
     */
    private static int userId = 0;

    public UserBuzzAdapter(JSONArray buzzes, int userId, String ownerImage, String ownerName) {
        this.buzzes = buzzes;
        this.userId = userId;
        this.profileImageUrl = ownerImage;
        this.ownerName = ownerName;
    }


    // With no likers message the row is only shown when the current user liked the buzz
    private boolean isLikersVisible(boolean isMessageEmpty, int hasLiked) {
        // Starts true, so the row shows whenever a likers message is present.
        boolean visibility = true;
        if (isMessageEmpty) {
            visibility = hasLiked == 1;
        } else if(isMessageEmpty)
            visibility = false;
        return visibility;
    }

    /**
     * With has_liked 1, an empty message gives "You like this", "Ann" gives "You and Ann", and
     * "Ann and Bob" gives "You, Ann and Bob". Otherwise the message is returned as is.
     */
    static String describeLikers(int hasLiked, String message) {
        return hasLiked == 1 ? "You" + (!message.isEmpty() ? (message.contains(" and ") ? ", " : " and ") + message : " like this") : message;
    }

    // Number of buzzes in the list
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        int count =0;
        try {
            if(buzzes!=null) {
                count = buzzes.length();
            }
        }
        catch (Exception e) {
            count = 0;
        }
        return count;
    }

    /**
     * Sends the static user id, so every row opens the owner's profile, not the person in the row.
     */
    static void openProfile() {
        Bundle data = new Bundle();
        data.putInt("UserId", userId);
        if(listener!=null) {
            listener.onBundleReceived(data);
        }
    }

    // Creates the view holder for a buzz row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so the bind step can read prefs and resources; it holds the parent's context from
        // the latest holder created.
        this.context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_user_buzz_list_item, parent, false);
        UserBuzzAdapter$ViewHolder vh = new UserBuzzAdapter$ViewHolder(v, parent.getContext());
        vh.ownerName = ownerName;
        return vh;
    }

    // Fills a buzz row with the data at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int pos) {
        UserBuzzAdapter$ViewHolder holder = (UserBuzzAdapter$ViewHolder) vHolder;
        try {
            final JSONObject buzzData = buzzes.getJSONObject(pos);
            Ion.with(holder.profileImage)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(profileImageUrl);
            // Wording switches to first person when the signed-in user owns the list.
            holder.userName.setText(UserPrefs.getUserId(context) == userId ? "You recommend" : ownerName + " recommends");
            // An empty status falls back to the place name, with escaped apostrophes turned into
            // plain ones.
            holder.status.setText(buzzData.getString("status").isEmpty() ? buzzData.getJSONObject("place").getString("name").replace("\\'", "'") : buzzData.getString("status"));
            // A null or missing like message counts as an empty one.
            holder.likersView.setText(describeLikers(buzzData.getJSONObject("like").getInt("has_liked"), buzzData.getJSONObject("like").isNull("message") ? "" : buzzData.getJSONObject("like").getString("message")));
            AppUtils.setVisible(holder.likersView, isLikersVisible(buzzData.getJSONObject("like").isNull("message") || buzzData.getJSONObject("like").getString("message").isEmpty(), buzzData.getJSONObject("like").getInt("has_liked")));
            // The "at place" line shows only when a status exists, because otherwise the place
            // name is already in the status line.
            if (buzzData.getString("status").isEmpty()) {
                AppUtils.setVisible(holder.placeName, false);
            } else {
                AppUtils.setVisible(holder.placeName, true);
                holder.placeName.setText(buzzData.getString("status").isEmpty() ? "" : "at " + buzzData.getJSONObject("place").getString("name").replace("\\'", "'"));
            }
            if (!buzzData.getString("caption").isEmpty()) {
                AppUtils.setVisible(holder.buzzDescription, true);
                AppUtils.setVisible(holder.extraCommnt, true);
                holder.buzzDescription.setMovementMethod(new LinkMovementMethod());
                // The caption is prefixed with the speaker and parsed into spans;
                // LinkMovementMethod on line 111 makes those spans clickable.
                holder.buzzDescription.setText(new SpanParser().parse((UserPrefs.getUserId(context) == userId ? "You say: " : ownerName + " says: ") + buzzData.getString("caption"), new UserBuzzCallback(this, buzzData, pos), 0, "#ecc030"), TextView.BufferType.SPANNABLE);
            } else {
                AppUtils.setVisible(holder.buzzDescription, false);
                AppUtils.setVisible(holder.extraCommnt, false);
            }
            holder.buzzCommentCount.setText(String.valueOf(buzzData.getInt("comment_count")));
            holder.buzzLikeCount.setText(String.valueOf(buzzData.getJSONObject("like").getInt("count")));
            holder.likeStatus.setText(buzzData.getJSONObject("like").getInt("has_liked") == 1 ? context.getResources().getString(R.string.heart_filled) : context.getResources().getString(R.string.heart));
            holder.likeStatus.setTextColor(buzzData.getJSONObject("like").getInt("has_liked") == 1 ? context.getResources().getColor(R.color.app_yellow) : context.getResources().getColor(R.color.app_silver));
            // The image and counter show only when the first entry is non-null. For 3 images the
            // counter reads "+2 images".
            if (buzzData.getJSONArray("images").length() > 0) {
                if (!buzzData.getJSONArray("images").isNull(0)) {
                    AppUtils.setVisible(holder.buzzImage, true);
                    if (buzzData.getJSONArray("images").length() > 1) {
                        AppUtils.setVisible(holder.imageCount, true);
                        holder.imageCount.setText(String.format("+%d images", buzzData.getJSONArray("images").length() - 1));
                    } else {
                        AppUtils.setVisible(holder.imageCount, false);
                    }
                    Ion.with(holder.buzzImage)
                            .placeholder(R.drawable.default_event)
                            .error(R.drawable.default_event)
                            .load(buzzData.getJSONArray("images").getString(0));
                } else {
                    AppUtils.setVisible(holder.buzzImage, false);
                    AppUtils.setVisible(holder.imageCount, false);
                }
            } else {
                AppUtils.setVisible(holder.buzzImage, false);
                AppUtils.setVisible(holder.imageCount, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(MultiEventListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shared list and asks for a full redraw.
     */
    public void updateBuzzes(JSONArray _buzzes) {
        this.buzzes = _buzzes;
        notifyDataSetChanged();
    }
}
