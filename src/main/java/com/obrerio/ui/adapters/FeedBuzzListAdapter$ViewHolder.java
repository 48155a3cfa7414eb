package com.obrerio.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.core.AppLog;
import com.obrerio.store.UserPrefs;
import com.obrerio.database.TodoDao;
import com.obrerio.ui.activities.LikersListActivity;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views of one feed item; click handlers find their data through the adapter position
 * getAdapterPosition() in the adapter's shared static list.
 */
public class FeedBuzzListAdapter$ViewHolder extends RecyclerView.ViewHolder {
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
     * Taken from the parent when the holder is built and used for preferences, resources, toasts
     * and starting activities.
     */
    Context context = null;

    public FeedBuzzListAdapter$ViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @OnClick(R.id.userProfilePic)
    void onProfileImageClick() {
        try {
            FeedBuzzListAdapter.openUserProfile(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()));
        } catch (JSONException e) {
            AppLog.log("profile image error: " + e.getMessage());
        }
    }

    @OnClick(R.id.buzzImage)
    void onImageClick() {
        try {
            // The listener gets the whole images array as JSON text; it is called without a null
            // check.
            FeedBuzzListAdapter.listener.onTextReceived(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).getJSONArray("images").toString());
        } catch (JSONException e) {
            AppLog.log("feed image error: " + e.getMessage());
        }
    }

    @OnClick(R.id.extraComment)
    void onExtraCommentClick() {
        try {
            // Hands the whole buzz JSON and its position to the listener, which can then match
            // updates to this row.
            FeedBuzzListAdapter.listener.onTextIndexed(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).toString(), getAdapterPosition());
        } catch (JSONException e) {
            AppLog.log("feed extra comment error: " + e.getMessage());
        }
    }

    @OnClick(R.id.bookMark)
    void onBookmark() {
        try {
            // The colour and selected state flip from the current database entry: an existing
            // bookmark turns silver, a missing one yellow.
            int id = FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).getInt("id");
            TodoDao dao = new TodoDao(context);
            dao.open();
            bookMark.setTextColor(dao.existsForType(id) ? context.getResources().getColor(R.color.app_silver) : context.getResources().getColor(R.color.app_yellow));
            bookMark.setMarked(!dao.existsForType(id));

            // The flag passed is read from the database before any change here, so it reflects the
            // state before this click.
            FeedBuzzListAdapter.listener.onJsonFlagged(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()), dao.existsForType(id));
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
            context.startActivity(new Intent(context, LikersListActivity.class).putExtras(b));
        } catch (JSONException e) {
            AppLog.log("feed like error: " + e.getMessage());
        }
    }

    @OnClick(R.id.feedbuzzLikeLayout)
    void onLikeLayoutClick() {
        // A user id of 0 is treated as logged out, and liking then needs a network connection.
        if (UserPrefs.getUserId(context) != 0) {
            if (NetworkUtils.isConnected(context)) {
                try {
                    JSONObject currentData = FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition());
                    int count;

                    // The like state and count are updated in the shared JSON as well as on
                    // screen, so a later rebind shows the toggled state before the server replies.
                    if (currentData.getJSONObject("like").getInt("has_liked") == 1) {
                        //  remove heart
                        currentData.getJSONObject("like").put("has_liked", 0);
                        likeStatus.setTextColor(context.getResources().getColor(R.color.app_silver));

                        // A count of 5 becomes 4 when the heart is removed, or 6 when one is
                        // added.
                        count = currentData.getJSONObject("like").getInt("count") - 1;
                        currentData.getJSONObject("like").put("count", count);
                        buzzLikeCount.setText(String.valueOf(count));
                        likeStatus.setText(context.getResources().getString(R.string.heart));

                        if (FeedBuzzListAdapter.listener != null) {
                            // The listener receives the buzz id and the new state, 0 for unliked
                            // and 1 for liked.
                            FeedBuzzListAdapter.listener.onPairSelected(currentData.getInt("id"), 0);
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
                            FeedBuzzListAdapter.listener.onPairSelected(currentData.getInt("id"), 1);
                        }
                    }

                    // The likers text is rebuilt from the toggled state; a null message counts as
                    // empty, so liking with no other likers shows "You like this" and unliking
                    // hides the row.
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
        // Only this click checks for a listener; without one nothing happens.
        if (FeedBuzzListAdapter.listener != null)
            try {
                FeedBuzzListAdapter.listener.onTextIndexed(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()).toString(), getAdapterPosition());
            } catch (JSONException e) {
                AppLog.log("feed comment error: " + e.getMessage());
            }
    }


    @OnClick(R.id.buzzShare)
    void onShare() {
        try {
            JSONObject jsonObject = FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition());
            // The share text joins place name, owner name, caption and link, separated by an en
            // dash before the caption and a newline before the link.
            String shareMsg = "Checkout this buzz on " + jsonObject.getJSONObject("place").getString("name") + " by " + jsonObject.getJSONObject("user").getString("name") + " \u2013 " + jsonObject.getString("caption") + "\n" + jsonObject.getString("url");
            AppUtils.shareText(context, shareMsg);
        } catch (JSONException e) {
            AppLog.log("feed share error: " + e.getMessage());
        }
    }

    @OnClick(R.id.buzzMore)
    void onMoreClick() {
        try {
            FeedBuzzListAdapter.listener.onJsonReceived2(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()));
        } catch (JSONException e) {
            AppLog.log("feed more error: " + e.getMessage());
        }
    }

    @OnClick(R.id.placeLayout)
    void onPlaceClick() {
        try {
            FeedBuzzListAdapter.listener.onJsonIndexed(FeedBuzzListAdapter.feedBuzzes.getJSONObject(getAdapterPosition()), getAdapterPosition());
        } catch (JSONException e) {
            AppLog.log("feed place error: " + e.getMessage());
        }
    }
}
