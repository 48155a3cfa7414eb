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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.MultiEventListener;
import com.obrerio.core.AppLog;
import com.obrerio.store.UserPrefs;
import com.obrerio.database.TodoDao;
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

public class FeedBuzzListAdapter extends RecyclerView.Adapter {

    /**
     * Static, so the array given last to any constructor or to setData is the one every adapter
     * and every holder handler reads. getItemCount treats null as zero rows.
     */
    static JSONArray feedBuzzes = null;
    /**
     * The image, extra-comment, bookmark, more and place handlers call this listener without a
     * null check, so setListener must run before those views can be clicked.
     */
    static MultiEventListener listener;
    /**
     * Overwritten on every bind and used only within that call.
     */
    private ViewHolder currentHolder;
    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView calls before binding a holder,
     * so onBindViewHolder can use it for resources, UserPrefs and the DAO.
     */
    private Context context;

    public FeedBuzzListAdapter(JSONArray data) {
        this.feedBuzzes = data;
    }

    /**
     * Returns true whenever there is a like message. With no message, the likers line shows only
     * if has_liked is 1, which matches the "You like this" text that buildLikersText gives for
     * that case.
     */
    private boolean shouldShowLikers(boolean messageIsEmpty, int hasLiked) {
        if (messageIsEmpty) {
            return hasLiked == 1;
        } else {
            return !messageIsEmpty;
        }
    }

    /**
     * When hasLiked is 1, the result starts with "You". An empty message gives "You like this", a
     * message "A and B like this" gives "You, A and B like this", and any other message X without
     * " and " gives "You and X". For any other hasLiked the message comes back unchanged. message
     * must not be null, so callers pass "" instead.
     */
    static String buildLikersText(int hasLiked, String message) {
        return hasLiked == 1 ? "You" + (!message.isEmpty() ? (message.contains(" and ") ? ", " : " and ") + message : " like this") : message;
    }

    /**
     * Sends the item's user id under the key "UserId" to the listener. A missing user or id only
     * prints the stack trace, and nothing is sent.
     */
    static void openUserProfile(JSONObject jsonObject) {
        Bundle b = new Bundle();
        try {
            b.putInt("UserId", jsonObject.getJSONObject("user").getInt("id"));
            if (listener != null) {
                listener.onProfileSelected(b);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero when no array is set, so the list shows nothing rather than failing.
        int result = 0;
        try {
            if (feedBuzzes != null) {
                result = feedBuzzes.length();
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder and handed to each holder, which uses it in its click
        // handlers.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_buzz_item, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // All views are set in sequence inside one try. A missing or mistyped key stops at that
        // step, so the views after it keep whatever the recycled holder showed before.
        currentHolder = ((ViewHolder) holder);
        try {
            JSONObject currentData = feedBuzzes.getJSONObject(position);

            // The profile picture loads through Ion, with the default user image as both
            // placeholder and error image, after the TransformFactory transformation.
            Ion.with(currentHolder.profileImage).placeholder(R.drawable.img_default_user).error(R.drawable.img_default_user).transform(new TransformFactory().createTransformation()).load(currentData.getJSONObject("user").getString("image_url"));

            // Reads "You recommend" when the item's user id equals the logged-in id from
            // UserPrefs, otherwise the user's name followed by " recommends".
            currentHolder.userName.setText(currentData.getJSONObject("user").getInt("id") == UserPrefs.getUserId(context) ? "You recommend" : currentData.getJSONObject("user").getString("name") + " recommends");
            // An empty status shows the place name in its place, with each backslash-quote turned
            // into a plain quote.
            currentHolder.status.setText(currentData.getString("status").isEmpty() ? currentData.getJSONObject("place").getString("name").replace("\\'", "'") : currentData.getString("status"));

            // A null or missing like message counts as an empty one.
            currentHolder.likersView.setText(buildLikersText(currentData.getJSONObject("like").getInt("has_liked"), currentData.getJSONObject("like").isNull("message") ? "" : currentData.getJSONObject("like").getString("message")));
            // The likers line shows when the message is non-empty, or when it is null or empty and
            // has_liked is 1.
            AppUtils.setVisible(currentHolder.likersView, shouldShowLikers(currentData.getJSONObject("like").isNull("message") || currentData.getJSONObject("like").getString("message").isEmpty(), currentData.getJSONObject("like").getInt("has_liked")));

            // placeName is used only when a status exists, because otherwise the status view
            // already shows the place name. For status "chilling" at place "Cafe", the two views
            // read "chilling" and "at Cafe".
            if (currentData.getString("status").isEmpty()) {
                AppUtils.setVisible(currentHolder.placeName, false);
            } else {
                AppUtils.setVisible(currentHolder.placeName, true);
                currentHolder.placeName.setText(currentData.getString("status").isEmpty() ? "" : "at " + currentData.getJSONObject("place").getString("name").replace("\\'", "'"));
            }

            // Only a non-empty caption shows the description and the extra-comment view.
            // LinkMovementMethod lets clicks inside the description's text reach its spans.
            if (!currentData.getString("caption").isEmpty()) {
                AppUtils.setVisible(currentHolder.buzzDescription, true);
                AppUtils.setVisible(currentHolder.extraCommnt, true);

                currentHolder.buzzDescription.setMovementMethod(LinkMovementMethod.getInstance());

                // The text is the user's name, a colon and the caption. A caption longer than 80
                // characters is cut to its first 79 followed by "...", so a 100-character caption
                // shows 79 characters plus the dots.
                String t = currentData.getJSONObject("user").getString("name") + ": " + (currentData.getString("caption").length() > 80 ? currentData.getString("caption").substring(0, 79) + "..." : currentData.getString("caption"));

                // SpanParser builds the text from t, using a FeedBuzzTextClickHandler made from
                // this adapter, the item and its position, together with 0 and the colour #ecc030.
                currentHolder.buzzDescription.setText(new SpanParser().parse(t, new FeedBuzzTextClickHandler(this, currentData, position), 0, "#ecc030"), TextView.BufferType.SPANNABLE);
            } else {
                AppUtils.setVisible(currentHolder.buzzDescription, false);
                AppUtils.setVisible(currentHolder.extraCommnt, false);
            }

            currentHolder.buzzCommentCount.setText(String.valueOf(currentData.getInt("comment_count")));
            currentHolder.buzzLikeCount.setText(String.valueOf(currentData.getJSONObject("like").getInt("count")));
            // has_liked 1 gives a filled heart in yellow, and any other value an outline heart in
            // silver. onLikeLayoutClick sets the same pairs when toggling.
            currentHolder.likeStatus.setText((currentData.getJSONObject("like").getInt("has_liked") == 1) ? context.getResources().getString(R.string.heart_filled) : context.getResources().getString(R.string.heart));
            currentHolder.likeStatus.setTextColor((currentData.getJSONObject("like").getInt("has_liked") == 1) ? context.getResources().getColor(R.color.app_yellow) : context.getResources().getColor(R.color.app_silver));

            // The image area shows only when the array is non-empty and its first entry is not
            // null. Only the first image is loaded, and the label counts the rest, so 3 images
            // read "+2 images" while a single image hides the label.
            if (currentData.getJSONArray("images").length() > 0 && !currentData.getJSONArray("images").isNull(0)) {

                AppUtils.setVisible(currentHolder.buzzImage, true);
                if (currentData.getJSONArray("images").length() > 1) {
                    AppUtils.setVisible(currentHolder.imageCount, true);
                    currentHolder.imageCount.setText(String.format("+%d images", currentData.getJSONArray("images").length() - 1));
                } else {
                    AppUtils.setVisible(currentHolder.imageCount, false);
                }
                Ion.with(currentHolder.buzzImage).placeholder(R.drawable.default_event).error(R.drawable.default_event).load(currentData.getJSONArray("images").getString(0));
            } else {
                AppUtils.setVisible(currentHolder.buzzImage, false);
                AppUtils.setVisible(currentHolder.imageCount, false);
            }

            TodoDao dao = new TodoDao(context);
            dao.open();
            currentHolder.bookMark.setTextColor(dao.existsForType(currentData.getInt("id")) ? context.getResources().getColor(R.color.app_yellow) : context.getResources().getColor(R.color.app_silver));
            currentHolder.bookMark.setMarked(dao.existsForType(currentData.getInt("id")));
            dao.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the static field, so it replaces the listener for every adapter instance and all
     * their holders.
     */
    public void setListener(MultiEventListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shared list and then calls notifyDataSetChanged() so the list redraws.
     */
    public void setData(JSONArray data) {
        this.feedBuzzes = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same static array the rows read, not a copy.
     */
    public JSONArray getData() {
        return this.feedBuzzes;
    }

    /**
     * Holds the views of one feed item; click handlers find their data through the adapter position
     * getAdapterPosition() in the adapter's shared static list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.userProfilePic)
        ImageView profileImage;

        @Bind(R.id.buzzImage)
        ImageView buzzImage;

        @Bind(R.id.userName)
        TextView userName;

        @Bind(R.id.buzzStatus)
        TextView status;

        @Bind(R.id.buzzLocation)
        TextView placeName;

        @Bind(R.id.imageCount)
        TextView imageCount;

        @Bind(R.id.comment)
        TextView buzzDescription;

        @Bind(R.id.buzzLikeCount)
        TextView buzzLikeCount;

        @Bind(R.id.buzzCommentCount)
        TextView buzzCommentCount;

        @Bind(R.id.extraComment)
        TextView extraCommnt;

        @Bind(R.id.buzzLikes)
        ImageTextView likeStatus;

        @Bind(R.id.bookMark)
        ImageTextView bookMark;

        @Bind(R.id.likersView)
        TextView likersView;

        @Bind(R.id.placeLayout)
        LinearLayout placeLayout;

        /**
         * Used by the click handlers to start activities, read resources and prefs, show toasts
         * and open the DAO.
         */
        Context context = null;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * Each handler finds its item by getAdapterPosition() in the static array, so it acts on
         * whatever item sits at that index at click time. A missing key or a position of -1 makes
         * getJSONObject throw a JSONException, which is logged, and the click does nothing.
         */
        @OnClick(R.id.userProfilePic)
        void onProfileImageClick() {
            try {
                FeedBuzzListAdapter.openUserProfile(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()));
            } catch (JSONException e) {
                AppLog.log("profile image error: " + e.getMessage());
            }
        }

        /**
         * Passes the item's images array as a JSON string to the listener.
         */
        @OnClick(R.id.buzzImage)
        void onImageClick() {
            try {
                FeedBuzzListAdapter.listener.onImagesSelected(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).getJSONArray("images").toString());
            } catch (JSONException e) {
                AppLog.log("feed image error: " + e.getMessage());
            }
        }

        @OnClick(R.id.extraComment)
        void onExtraCommentClick() {
            try {
                // Hands the whole item as a JSON string, plus its position, to onBuzzSelected, the
                // same call that onCommentClick makes.
                FeedBuzzListAdapter.listener.onBuzzSelected(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).toString(), getAdapterPosition());
            } catch (JSONException e) {
                AppLog.log("feed extra comment error: " + e.getMessage());
            }
        }

        /**
         * Flips the bookmark's look before the listener runs. An existing entry turns it silver
         * and unmarked, and a missing one turns it yellow and marked.
         */
        @OnClick(R.id.bookMark)
        void onBookmark() {
            try {
                int id = FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).getInt("id");
                TodoDao dao = new TodoDao(context);
                dao.open();
                bookMark.setTextColor(dao.existsForType(id) ? context.getResources().getColor(R.color.app_silver) : context.getResources().getColor(R.color.app_yellow));
                bookMark.setMarked(!dao.existsForType(id));

                // The flag is evaluated before the call and nothing above changes the DAO, so true
                // means the item was bookmarked when it was clicked.
                FeedBuzzListAdapter.listener.onBookmarkToggled(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()), dao.existsForType(id));
                dao.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @OnClick(R.id.likersView)
        void onLikesViewClick() {
            Bundle b = new Bundle();
            try {
                b.putInt("id", FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).getInt("id"));
                // Opens LikersListActivity with the item id under the key "id".
                context.startActivity(new Intent(context, LikersListActivity.class).putExtras(b));
            } catch (JSONException e) {
                AppLog.log("feed like error: " + e.getMessage());
            }
        }

        @OnClick(R.id.feedbuzzLikeLayout)
        void onLikeLayoutClick() {
            // Needs a logged-in user (an id other than 0) and a network connection. Otherwise a
            // toast is shown and nothing changes.
            if (UserPrefs.getUserId(context) != 0) {
                if (NetworkUtils.isConnected(context)) {
                    try {
                        JSONObject currentData = FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition());
                        int count;

                        // The like object is edited in place in the shared array, so later binds
                        // of this row show the new count and heart. For example, count 5 with
                        // has_liked 1 becomes count 4 with has_liked 0, and the listener gets the
                        // id with 0.
                        if (currentData.getJSONObject("like").getInt("has_liked") == 1) {
                            //  remove heart
                            currentData.getJSONObject("like").put("has_liked", 0);
                            likeStatus.setTextColor(context.getResources().getColor(R.color.app_silver));

                            count = currentData.getJSONObject("like").getInt("count") - 1;
                            currentData.getJSONObject("like").put("count", count);
                            buzzLikeCount.setText(String.valueOf(count));
                            likeStatus.setText(context.getResources().getString(R.string.heart));

                            if (FeedBuzzListAdapter.listener != null) {
                                FeedBuzzListAdapter.listener.onLikeChanged(currentData.getInt("id"), 0);
                            }

                        } else {
                            //  add heart
                            currentData.getJSONObject("like").put("has_liked", 1);
                            likeStatus.setTextColor(context.getResources().getColor(R.color.app_yellow));

                            count = currentData.getJSONObject("like").getInt("count") + 1;
                            currentData.getJSONObject("like").put("count", count);
                            buzzLikeCount.setText(String.valueOf(count));
                            likeStatus.setText(context.getResources().getString(R.string.heart_filled));

                            if (FeedBuzzListAdapter.listener != null) {
                                FeedBuzzListAdapter.listener.onLikeChanged(currentData.getInt("id"), 1);
                            }
                        }

                        // Rebuilt from the new has_liked and the unchanged message, and shown only
                        // when non-empty. With an empty message, a like shows "You like this" and
                        // an unlike hides the line.
                        String likersText = FeedBuzzListAdapter.buildLikersText(
                                currentData.getJSONObject("like").getInt("has_liked"),
                                currentData.getJSONObject("like").isNull("message") ? "" : currentData.getJSONObject("like").getString("message")
                        );
                        AppUtils.setVisible(likersView, likersText.isEmpty() ? false : true);
                        likersView.setText(likersText);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Internet required for this action.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Login required for this action.", Toast.LENGTH_SHORT).show();
            }
        }

        @OnClick(R.id.feedBuzzCommentLayout)
        void onCommentClick() {
            // Does nothing when no listener is set. Otherwise it hands the item and its position
            // to onBuzzSelected.
            if (FeedBuzzListAdapter.listener != null)
                try {
                    FeedBuzzListAdapter.listener.onBuzzSelected(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).toString(), getAdapterPosition());
                } catch (JSONException e) {
                    AppLog.log("feed comment error: " + e.getMessage());
                }
        }


        @OnClick(R.id.buzzShare)
        void onShare() {
            try {
                JSONObject jsonObject = FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition());
                // Joins the place name, the user name, an en dash, the full caption and a line
                // break before the item's url. If any of those keys is missing, the share is
                // aborted and the error logged.
                String shareMsg = "Checkout this buzz on " + jsonObject.getJSONObject("place").getString("name") + " by " + jsonObject.getJSONObject("user").getString("name") + " \u2013 " + jsonObject.getString("caption") + "\n" + jsonObject.getString("url");
                AppUtils.shareText(context, shareMsg);
            } catch (JSONException e) {
                AppLog.log("feed share error: " + e.getMessage());
            }
        }

        @OnClick(R.id.buzzMore)
        void onMoreClick() {
            try {
                // Passes the whole item object to onMoreSelected.
                FeedBuzzListAdapter.listener.onMoreSelected(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()));
            } catch (JSONException e) {
                AppLog.log("feed more error: " + e.getMessage());
            }
        }

        @OnClick(R.id.placeLayout)
        void onPlaceClick() {
            try {
                // Passes the item and its position to onPlaceSelected.
                FeedBuzzListAdapter.listener.onPlaceSelected(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()), getAdapterPosition());
            } catch (JSONException e) {
                AppLog.log("feed place error: " + e.getMessage());
            }
        }
    }
}
