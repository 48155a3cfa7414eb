package com.obrerio.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.PositionListener;
import com.obrerio.net.ApiClient;
import com.obrerio.net.BuzzActions;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.adapters.LikerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The people who like a buzz (extra "id"), each with a Follow button; a tap opens the profile.
 */
public class LikersListActivity extends Activity implements PositionListener, FutureCallback {

    private RecyclerView list;
    private JSONArray likers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likers);
        list = (RecyclerView) findViewById(R.id.likersList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // BuzzId is 0 when no "id" extra came; UserId is the signed-in user's.
        Ion.with(this).load(ApiClient.likerListUrl).setBodyParameter("BuzzId", String.valueOf(getIntent().getIntExtra("id", 0)))
                .setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(this))).asString().setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        // A request error, bad JSON, a result other than 1 or no "likers" array end in the toast;
        // the screen stays open with an empty list.
        try {
            JSONObject answer = new JSONObject((String) result);
            if (e == null && answer.getInt("result") == 1) {
                likers = answer.getJSONArray("likers");
                showLikers();
                return;
            }
        } catch (Exception ex) {
            // reported below
        }
        Toast.makeText(this, "Likes could not be shown.", Toast.LENGTH_SHORT).show();
    }

    /** The adapter's list and listener are shared by every likers screen: the one in front puts its own back. */
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to put back until the first answer has arrived.
        if (likers != null) {
            showLikers();
        }
    }

    private void showLikers() {
        // A new adapter each time, so this screen's list and listener replace whatever another
        // likers screen set.
        LikerAdapter adapter = new LikerAdapter(likers);
        adapter.setListener(this);
        list.setAdapter(adapter);
    }

    /** A liker was tapped: the profile. */
    @Override
    public void onUserSelected(int userId) {
        startActivity(new Intent(this, ProfileActivity.class).putExtra("UserId", userId));
    }

    /** Follow (1) or unfollow (0) a liker. */
    @Override
    public void onFollowChanged(int userId, int follow) {
        BuzzActions.setFollowing(this, userId, follow);
    }
}
