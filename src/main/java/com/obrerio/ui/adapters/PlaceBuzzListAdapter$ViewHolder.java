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
import com.obrerio.ui.activities.LikersListActivity;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.store.UserPrefs;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder. Click handlers resolve the row through getAdapterPosition() and read the adapter's
 * static list, so they act on the current list, not the one bound.
 */
public class PlaceBuzzListAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.userProfilePic)
    ImageView profileImage;

    @Bind(R.id.buzzImage)
    ImageView buzzImage;

    @Bind(R.id.userName)
    TextView userName;

    @Bind(R.id.buzzStatus)
    TextView status;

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


    @Bind(R.id.likersView)
    TextView likersView;

    /**
     * Supplied by the adapter; needed for prefs, toasts, resources and starting activities.
     */
    Context context = null;

    public PlaceBuzzListAdapter$ViewHolder(View view, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;
    }

    @OnClick(R.id.placeLayout)
    void onPlaceClick(){
        try {
            // No null check on the listener here, unlike onImageClick, so clicking with none set
            // throws NullPointerException.
            PlaceBuzzListAdapter.listener.onJsonIndexed(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()), getAdapterPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.userProfilePic})
    void onProfileClick() {

        try {
            PlaceBuzzListAdapter.openProfile(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()));
        }catch(JSONException jex){
            jex.printStackTrace();
        }
    }

    @OnClick(R.id.buzzImage)
    void onImageClick(){

        try {
            if (PlaceBuzzListAdapter.listener != null) {
                // Passes the whole images array as JSON text.
                PlaceBuzzListAdapter.listener.onTextReceived(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).getJSONArray("images").toString());
            }
        }catch(JSONException jex){
            jex.printStackTrace();
        }

    }

    @OnClick(R.id.feedBuzzCommentLayout)
    void onCommentClick() {

        if (PlaceBuzzListAdapter.listener != null) {

            try {
                PlaceBuzzListAdapter.listener.onTextIndexed(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).toString(),getAdapterPosition());
            }catch(JSONException jex){
                jex.printStackTrace();
            }

        }

    }

    @OnClick(R.id.feedbuzzLikeLayout)
    void onLikeClick() {

        // User id 0 means not logged in; liking is refused with a toast.
        if (UserPrefs.getUserId(context) != 0) {


            if (NetworkUtils.isConnected(context)) {

                try {

                    JSONObject object = PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition());

                    // Toggles the like locally and updates the shared JSON first, so rebinds show
                    // the new state before the listener reports it (second argument 1 = like, 0 =
                    // unlike).
                    if (object.getJSONObject("like").getInt("has_liked") == 1) {

                        object.getJSONObject("like").put("has_liked",0);
                        likeStatus.setTextColor(context.getResources().
                                getColor(R.color.app_silver));

                        // Count is derived from the stored value, e.g. 5 becomes 4 on unlike and 6
                        // on like.
                        int unLiked = object.getJSONObject("like").getInt("count") - 1;

                        object.getJSONObject("like").put("count", unLiked);
                        buzzLikeCount.setText(String.valueOf(unLiked));
                        likeStatus.setText(context.getResources().getString(R.string.heart));

                        if(PlaceBuzzListAdapter.listener != null){
                            PlaceBuzzListAdapter.listener.onPairSelected(object.getInt("id"), 0);
                        }



                    } else {

                        object.getJSONObject("like").put("has_liked",1);
                        likeStatus.setTextColor(context.getResources().
                                getColor(R.color.app_yellow));

                        int liked = object.getJSONObject("like").getInt("count") + 1;

                        object.getJSONObject("like").put("count", liked);
                        buzzLikeCount.setText(String.valueOf(liked));
                        likeStatus.setText(context.getResources().getString(R.string.heart_filled));


                        if(PlaceBuzzListAdapter.listener != null){
                            PlaceBuzzListAdapter.listener.onPairSelected(object.getInt("id"), 1);
                        }

                    }

                    // Null message is treated as empty here, as in onBindViewHolder, so "You like
                    // this" can appear after liking.
                    String text = PlaceBuzzListAdapter.describeLikes(object.getJSONObject("like").getInt("has_liked"),object.getJSONObject("like").isNull("message")? "" : object.getJSONObject("like").getString("message"));
                    AppUtils.setVisible(likersView, (text.isEmpty()? false : true));
                    likersView.setText(text);

                    // Broadcasts after the JSON is updated so listeners receive the new count and
                    // state.
                    broadcastInteraction(getAdapterPosition());

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            } else {

                Toast.makeText(context, "Internet required for this action.", Toast.LENGTH_SHORT)
                        .show();
            }

        }else{

            Toast.makeText(context, "Login required for this action.", Toast.LENGTH_SHORT)
                    .show();

        }

    }

    @OnClick({R.id.extraComment})
    void onExtraOption() {

        try {
            // Same listener call as onCommentClick, but without the null check.
            PlaceBuzzListAdapter.listener.onTextIndexed(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).toString(), getAdapterPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.buzzMore})
    void onMoreClick() {

        try {
            PlaceBuzzListAdapter.listener.onJsonReceived2(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.buzzShare})
    void onShare(){

        if(PlaceBuzzListAdapter.shareListener != null){
            try {
                PlaceBuzzListAdapter.shareListener.onJsonReceived(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @OnClick({R.id.likersView})
    void onLikersClick() {

        Bundle bundle = new Bundle();
        Intent intent;

        try {

            // Opens the likers screen for this buzz's id under the "id" extra.
            bundle.putInt("id", PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).getInt("id"));
            intent = new Intent(context, LikersListActivity.class);
            context.startActivity(intent.putExtras(bundle));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends "InteractionUpdated" with code 102. On a JSON error the intent is still sent, carrying
     * whatever extras were set before the failure.
     */
    private void broadcastInteraction(int position) {

        Intent intent = new Intent();
        intent.setAction("InteractionUpdated");


        try {


            intent.putExtra("Interaction_Update_Code", 102);
            intent.putExtra("BuzzCommentCount", PlaceBuzzListAdapter.buzzes.getJSONObject(position).getInt("comment_count"));
            intent.putExtra("BuzzId", PlaceBuzzListAdapter.buzzes.getJSONObject(position).getInt("id"));
            intent.putExtra("BuzzLikeCount", PlaceBuzzListAdapter.buzzes.getJSONObject(position).getJSONObject("like").getInt("count"));
            intent.putExtra("UserLike", PlaceBuzzListAdapter.buzzes.getJSONObject(position).getJSONObject("like").getInt("has_liked"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        context.sendBroadcast(intent);


    }

}
