/*
 * Shows one buzz: onCreate either parses the buzz passed in the Intent or fetches it, and showBuzz
 * puts the comment list in the container and loads the likers into the header fragment. The buzz
 * field is the shared state: likes and new comments update it, and broadcastInteraction sends its
 * counts as an "InteractionUpdated" broadcast. Network replies arrive through Ion callbacks, and
 * the activity itself is the callback for the buzz fetch.
 */
package com.obrerio.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.net.ApiClient;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.fragments.BuzzCommentFragment;
import com.obrerio.ui.fragments.BuzzDetailFragment;
import com.obrerio.ui.fragments.JsonResultCallback;
import com.obrerio.ui.fragments.PositionSelectionListener;
import com.obrerio.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * One buzz with its comments: the buzz passed along, or fetched by id when "FromServer" is set;
 * comments are added from the box at the bottom, and a like or comment here is broadcast to the
 * lists.
 */
public class BuzzDetailActivity extends FragmentActivity implements PositionSelectionListener, JsonResultCallback,
        FutureCallback {

    @Bind(R.id.commentInput) EditText commentInput;
    /**
     * Null until showBuzz parses a buzz; sendComment does nothing while it is null, for instance
     * while the fetch is still running.
     */
    JSONObject buzz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buzz_detail);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // A missing FromServer extra reads as false, so the buzz is taken from BuzzObject.
        if (extras.getBoolean("FromServer")) {
            Ion.with(this).load(ApiClient.buzzDetailWithUserUrl).setBodyParameter("BuzzId", String.valueOf(extras.getInt("BuzzId")))
                    .setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(this))).asString().setCallback(this);
        } else {
            showBuzz(extras.getString("BuzzObject"));
        }
    }

    /** The buzz fetched by id. */
    @Override
    public void onCompleted(Exception e, Object result) {
        try {
            // The reply is parsed only when there was no error; an error, a result other than 1 or
            // unparseable JSON all end in the toast and finish.
            if (e == null && new JSONObject((String) result).getInt("result") == 1) {
                showBuzz(new JSONObject((String) result).getJSONObject("buzz").toString());
                return;
            }
        } catch (JSONException ex) {
            // shown below
        }
        Toast.makeText(this, "This buzz could not be shown.", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showBuzz(String json) {
        try {
            buzz = new JSONObject(json);
        } catch (JSONException e) {
            finish();
            return;
        }
        // commitAllowingStateLoss because showBuzz can run from a network reply after the state is
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BuzzCommentFragment.newInstance(json), "BuzzComments").commitAllowingStateLoss();
        // The likers reach the header fragment only if it exists when the reply comes back.
        Ion.with(this).load(ApiClient.likerListUrl).setBodyParameter("BuzzId", String.valueOf(buzz.optInt("id")))
                .setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(this))).asString().setCallback(new FutureCallback() {
                    @Override
                    public void onCompleted(Exception e, Object result) {
                        BuzzDetailFragment header = header();
                        if (header != null) {
                            header.onLikersLoaded(e, (String) result);
                        }
                    }
                });
    }

    private BuzzDetailFragment header() {
        return (BuzzDetailFragment) getSupportFragmentManager().findFragmentById(R.id.headerFragment);
    }

    /** The number of comments loaded. */
    @Override
    public void onSelected(int count) {
        // Keeps the header and the stored buzz in step with the loaded count, so a later broadcast
        // sends it.
        if (header() != null) {
            header().setCommentCount(String.valueOf(count));
        }
        try {
            buzz.put("comment_count", count);
        } catch (JSONException e) {
            // the count stays as it was
        }
    }

    /** The buzz after a like here. */
    @Override
    public void onResult(JSONObject result) {
        // The fragment's updated buzz replaces the stored one, so the broadcast carries the new
        // like count and state.
        buzz = result;
        broadcastInteraction();
    }

    void broadcastInteraction() {
        // Example: {"id":7,"like":{"count":3,"has_liked":1},"comment_count":5} sends BuzzId 7,
        // BuzzLikeCount 3, BuzzCommentCount 5 and UserLike 1.
        sendBroadcast(new Intent("InteractionUpdated").putExtra("BuzzId", buzz.optInt("id"))
                .putExtra("BuzzLikeCount", buzz.optJSONObject("like").optInt("count"))
                .putExtra("BuzzCommentCount", buzz.optInt("comment_count"))
                .putExtra("UserLike", buzz.optJSONObject("like").optInt("has_liked")));
    }

    void sendComment() {
        final String text = commentInput.getText().toString().trim();
        // Checks run in order: empty text or no buzz is ignored silently, while a guest (user id
        // 0) and a missing connection each get a toast.
        if (text.isEmpty() || buzz == null) {
            return;
        }
        if (UserPrefs.getUserId(this) == 0) {
            Toast.makeText(this, "Sign in to comment.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "No internet connection found. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        Ion.with(this).load(ApiClient.addCommentUrl).setBodyParameter("BuzzId", String.valueOf(buzz.optInt("id")))
                .setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(this))).setBodyParameter("Comment", text).asString()
                .setCallback(new FutureCallback() {
                    @Override
                    public void onCompleted(Exception e, Object result) {
                        onCommentSent(e, (String) result);
                    }
                });
    }

    private void onCommentSent(Exception e, String result) {
        try {
            JSONObject comment = new JSONObject(result);
            if (e == null && comment.getInt("result") == 1) {
                ((BuzzCommentFragment) getSupportFragmentManager().findFragmentByTag("BuzzComments")).appendComment(comment);
                if (header() != null) {
                    header().incrementCommentCount();
                }
                // The stored count takes the server's comment_count, not the header's local
                // increment.
                buzz.put("comment_count", comment.getInt("comment_count"));
                commentInput.setText("");
                broadcastInteraction();
                return;
            }
        } catch (Exception ex) {
            // reported below
        }
        // Reached on an error, a result other than 1, or any exception while parsing or updating,
        // including a missing comment fragment.
        Toast.makeText(this, "Comment could not be sent.", Toast.LENGTH_SHORT).show();
    }

    void cancel() {
        commentInput.setText("");
    }

    @Override
    protected void onDestroy() {
        // Clears the bound commentInput field.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
