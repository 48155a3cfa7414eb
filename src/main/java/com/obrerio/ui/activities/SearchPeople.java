/*
 * Searches people by name as the user types and lists the matches with follow controls. On
 * creation it shows a prompt and starts SearchCacheLoader. Each edit cancels the pending request
 * and posts the trimmed text with the user's id. A reply with "result" 1 replaces the adapter's
 * data, is cached as a raw string on a background thread, and shows either the list or a no-match
 * message. Any other outcome shows a failure message. Taps on a row and its follow buttons come
 * back through the JsonIntListener methods.
 */
package com.obrerio.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.JsonIntListener;
import com.obrerio.net.ApiClient;
import com.obrerio.net.BuzzActions;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.adapters.SearchPeopleAdapter;
import com.obrerio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * People search: the server's matches for the typed name, each with a Follow button; the last
 * results are kept on the device and shown again on reopening.
 */
public class SearchPeople extends Activity implements JsonIntListener, TextWatcher, FutureCallback {

    /**
     * Holds the rows the adapter shows; a successful reply replaces this reference, and the
     * adapter is handed the same array.
     */
    JSONArray users = new JSONArray();
    SearchPeopleAdapter adapter;
    private RecyclerView list;
    /**
     * The request in flight, kept so that the next keystroke can cancel it before starting
     * another.
     */
    private Future search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_people);
        list = (RecyclerView) findViewById(R.id.searchPeopleList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchPeopleAdapter(users);
        adapter.setListener(this);
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.searchPeopleInput)).addTextChangedListener(this);
        updateViewState(false, false, true, "Type a name to find people.");
        new SearchCacheLoader(this).execute(new Void[0]);
    }

    void updateViewState(boolean showList, boolean showLoader, boolean showEmpty, String message) {
        AppUtils.setVisible(list, showList);
        AppUtils.setVisible(findViewById(R.id.searchPeopleLoader), showLoader);
        AppUtils.setVisible(findViewById(R.id.searchPeopleEmpty), showEmpty);
        ((TextView) findViewById(R.id.searchPeopleEmpty)).setText(message);
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Cancels the previous request first, so that only the latest query's request stays in
        // flight, even when the new text is empty.
        if (search != null) {
            search.cancel(true);
        }
        // Text that is empty or only whitespace sends nothing and leaves the views as they were.
        if (text.toString().trim().isEmpty()) {
            return;
        }
        updateViewState(false, true, false, "");
        // The query goes out trimmed, together with the signed-in user's id sent as a decimal
        // string.
        search = Ion.with(this).load(ApiClient.userSearchUrl).setBodyParameter("search_parameter", text.toString().trim())
                .setBodyParameter("user_id", String.valueOf(UserPrefs.getUserId(this))).asString().setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        // Any exception here, including a missing or malformed reply or a missing "users" array,
        // is caught and ends at the failure message below.
        try {
            JSONObject reply = new JSONObject((String) result);
            if (e == null && reply.getInt("result") == 1) {
                users = reply.getJSONArray("users");
                adapter.setData(users);
                // The raw reply string, not the parsed array, is written to the cache off the main
                // thread.
                new Thread(new SearchCacheWriter(this, (String) result)).start();
                // Example: three users shows the list and hides the message; zero users hides the
                // list and shows "No one by that name." in its place.
                updateViewState(users.length() > 0, false, users.length() == 0, "No one by that name.");
                return;
            }
        } catch (Exception ex) {
            // reported below
        }
        updateViewState(false, false, true, "Search failed. Please try again.");
    }

    /** A person was tapped: the profile. */
    @Override
    public void onJsonReceived(JSONObject user) {
        // optInt gives 0 when the row has no "id", so the profile opens with UserId 0.
        startActivity(new Intent(this, ProfileActivity.class).putExtra("UserId", user.optInt("id")));
    }

    @Override
    public void onFollow(int id) {
        // 1 marks follow; onUnfollow sends 0 for the same user id.
        BuzzActions.setFollowing(this, id, 1);
    }

    @Override
    public void onUnfollow(int id) {
        BuzzActions.setFollowing(this, id, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
