/*
 * Displays a single buzz held as a JSONObject and lets the user like it or open its images, author
 * profile, place and likers. onCreate may parse the buzz from the "BuzzObj" argument, and
 * onCreateView inflates and binds the widgets. bindBuzz then fills every widget from the JSON and
 * replaces the stored object. The click handlers all read ids from that shared object. onLikeClick
 * edits its "like" section in place and hands it to the host activity's JsonResultCallback. A
 * likers response arriving through onCompleted rewrites the likers line, depending on whom the
 * current user follows.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.core.AppLog;
import com.obrerio.net.BuzzActions;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.ImagePagerActivity;
import com.obrerio.ui.activities.LikersListActivity;
import com.obrerio.ui.activities.PlaceDetailActivity;
import com.obrerio.ui.activities.ProfileActivity;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.DateFormatUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.SpanParser;
import com.obrerio.util.TransformFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one buzz from its JSON. It also receives the likers list through the callback method
 * onCompleted(Exception, Object).
 */
public class BuzzDetailFragment extends Fragment implements FutureCallback {

    /**
     * The buzz being shown, shared by every handler. The like and comment-count updates edit it in
     * place, so the object passed to the listener carries those changes.
     */
    private JSONObject buzzData = null;
    private JSONArray likerArray = null;

    /**
     * These fields are filled by ButterKnife in onCreateView and set to null in onDestroyView. Any
     * method that touches them must run while the view exists.
     */
    @Bind(R.id.username)
    TextView name;

    @Bind(R.id.detail_buzz_status)
    TextView status;

    @Bind(R.id.place_address)
    TextView placeAddress;

    @Bind(R.id.picture)
    ImageView profilePic;

    @Bind(R.id.comment)
    TextView comment;

    @Bind(R.id.commentImage)
    ImageView buzzImage;

    @Bind(R.id.likerList)
    TextView likers;

    @Bind(R.id.placebuzzimageCount)
    TextView imageCount;

    @Bind(R.id.time)
    TextView time;

    @Bind(R.id.buzzLikeCount)
    TextView likesCount;

    @Bind(R.id.buzzCommentCount)
    TextView commentCount;

    @Bind(R.id.buzzLikes)
    ImageTextView likeButton;
    /**
     * The host activity, cast in onAttach and cleared in onDetach. onLikeClick reports each like
     * toggle to it.
     */
    private JsonResultCallback listener;
    private View rootView;


    public BuzzDetailFragment() {

    }

    /**
     * Decides whether the likers line shows. With no like message it shows only when has_liked is
     * 1; with a message it always shows. For example, an empty message and has_liked 0 give false,
     * so the line is hidden.
     */
    private boolean isLikersVisible(boolean isMessageEmpty, int hasLiked) {

        if (isMessageEmpty) {

            return hasLiked == 1;

        } else if (!isMessageEmpty) {

            return true;
        }

        return false;
    }

    /**
     * Puts the current user first. When hasLiked is 1, an empty likers gives "You like this". A
     * text containing " and ", such as "A and B like this", gives "You, A and B like this". Other
     * text, such as "A likes this", gives "You and A likes this". Any other hasLiked returns
     * likers unchanged. likers must not be null, so callers map a null message to "".
     */
    private static String likeSummary(int hasLiked, String likers) {

        if (hasLiked == 1) {

            return "You" + (!likers.isEmpty() ? (likers.contains(" and ") ? ", " : " and ") + likers : " like this");

        } else {

            return likers;
        }

    }


    public void incrementCommentCount() {

        try {
            // Reads the count, adds one and stores it before showing it, so the screen and
            // buzzData agree. A missing comment_count throws before either changes, and the error
            // is only printed.
            buzzData.put("comment_count", buzzData.getInt("comment_count") + 1);
            commentCount.setText(String.valueOf(buzzData.getInt("comment_count")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.commentImage)
    void onCommentImage() {
        try {
            // The whole images array goes in the "Images" extra as a JSON string, so the pager
            // gets every image, not just the first one shown here.
            startActivity(new Intent(getActivity(), ImagePagerActivity.class).putExtra("Images", buzzData.getJSONArray("images").toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.picture)
    void onProfileClick() {
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("UserId", buzzData.getJSONObject("user").getInt("id"));
            startActivity(new Intent(getActivity(), ProfileActivity.class).putExtras(bundle));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.buzzLikes)
    void onLikeClick() {

        try {
            // Liking needs both a connection and a logged-in user. A stored user id of 0 counts as
            // logged out and only brings a toast.
            if (NetworkUtils.isConnected(getActivity())) {
                if (UserPrefs.getUserId(getActivity()) != 0) {

                    // Toggles the like at once on the local data: has_liked, count, heart glyph
                    // and colour all change, then likeBuzz is called with 0 to unlike or 1 to
                    // like. For example, count 5 with has_liked 1 becomes count 4 with has_liked
                    // 0.
                    if (buzzData.getJSONObject("like").getInt("has_liked") == 1) {

                        buzzData.getJSONObject("like").put("has_liked", 0);

                        likeButton.setTextColor(getResources().getColor(R.color.app_silver));

                        int likeCount = buzzData.getJSONObject("like").getInt("count") - 1;

                        likesCount.setText(String.valueOf(likeCount));

                        buzzData.getJSONObject("like").put("count", likeCount);

                        likeButton.setText(getResources().getString(R.string.heart));

                        BuzzActions.likeBuzz(getActivity(), buzzData.getInt("id"), 0);

                    } else {
                        buzzData.getJSONObject("like").put("has_liked", 1);

                        likeButton.setTextColor(getResources().getColor(R.color.app_yellow));

                        int likeCount = buzzData.getJSONObject("like").getInt("count") + 1;

                        likesCount.setText(String.valueOf(likeCount));

                        buzzData.getJSONObject("like").put("count", likeCount);

                        likeButton.setText(getResources().getString(R.string.heart_filled));

                        BuzzActions.likeBuzz(getActivity(), buzzData.getInt("id"), 1);
                    }

                    listener.onResult(buzzData);

                    // The like message itself is not changed, so toggling only adds or removes the
                    // "You" prefix. Unliking with no message gives "", which hides the line.
                    String summary = likeSummary(buzzData.getJSONObject("like").getInt("has_liked"),
                            buzzData.getJSONObject("like").isNull("message") ? "" : buzzData.getJSONObject("like").getString("message"));

                    AppUtils.setVisible(likers, !summary.isEmpty());

                    likers.setText(summary);
                } else {
                    Toast.makeText(getActivity(), "Login required for this action.", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), "Internet required for this action.", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the text as given and leaves comment_count in buzzData untouched, unlike
     * incrementCommentCount.
     */
    public void setCommentCount(String count) {
        commentCount.setText(count);
    }


    /**
     * Must run after onCreateView, because it writes to the bound views. It fills the widgets in
     * order, and a missing key throws a JSONException that ends the method. Every widget after
     * that point stays unset; for example, without "caption" the counts and time are never set.
     */
    public void bindBuzz(JSONObject object) {
        buzzData = object;
        try {
            Ion.with(profilePic)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(buzzData.getJSONObject("user").getString("image_url"));

            // With an empty status, the place name becomes the title, with \' turned into '.
            // placeAddress is then hidden, so the place never appears twice.
            status.setText(buzzData.getString("status").isEmpty() ?
                    buzzData.getJSONObject("place").getString("name").replace("\\'", "'") :
                    buzzData.getString("status"));
            name.setText(buzzData.getJSONObject("user").getString("name") + " recommends");

            // An absent or null "message" counts as an empty one. The message goes through
            // likeSummary so the user's own like comes first.
            likers.setText(likeSummary(buzzData.getJSONObject("like").getInt("has_liked"),
                    buzzData.getJSONObject("like").isNull("message") ? "" :
                            buzzData.getJSONObject("like").getString("message")));

            // The line is shown when there is a message, or when there is none but the user has
            // liked, in which case it reads "You like this".
            AppUtils.setVisible(likers, isLikersVisible(buzzData.getJSONObject("like").isNull("message") ||
                    buzzData.getJSONObject("like").getString("message").isEmpty(),
                    buzzData.getJSONObject("like").getInt("has_liked")));

            likers.setText(likeSummary(buzzData.getJSONObject("like").getInt("has_liked"),
                    buzzData.getJSONObject("like").isNull("message") ? "" :
                            buzzData.getJSONObject("like").getString("message")));


            // A non-empty status takes the title, so the place moves to its own line as "at <place
            // name>".
            if (buzzData.getString("status").isEmpty()) {
                AppUtils.setVisible(placeAddress, false);

            } else {
                AppUtils.setVisible(placeAddress, true);
                placeAddress.setText(buzzData.getString("status").isEmpty() ? ""
                        : "at " + buzzData.getJSONObject("place").getString("name").replace("\\'", "'"));
            }

            if (!buzzData.getString("caption").isEmpty()) {
                AppUtils.setVisible(comment, true);
                comment.setMovementMethod(LinkMovementMethod.getInstance());
                // The caption is prefixed with the author's name and parsed with a
                // BuzzDetailCallback for this fragment. LinkMovementMethod makes any clickable
                // spans respond to taps.
                comment.setText(new SpanParser()
                                .parse(buzzData.getJSONObject("user").getString("name") + ": " + buzzData.getString("caption"), new BuzzDetailCallback(this), 0, "#ecc030"),
                        TextView.BufferType.SPANNABLE);
            } else {
                AppUtils.setVisible(comment, false);
            }

            commentCount.setText(String.valueOf(buzzData.getInt("comment_count")));
            likesCount.setText(String.valueOf(buzzData.getJSONObject("like").getInt("count")));
            likeButton.setText(buzzData.getJSONObject("like").getInt("has_liked") == 1 ?

                    getResources().getString(R.string.heart_filled)

                    : getResources().getString(R.string.heart));

            likeButton.setTextColor(buzzData.getJSONObject("like").getInt("has_liked") == 1 ?

                    getResources().getColor(R.color.app_yellow)

                    : getResources().getColor(R.color.app_silver));

            try {
                // Only the first image is shown, and the count line tells how many more there are:
                // three images give "+2 images". A single image hides the count. An empty array or
                // a null first entry hides both views.
                if (buzzData.getJSONArray("images").length() > 0) {

                    if (!buzzData.getJSONArray("images").isNull(0)) {

                        if (buzzData.getJSONArray("images").length() > 1) {

                            AppUtils.setVisible(imageCount, true);
                            imageCount.setText(String.format("+%d images", buzzData.getJSONArray("images").length() - 1));

                        } else {
                            AppUtils.setVisible(imageCount, false);
                        }

                        Ion.with(buzzImage)
                                .placeholder(R.drawable.default_event)
                                .error(R.drawable.default_event)
                                .load(buzzData.getJSONArray("images").getString(0));
                    } else {
                        AppUtils.setVisible(buzzImage, false);
                        AppUtils.setVisible(imageCount, false);
                    }
                } else {
                    AppUtils.setVisible(buzzImage, false);
                    AppUtils.setVisible(imageCount, false);
                }
            } catch (Exception e) {
                // Any failure here, including a missing "images" key, hides the image views
                // instead of reaching the outer catch, so the time is still set.
                AppLog.log("BuzzDetailFragment: " + e.getMessage());
                AppUtils.setVisible(buzzImage, false);
                AppUtils.setVisible(imageCount, false);
            }

            time.setText(DateFormatUtils.formatTime(buzzData.getString("time")));

        } catch (JSONException e) {
            AppLog.log("BuzzDetailFragment: " + e.getMessage());
        }
    }

    @OnClick(R.id.likerList)
    public void onLikerList() {

        Bundle bundle = new Bundle();

        try {
            bundle.putInt("id", buzzData.getInt("id"));
            startActivity(new Intent(getActivity(), LikersListActivity.class).putExtras(bundle));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.detail_buzz_status)
    void onStatusClick() {

        try {
            Bundle b = new Bundle();
            // Opens the place with both the place id and this buzz id, then logs an analytics
            // event. The broad catch also covers a null buzzData, so any failure is only printed.
            b.putInt("PlaceId", buzzData.getJSONObject("place").getInt("id"));
            b.putInt("BuzzId", buzzData.getInt("id"));
            startActivity(new Intent(getActivity(), PlaceDetailActivity.class).putExtras(b));
            new AnalyticsTracker(getActivity()).trackEvent("BuzzDetailPage", "Buzz", "PlaceClick", "Place details clicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement JsonResultCallback. If it doesn't, the cast failure
            // is rethrown as a ClassCastException and the attach fails.
            listener = (JsonResultCallback) getActivity();

        } catch (final Exception e) {
            throw new ClassCastException(activity.toString() + " must implement UpdateResponse");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            try {
                // An absent or malformed "BuzzObj" leaves buzzData null. bindBuzz can still supply
                // the object later.
                buzzData = new JSONObject(getArguments().getString("BuzzObj"));
            } catch (Exception e) {
                buzzData = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fg_buzz_detail, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (listener != null) {

            listener = null;
        }
    }

    /**
     * Summarises a response with result 1 and a likers array whose entries have user_id, user_name
     * and isFollowing. Zero likers hide the line. One liker gives "You like this" for the current
     * user, "<name> like this" if followed, and otherwise "1 people like this". With more likers,
     * the first followed one is named: four likers with the second followed give "<name> & 3
     * others like this", and with none followed it reads "4 people like this". An error or any
     * other result leaves the line as it was.
     */
    public void onLikersLoaded(Exception e, String result) {

        try {
            if (e == null) {
                JSONObject obj = new JSONObject(result);

                if (obj.getInt("result") == 1) {

                    likerArray = obj.getJSONArray("likers");

                    if (likerArray.length() > 0) {

                        if (likerArray.length() == 1) {

                            if (likerArray.getJSONObject(0).getInt("user_id") == UserPrefs.getUserId(getActivity())) {

                                likers.setText("You like this");
                            } else {
                                if (likerArray.getJSONObject(0).getInt("isFollowing") == 1) {

                                    likers.setText(likerArray.getJSONObject(0).getString("user_name") + " like this");


                                } else {
                                    likers.setText(likerArray.length() + " people like this");
                                }
                            }
                        } else {

                            String summary = "";

                            for (int i = 0; i < likerArray.length(); i++) {

                                if (likerArray.getJSONObject(i).getInt("isFollowing") == 1) {

                                    summary = likerArray.getJSONObject(i).getString("user_name") + " & " +
                                            (likerArray.length() - 1) + " others like this";
                                    break;

                                }

                            }
                            likers.setText(summary.isEmpty() ? likerArray.length() + " people like this" : summary);
                        }
                    } else {
                        AppUtils.setVisible(likers, false);
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCompleted(Exception e, Object response) {
        // The cast is outside any try, so a response that isn't a String throws here rather than
        // being printed.
        onLikersLoaded(e, (String) response);
    }

}
