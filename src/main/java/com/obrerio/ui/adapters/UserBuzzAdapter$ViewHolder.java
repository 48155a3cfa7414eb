package com.obrerio.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.LikersListActivity;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

 /**
  * Row holder; every click handler looks up its row through the adapter's static list, using the
  * position from getAdapterPosition().
  */
 class UserBuzzAdapter$ViewHolder extends RecyclerView.ViewHolder {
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

        Context context = null;
        /** The list's owner, who posted every buzz in it; the adapter sets it. */
        String ownerName = "";
        public UserBuzzAdapter$ViewHolder(final View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        @OnClick(R.id.userProfilePic) void onProfileClick() {
            UserBuzzAdapter.openProfile();
        }

        @OnClick(R.id.buzzImage) void onImageClick() {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                // There is no null check on the listener here, unlike the like and comment
                // handlers.
                UserBuzzAdapter.listener.onTextReceived(data.getJSONArray("images").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    @OnClick(R.id.extraComment) void onExtraComment() {
        try {
            JSONObject buzzData = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
            UserBuzzAdapter.listener.onTextIndexed(buzzData.toString(), getAdapterPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        @OnClick(R.id.placeLayout) void onPlaceClick() {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                UserBuzzAdapter.listener.onJsonIndexed(data,getAdapterPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    // Toggles the like locally, notifies the listener and broadcasts the new counts
    @OnClick(R.id.feedbuzzLikeLayout) void onLikeLayout() {
        // User id 0 means signed out.
        if (UserPrefs.getUserId(context) == 0) {
            Toast.makeText(context, "Login required for this action.", Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isConnected(context)) {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                // Changes the shared JSON in place so a rebind shows the same state, then updates
                // the views without a full refresh.
                if (data.getJSONObject("like").getInt("has_liked") == 1) {
                    data.getJSONObject("like").put("has_liked", 0);
                    likeStatus.setTextColor(context.getResources().getColor(R.color.app_silver));
                    int updatedCount = data.getJSONObject("like").getInt("count");
                    // The count is not clamped, so it can go below zero when the stored count is
                    // already 0.
                    updatedCount--;
                    data.getJSONObject("like").put("count", updatedCount);
                    buzzLikeCount.setText(String.valueOf(updatedCount));
                    likeStatus.setText(context.getResources().getString(R.string.heart));
                    if (UserBuzzAdapter.listener != null) {
                        UserBuzzAdapter.listener.onPairSelected(data.getInt("id"), 0);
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
                        UserBuzzAdapter.listener.onPairSelected(data.getInt("id"), 1);
                    }

                }
                // A null message is treated as empty, so a like by the user alone reads "You like
                // this".
                String txtLike = UserBuzzAdapter.describeLikers(data.getJSONObject("like").getInt("has_liked"), data.getJSONObject("like").isNull("message") ? "" : data.getJSONObject("like").getString("message"));
                AppUtils.setVisible(likersView, txtLike.isEmpty() ? false : true);
                likersView.setText(txtLike);
                // Sent after the update so the broadcast carries the new count and like state.
                sendInteractionBroadcast(getAdapterPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Internet required for this action.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.feedBuzzCommentLayout) void onCommentClick() {
        if (UserBuzzAdapter.listener != null) {
            try {
                JSONObject data = UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition());
                UserBuzzAdapter.listener.onTextIndexed(data.toString(), getAdapterPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

        private void sendInteractionBroadcast(final int position) {
            Intent intent = new Intent();
            intent.setAction("InteractionUpdated");
            try {
                // If a key is missing the intent is still sent, carrying only the extras put
                // before the failure.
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
                UserBuzzAdapter.listener.onJsonReceived2(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @OnClick(R.id.likersView) void onLikerView() {
            Bundle extras = new Bundle();
            try {
                extras.putInt("id", UserBuzzAdapter.buzzes.getJSONObject(getAdapterPosition()).getInt("id"));
                context.startActivity(new Intent(context, LikersListActivity.class).putExtras(extras));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
