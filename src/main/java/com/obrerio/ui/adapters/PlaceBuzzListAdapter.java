/*
 * Shows a JSON array of buzzes as RecyclerView rows, each row a ViewHolder whose views are filled
 * from one buzz object in onBindViewHolder. The list and both listeners are static, so rows
 * resolve clicks through the class and not through the adapter that created them. Most clicks hand
 * the buzz at getAdapterPosition() to the MultiEventListener or the share JsonListener. The like
 * click instead toggles the like state inside the shared JSON and updates the row's views
 * directly. It then tells the listener and sends a broadcast. setBuzzes must be used to swap the
 * list so that notifyDataSetChanged rebinds every row.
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
import com.obrerio.callbacks.JsonListener;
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

public class PlaceBuzzListAdapter extends RecyclerView.Adapter<PlaceBuzzListAdapter.ViewHolder> {

    /**
     * These three static fields are shared by every instance, so the last constructor or setter
     * call decides the list and listeners that all holders read.
     */
    static MultiEventListener listener;
    private Context context;
    static JSONArray buzzes;
    static JsonListener shareListener;

    /**
     * Assigns the static list through this, so creating a second adapter replaces the list seen by
     * the first one's rows too.
     */
    public PlaceBuzzListAdapter(JSONArray jsonArray) {
        this.buzzes = jsonArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for binding and for the UserPrefs lookup; it is set when
        // the first holder is created, before any onBindViewHolder call.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_place_buzz_item, parent, false);
        ViewHolder pvh = new ViewHolder(view, context);
        return pvh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A missing key throws JSONException and stops binding at that point. Views not yet set
        // keep whatever the recycled row showed before.
        try {
            JSONObject object = buzzes.getJSONObject(position);
            Ion.with(holder.profileImage)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(object.getJSONObject("user").getString("image_url"));

            // The current user's own buzz reads "You recommends"; any other user's reads "<name>
            // recommends".
            holder.userName.setText((object.getJSONObject("user").getInt("id") == UserPrefs.getUserId(context)
                    ? "You" : object.getJSONObject("user").getString("name"))
                    + " recommends");


            if (!object.getString("status").isEmpty()) {
                AppUtils.setVisible(holder.status, true);
                // The Java literal "\\'" is a backslash followed by a quote, so escaped
                // apostrophes in the status text are shown as plain ones.
                holder.status.setText(object.getString("status").replace("\\'", "'"));
            } else {
                AppUtils.setVisible(holder.status, false);
            }

            // A null or missing like message counts as an empty one.
            holder.likersView.setText(describeLikes(object.getJSONObject("like").getInt("has_liked"),object.getJSONObject("like").isNull("message")? "" : object.getJSONObject("like").getString("message")));
            // The line is hidden only when the message is null or empty and has_liked is not 1.
            // For example, an empty message with has_liked 1 stays visible as "You like this".
            AppUtils.setVisible(holder.likersView, isLikersVisible(object.getJSONObject("like").isNull("message") || object.getJSONObject("like").getString("message").isEmpty(),object.getJSONObject("like").getInt("has_liked")));

            if (!object.getString("caption").isEmpty()) {
                AppUtils.setVisible(holder.buzzDescription, true);
                AppUtils.setVisible(holder.extraCommnt, true);
                // LinkMovementMethod is needed so that clickable spans from SpanParser respond to
                // taps in this TextView.
                holder.buzzDescription.setMovementMethod(new LinkMovementMethod());
                holder.buzzDescription.setText(new SpanParser().parse(object.getJSONObject("user").getString("name") +
                        ": " + object.getString("caption"), new PlaceBuzzCallback(this, object, position), 0,  "#ecc030"), TextView.BufferType.SPANNABLE);
            } else {
                AppUtils.setVisible(holder.buzzDescription, false);
                AppUtils.setVisible(holder.extraCommnt, false);

            }

            holder.buzzCommentCount.setText(String.valueOf(object.getInt("comment_count")));
            holder.buzzLikeCount.setText(String.valueOf(object.getJSONObject("like").getInt("count")));
            holder.likeStatus.setText(object.getJSONObject("like").getInt("has_liked") == 1 ?
                    context.getResources().getString(R.string.heart_filled) : context.getResources().getString(R.string.heart));
            holder.likeStatus.setTextColor(object.getJSONObject("like").getInt("has_liked") == 1 ?
                    context.getResources().getColor(R.color.app_yellow) : context.getResources().getColor(R.color.app_silver));

            // Only the first image is loaded; the count label shows the rest. Three images give
            // "+2 images", one image hides the label, and an empty array or a null first entry
            // hides both views.
            if (object.getJSONArray("images").length() > 0) {
                if (!object.getJSONArray("images").isNull(0)) {

                    AppUtils.setVisible(holder.buzzImage, true);

                    if (object.getJSONArray("images").length() > 1) {
                        AppUtils.setVisible(holder.imageCount, true);
                        holder.imageCount.setText(String.format("+%d images", object.getJSONArray("images").length() - 1));

                    } else {
                        AppUtils.setVisible(holder.imageCount, false);
                    }

                    Ion.with(holder.buzzImage)
                            .placeholder(R.drawable.default_event)
                            .error(R.drawable.default_event)
                            .load(object.getJSONArray("images").getString(0));

                }else{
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

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, and any exception from length() is swallowed so the
        // count falls back to 0.
        int size = 0;
        try {
            if (buzzes != null) {
                size = buzzes.length();
            }
        } catch (Exception ex) {
        }
        return size;

    }

    public void setListener(MultiEventListener listener) {
        this.listener = listener;
    }

    public void setShareListener(JsonListener listener){
        this.shareListener = listener;
    }

    public void setBuzzes(JSONArray jsonObject) {
        this.buzzes = jsonObject;
        // Reassigns the static list and redraws all rows, including rows of other instances that
        // read it.
        notifyDataSetChanged();
    }

    /**
     * Only the user id travels, under the key "UserId". With no listener set, the bundle is built
     * and then dropped.
     */
    static void openProfile(JSONObject jsonObject){

        Bundle bundle = new Bundle();

        try {
            bundle.putInt("UserId", jsonObject.getJSONObject("user").getInt("id"));
            if (listener != null) {
                listener.onProfileSelected(bundle);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the likers line. With userLiked 1: empty message gives "You like this", a message
     * containing " and " gives "You, A and B", otherwise "You and A". Any other userLiked returns
     * the message unchanged.
     */
    static String describeLikes(int userLiked, String message){

        // For any userLiked other than 1 the message is returned unchanged, so has_liked 0 with an
        // empty message yields an empty string. The message must be non-null, which the callers
        // ensure by passing "" for null.
        String like = message;

        if(userLiked == 1){

            like = "You";

            if(!message.isEmpty()){

                // The word " and " marks two or more other likers.
                if (message.contains(" and ")) {

                    like += ", " + message;

                } else {

                    like +=" and " + message;

                }

            }else{

                like+=" like this";

            }

        }
        return like;
    }

    private boolean isLikersVisible(boolean likersIsEmpty, int userLiked){

        // The result comes to !likersIsEmpty || userLiked == 1. An empty list is shown only when
        // the current user has liked, and a non-empty list is always shown.
        boolean visible = true;

        if(likersIsEmpty){
            if(userLiked == 1){
                visible = true;
            }
            else{
                visible = false;
            }
        }else{
            visible = likersIsEmpty ? false : true;
        }

        return visible;
    }

    /**
     * Row holder. Click handlers resolve the row through getAdapterPosition() and read the adapter's
     * static list, so they act on the current list, not the one bound.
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
         * This is the parent context passed in from onCreateViewHolder. It is used for prefs,
         * resources, toasts, starting the likers screen and broadcasts.
         */
        Context context = null;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            this.context = context;
        }

        @OnClick(R.id.placeLayout)
        void onPlaceClick(){
            try {
                // When the row has no valid adapter position, getJSONObject is handed an index
                // outside the array and throws JSONException, which is caught and printed here.
                PlaceBuzzListAdapter.listener.onPlaceSelected(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()), getAdapterPosition());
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
                    PlaceBuzzListAdapter.listener.onImagesSelected(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).getJSONArray("images").toString());
                }
            }catch(JSONException jex){
                jex.printStackTrace();
            }

        }

        @OnClick(R.id.feedBuzzCommentLayout)
        void onCommentClick() {

            if (PlaceBuzzListAdapter.listener != null) {

                try {
                    PlaceBuzzListAdapter.listener.onBuzzSelected(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).toString(),getAdapterPosition());
                }catch(JSONException jex){
                    jex.printStackTrace();
                }

            }

        }

        @OnClick(R.id.feedbuzzLikeLayout)
        void onLikeClick() {

            // A user id of 0 is treated as logged out. Both the login check and the connectivity
            // check must pass before the like state changes.
            if (UserPrefs.getUserId(context) != 0) {


                if (NetworkUtils.isConnected(context)) {

                    try {

                        JSONObject object = PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition());

                        // The toggle edits the JSON object in the static list in place, so later
                        // binds and the broadcast see the new state. For example, has_liked 1 with
                        // count 5 becomes has_liked 0 with count 4.
                        if (object.getJSONObject("like").getInt("has_liked") == 1) {

                            object.getJSONObject("like").put("has_liked",0);
                            likeStatus.setTextColor(context.getResources().
                                    getColor(R.color.app_silver));

                            int unLiked = object.getJSONObject("like").getInt("count") - 1;

                            object.getJSONObject("like").put("count", unLiked);
                            buzzLikeCount.setText(String.valueOf(unLiked));
                            likeStatus.setText(context.getResources().getString(R.string.heart));

                            // The buzz id and the new state (0 unliked, 1 liked) go to the
                            // listener after the local JSON and views are already updated.
                            if(PlaceBuzzListAdapter.listener != null){
                                PlaceBuzzListAdapter.listener.onLikeChanged(object.getInt("id"), 0);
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
                                PlaceBuzzListAdapter.listener.onLikeChanged(object.getInt("id"), 1);
                            }

                        }

                        // Null message is treated as empty here, as in onBindViewHolder, so "You like
                        // this" can appear after liking.
                        String text = PlaceBuzzListAdapter.describeLikes(object.getJSONObject("like").getInt("has_liked"),object.getJSONObject("like").isNull("message")? "" : object.getJSONObject("like").getString("message"));
                        // After a like the text always begins with "You", so it is shown. After an
                        // unlike it is shown only if the stored message is non-empty.
                        AppUtils.setVisible(likersView, (text.isEmpty()? false : true));
                        likersView.setText(text);

                        // Runs last, so the broadcast carries the counts and like flag just
                        // written.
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
                // Opens the same listener callback as onCommentClick, with the buzz serialized to
                // a string and its position.
                PlaceBuzzListAdapter.listener.onBuzzSelected(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).toString(), getAdapterPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @OnClick({R.id.buzzMore})
        void onMoreClick() {

            try {
                PlaceBuzzListAdapter.listener.onMoreSelected(PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()));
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

                // The buzz's own id is passed to LikersListActivity under the key "id".
                bundle.putInt("id", PlaceBuzzListAdapter.buzzes.getJSONObject(getAdapterPosition()).getInt("id"));
                intent = new Intent(context, LikersListActivity.class);
                context.startActivity(intent.putExtras(bundle));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        private void broadcastInteraction(int position) {

            // An implicit broadcast with the action "InteractionUpdated". If a key is missing, the
            // intent is still sent with only the extras added before the failure.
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


            // Sent through the holder's context, so it goes out even when the catch above ran.
            context.sendBroadcast(intent);


        }

    }
}
