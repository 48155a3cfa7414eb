/*
 * RecyclerView adapter for a list of buzzes, stored as JSON objects, all posted by one owner whose
 * name and image come from the constructor. onBindViewHolder reads each buzz's status, place,
 * caption, like and images fields into a row. The nested ViewHolder's click handlers look the buzz
 * up again by adapter position and report it to a MultiEventListener. The buzz array, the listener
 * and the owner id are static, so every instance and holder shares them, and the latest
 * constructor, setListener or updateBuzzes call wins. Liking edits the shared JSON in place,
 * updates the row directly and broadcasts the new counts.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.MultiEventListener;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.LikersListActivity;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.SpanParser;
import com.obrerio.util.TransformFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class UserBuzzAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The owner's image URL and name are applied to every row, and the name is also copied into
     * each holder for the share text.
     */
    private String profileImageUrl = "", ownerName = "";
    /**
     * Static so the holders' click handlers can reach it; it is set through setListener.
     */
    static MultiEventListener listener;
    /**
     * Static list read both by binding and by the holders' clicks; a new adapter or an
     * updateBuzzes call replaces it for all instances.
     */
    static JSONArray buzzes = null;
    /**
     * The owner's id is compared with the logged-in id from UserPrefs to choose the "You" wording,
     * and openProfile sends it.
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
        // A non-empty message always shows the row. For an empty message, hasLiked 1 gives true
        // and 0 gives false.
        boolean visibility = true;
        if (isMessageEmpty) {
            visibility = hasLiked == 1;
        } else if(isMessageEmpty)
            visibility = false;
        return visibility;
    }

    static String describeLikers(int hasLiked, String message) {
        // For example, hasLiked 1 with "" gives "You like this", with "Ann" gives "You and Ann",
        // and with "Ann and Bob" gives "You, Ann and Bob". Any other hasLiked returns the message
        // unchanged, so callers pass "" rather than null.
        return hasLiked == 1 ? "You" + (!message.isEmpty() ? (message.contains(" and ") ? ", " : " and ") + message : " like this") : message;
    }

    // Number of buzzes in the list
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and any exception from length is also mapped to zero.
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
     * Sends the adapter-wide owner id rather than one taken from the tapped buzz, so every row's
     * profile tap opens the same profile. Without a listener nothing happens.
     */
    static void openProfile() {
        Bundle data = new Bundle();
        data.putInt("UserId", userId);
        if(listener!=null) {
            listener.onProfileSelected(data);
        }
    }

    // Creates the view holder for a buzz row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context, which onBindViewHolder needs for UserPrefs and resources, so
        // binding can only follow creation.
        this.context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_user_buzz_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v, parent.getContext());
        vh.ownerName = ownerName;
        return vh;
    }

    // Fills a buzz row with the data at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int pos) {
        ViewHolder holder = (ViewHolder) vHolder;
        try {
            // Every key read below must exist. A missing one throws JSONException, which is
            // printed and leaves the rest of the row holding whatever a previous bind set on the
            // recycled views.
            final JSONObject buzzData = buzzes.getJSONObject(pos);
            Ion.with(holder.profileImage)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(profileImageUrl);
            // When the logged-in id equals userId, the header reads "You recommend"; otherwise it
            // reads "<owner> recommends".
            holder.userName.setText(UserPrefs.getUserId(context) == userId ? "You recommend" : ownerName + " recommends");
            // With an empty status, the place name takes its place, with each escaped \' turned
            // into a plain quote.
            holder.status.setText(buzzData.getString("status").isEmpty() ? buzzData.getJSONObject("place").getString("name").replace("\\'", "'") : buzzData.getString("status"));
            // A null or missing like message counts as an empty one.
            holder.likersView.setText(describeLikers(buzzData.getJSONObject("like").getInt("has_liked"), buzzData.getJSONObject("like").isNull("message") ? "" : buzzData.getJSONObject("like").getString("message")));
            // A null message and an empty one both pass true to isLikersVisible.
            AppUtils.setVisible(holder.likersView, isLikersVisible(buzzData.getJSONObject("like").isNull("message") || buzzData.getJSONObject("like").getString("message").isEmpty(), buzzData.getJSONObject("like").getInt("has_liked")));
            // The "at <place>" line appears only with a non-empty status, because an empty status
            // already shows the place name above.
            if (buzzData.getString("status").isEmpty()) {
                AppUtils.setVisible(holder.placeName, false);
            } else {
                AppUtils.setVisible(holder.placeName, true);
                holder.placeName.setText(buzzData.getString("status").isEmpty() ? "" : "at " + buzzData.getJSONObject("place").getString("name").replace("\\'", "'"));
            }
            // With a caption, the description and the extraComment view are shown together;
            // without one, both are hidden.
            if (!buzzData.getString("caption").isEmpty()) {
                AppUtils.setVisible(holder.buzzDescription, true);
                AppUtils.setVisible(holder.extraCommnt, true);
                // LinkMovementMethod lets the clickable spans built by SpanParser receive taps.
                holder.buzzDescription.setMovementMethod(new LinkMovementMethod());
                // The caption is prefixed with "You say: " or "<owner> says: ". parse also
                // receives a UserBuzzCallback built from this adapter, the buzz and its position.
                holder.buzzDescription.setText(new SpanParser().parse((UserPrefs.getUserId(context) == userId ? "You say: " : ownerName + " says: ") + buzzData.getString("caption"), new UserBuzzCallback(this, buzzData, pos), 0, "#ecc030"), TextView.BufferType.SPANNABLE);
            } else {
                AppUtils.setVisible(holder.buzzDescription, false);
                AppUtils.setVisible(holder.extraCommnt, false);
            }
            holder.buzzCommentCount.setText(String.valueOf(buzzData.getInt("comment_count")));
            holder.buzzLikeCount.setText(String.valueOf(buzzData.getJSONObject("like").getInt("count")));
            // has_liked 1 selects the filled heart in app_yellow; any other value selects the
            // plain heart in app_silver.
            holder.likeStatus.setText(buzzData.getJSONObject("like").getInt("has_liked") == 1 ? context.getResources().getString(R.string.heart_filled) : context.getResources().getString(R.string.heart));
            holder.likeStatus.setTextColor(buzzData.getJSONObject("like").getInt("has_liked") == 1 ? context.getResources().getColor(R.color.app_yellow) : context.getResources().getColor(R.color.app_silver));
            // Only the first image is shown. With n images the counter reads "+(n-1) images", so 3
            // images give "+2 images". A null first entry, or an empty array, hides both views.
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
        // Writes the static field through the instance, so it changes the listener for every
        // adapter and holder.
        this.listener = listener;
    }

    public void updateBuzzes(JSONArray _buzzes) {
        // Replaces the shared static list and redraws all rows.
        this.buzzes = _buzzes;
        notifyDataSetChanged();
    }

    /**
     * Row holder; every click handler looks up its row through the adapter's static list, using the
     * position from getAdapterPosition().
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.userProfilePic) ImageView profileImage;
        @Bind(R.id.buzzImage) ImageView buzzImage;
        @Bind(R.id.userName) TextView userName;
        @Bind(R.id.buzzStatus) TextView status;
        @Bind(R.id.buzzLocation) TextView placeName;
        @Bind(R.id.imageCount) TextView imageCount;
        @Bind(R.id.comment) TextView buzzDescription;
        @Bind(R.id.buzzLikeCount) TextView buzzLikeCount;
        @Bind(R.id.buzzCommentCount) TextView buzzCommentCount;
        @Bind(R.id.extraComment) TextView extraCommnt;
        @Bind(R.id.buzzLikes) ImageTextView likeStatus;
        @Bind(R.id.likersView) TextView likersView;

        /**
         * Context from onCreateViewHolder's parent, used for toasts, resources, UserPrefs,
         * sharing, broadcasts and starting activities.
         */
        Context context = null;
        /** The list's owner, who posted every buzz in it; the adapter sets it. */
        String ownerName = "";
        public ViewHolder(final View itemView, Context context) {
            super(itemView);
            // ButterKnife fills the @Bind fields and wires the @OnClick handlers through the
            // generated ViewBinder.
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        @OnClick(R.id.userProfilePic) void onProfileClick() {
            UserBuzzAdapter.openProfile();
        }

        @OnClick(R.id.buzzImage) void onImageClick() {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                // Passes the buzz's whole images array as a JSON string, not just the first image
                // shown.
                UserBuzzAdapter.listener.onImagesSelected(data.getJSONArray("images").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    @OnClick(R.id.extraComment) void onExtraComment() {
        try {
            JSONObject buzzData = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
            // Sends the buzz serialized as a string together with its position, the same call the
            // comment button makes.
            UserBuzzAdapter.listener.onBuzzSelected(buzzData.toString(), getAdapterPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        @OnClick(R.id.placeLayout) void onPlaceClick() {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                // Unlike most handlers, this one passes the buzz JSONObject itself rather than a
                // string copy.
                UserBuzzAdapter.listener.onPlaceSelected(data,getAdapterPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    // Toggles the like locally, notifies the listener and broadcasts the new counts
    @OnClick(R.id.feedbuzzLikeLayout) void onLikeLayout() {
        // A stored user id of 0 is treated as logged out. Login is checked before connectivity,
        // and in neither case is the buzz changed.
        if (UserPrefs.getUserId(context) == 0) {
            Toast.makeText(context, "Login required for this action.", Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isConnected(context)) {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                // The shared JSON is edited in place, so a later rebind of this row shows the
                // toggled state. For example, count 5 with has_liked 1 becomes count 4 with
                // has_liked 0.
                if (data.getJSONObject("like").getInt("has_liked") == 1) {
                    data.getJSONObject("like").put("has_liked", 0);
                    likeStatus.setTextColor(context.getResources().getColor(R.color.app_silver));
                    int updatedCount = data.getJSONObject("like").getInt("count");
                    updatedCount--;
                    data.getJSONObject("like").put("count", updatedCount);
                    buzzLikeCount.setText(String.valueOf(updatedCount));
                    likeStatus.setText(context.getResources().getString(R.string.heart));
                    if (UserBuzzAdapter.listener != null) {
                        // The listener gets the buzz id and the new state, 0 for unliked and 1 for
                        // liked. With no listener, only the local state and the broadcast change.
                        UserBuzzAdapter.listener.onLikeChanged(data.getInt("id"), 0);
                    }
                } else {
                    data.getJSONObject("like").put("has_liked", 1);
                    likeStatus.setTextColor(context.getResources().getColor(R.color.app_yellow));
                    int updatedCount = data.getJSONObject("like").getInt("count");
                    updatedCount++;
                    data.getJSONObject("like").put("count", updatedCount);
                    buzzLikeCount.setText(String.valueOf(updatedCount));
                    likeStatus.setText(context.getResources().getString(R.string.heart_filled));
                    if (UserBuzzAdapter.listener != null) {
                        UserBuzzAdapter.listener.onLikeChanged(data.getInt("id"), 1);
                    }

                }
                // The likers line is rebuilt from the unchanged message; after liking with message
                // "Ann" it reads "You and Ann". The text is empty only when the buzz is unliked
                // with no message, the same case isLikersVisible hides at bind.
                String txtLike = UserBuzzAdapter.describeLikers(data.getJSONObject("like").getInt("has_liked"), data.getJSONObject("like").isNull("message") ? "" : data.getJSONObject("like").getString("message"));
                AppUtils.setVisible(likersView, txtLike.isEmpty() ? false : true);
                likersView.setText(txtLike);
                // The broadcast reads its values back from the JSON just edited, so it carries the
                // updated count and state.
                sendInteractionBroadcast(getAdapterPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Internet required for this action.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.feedBuzzCommentLayout) void onCommentClick() {
        // Without a listener, the tap does nothing.
        if (UserBuzzAdapter.listener != null) {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                UserBuzzAdapter.listener.onBuzzSelected(data.toString(), getAdapterPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

        /**
         * Sends an "InteractionUpdated" broadcast carrying update code 103, the buzz id, comment
         * count, like count and has_liked. If a read fails, the remaining extras are skipped but
         * the intent is still sent.
         */
        private void sendInteractionBroadcast(final int position) {
            Intent intent = new Intent();
            intent.setAction("InteractionUpdated");
            try {
                intent.putExtra("Interaction_Update_Code", 103);
                intent.putExtra("BuzzCommentCount",UserBuzzAdapter.buzzes.getJSONObject(position).getInt("comment_count"));
                intent.putExtra("BuzzId",UserBuzzAdapter.buzzes.getJSONObject(position).getInt("id"));
                intent.putExtra("BuzzLikeCount",UserBuzzAdapter.buzzes.getJSONObject(position).getJSONObject("like").getInt("count"));
                intent.putExtra("UserLike",UserBuzzAdapter.buzzes.getJSONObject(position).getJSONObject("like").getInt("has_liked"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(intent);
        }

        @OnClick(R.id.buzzShare) void onShare() {

            try {

                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                // The message reads "Checkout this buzz on <place> by <owner> – <caption>",
                // followed by the buzz url on a new line. A missing key prints the error and
                // nothing is shared.
                String buzzshareUrl = "Checkout this buzz on "+ data.getJSONObject("place").getString("name")+" by "+ownerName+" – "+data.getString("caption")+"\n";
                buzzshareUrl += data.getString("url");
                AppUtils.shareText(context,buzzshareUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @OnClick(R.id.buzzMore) void onMore() {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                UserBuzzAdapter.listener.onMoreSelected(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @OnClick(R.id.likersView) void onLikerView() {
            Bundle extras = new Bundle();
            try {
                // Only the buzz id reaches LikersListActivity, as the "id" extra.
                extras.putInt("id", UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition()).getInt("id"));
                context.startActivity(new Intent(context, LikersListActivity.class).putExtras(extras));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
