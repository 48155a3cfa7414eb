/*
 * Shows a profile's followers and the people it follows in two tabs that share one list. The
 * profile JSON given to newInstance is parsed in onCreate into two counts and two people arrays.
 * onCreateView binds the views, fills both count labels and opens on the following tab. A tab tap
 * swaps the list adapter's data and the search suggestions, then shows either the list or an
 * empty-state stub.
 */
package com.obrerio.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.ProfileActivity;
import com.obrerio.ui.adapters.PeopleListAdapter;
import com.obrerio.ui.adapters.PersonSuggestionAdapter;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserPeopleFragment extends Fragment
{
    @Bind(R.id.user_following)
    TextView user_following;
    @Bind(R.id.user_follower)
    TextView user_follower;
    @Bind(R.id.peopleList)
    RecyclerView peopleList;
    @Bind(R.id.peopleLoader)
    ProgressBar loader;
    @Bind(R.id.noFollowingStub)
    ViewStub noResponseStub;
    @Bind(R.id.peopleSearch)
    AutoCompleteTextView search;

    /**
     * Set once in onCreateView from the stub's inflate, because a ViewStub can be inflated only
     * once; updateVisibility reads its children.
     */
    private View noResponseView;
    /**
     * The id of the profile being viewed, compared with the signed-in user's id in openProfile.
     */
    private int profileId = 0;
    private PeopleListAdapter peopleAdapter;
    private int followerCount = 0;
    int followingCount = 0;
    /**
     * Start empty, so the tab and visibility code still works when arguments are absent or cannot
     * be parsed.
     */
    JSONArray followerPeople = new JSONArray(), followingPeople = new JSONArray();

    /**
     * True while the following tab is selected and false for the follower tab. onClick uses it to
     * ignore taps on the tab already shown, and the empty-state text depends on it.
     */
    boolean showingFollowing = true;

    /**
     * Stores the JSON under the "json" key that onCreate reads. The expected shape is
     * {profile:{id, follower:{total, people}, followed:{total, people}}}.
     */
    public static UserPeopleFragment newInstance(String json)
    {
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        UserPeopleFragment fragment = new UserPeopleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.user_following, R.id.user_follower})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.user_following:
                // Acts only when switching away from the follower tab; a tap on the tab already
                // shown does nothing.
                if (!showingFollowing)
                {
                    // The flag is set before updateVisibility runs, so the empty-state text
                    // matches the new tab.
                    showingFollowing = true;
                    switchTab(false);
                    // An empty array shows the stub, with the list and loader hidden.
                    if(followingPeople.length() > 0)
                        updateVisibility(true, false, false);
                    else
                        updateVisibility(false, false, true);
                }
                break;
            case R.id.user_follower:
                if (showingFollowing)
                {
                    showingFollowing = false;
                    switchTab(true);
                    if(followerPeople.length() > 0)
                        updateVisibility(true, false, false);
                    else
                        updateVisibility(false, false, true);
                }
                break;
        }
    }

    /**
     * A new suggestion adapter is built on each call over the given array, so search matches only
     * people on the tab being shown.
     */
    private void setupSearch(JSONArray array)
    {
        PersonSuggestionAdapter adapter = new PersonSuggestionAdapter(getActivity(), R.layout.view_user_people_search, array);
        adapter.setSelectionListener(new UserPeopleProfileListener(this));
        search.setAdapter(adapter);
    }

    /**
     * isFollower true makes the follower label black and the following label silver, and loads
     * followerPeople into both the list and the search. False does the reverse with
     * followingPeople.
     */
    private void switchTab(boolean isFollower)
    {
        user_following.setTextColor(isFollower ? getResources().getColor(R.color.app_silver) : getResources().getColor(R.color.app_black));
        user_follower.setTextColor(isFollower ? getResources().getColor(R.color.app_black) : getResources().getColor(R.color.app_silver));
        peopleAdapter.setPeople(isFollower ? followerPeople : followingPeople);
        setupSearch(isFollower ? followerPeople : followingPeople);
    }

    /**
     * For example, 3 becomes "3 followers". The count is the profile's total, not the array
     * length.
     */
    private void showFollowerCount(int count)
    {
        user_follower.setText(count + " followers");
    }

    void showFollowingCount(int count)
    {
        user_following.setText(count + " following");
    }

    /**
     * Builds the adapter from a JSON string. onCreateView passes "[]", and switchTab then supplies
     * the real array.
     */
    private void setupList(String json)
    {
        peopleAdapter = new PeopleListAdapter(getActivity(),json);
        peopleAdapter.setListener(new UserPeopleFollowListener(this));
        peopleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        peopleList.setAdapter(peopleAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Analytics failures are logged and swallowed, so the argument parsing below still
            // runs.
            AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
            tracker.trackEvent("ConnectionSection", "Screen", "View", "User connection opened");
        }
        catch(Exception e)
        {
            Log.e("Analytics error", e.getMessage());
        }

        if (getArguments() != null)
        {
            try
            {
                // Fields are read in order. A missing key stops the rest, so earlier fields keep
                // their parsed values and later ones stay 0 or empty.
                JSONObject json = new JSONObject(getArguments().getString("json"));
                profileId = json.getJSONObject("profile").getInt("id");
                followerCount = json.getJSONObject("profile").getJSONObject("follower").getInt("total");
                // The following tab reads the "followed" object, and the follower tab reads the
                // "follower" object.
                followingCount = json.getJSONObject("profile").getJSONObject("followed").getInt("total");
                followerPeople = json.getJSONObject("profile").getJSONObject("follower").getJSONArray("people");
                followingPeople = json.getJSONObject("profile").getJSONObject("followed").getJSONArray("people");
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView  = inflater.inflate(R.layout.fg_user_people, container, false);
        // Must run before the stub is touched, since it fills the @Bind fields.
        ButterKnife.bind(this, rootView);
        noResponseView = noResponseStub.inflate();
        // Hidden right after inflating; updateVisibility decides later when it shows.
        AppUtils.setVisible(noResponseStub, false);

        setupList("[]");
        showFollowerCount(followerCount);
        showFollowingCount(followingCount);
        // Starts on the following tab, which matches showingFollowing's initial true.
        switchTab(false);
        if(followingPeople.length() > 0)
            updateVisibility(true, false, false);
        else
            updateVisibility(false, false, true);

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each call in this class passes exactly one true flag, for the list or the stub. The loader
     * flag is never true.
     */
    private void updateVisibility(boolean showList, boolean showLoader, boolean showStub)
    {
        AppUtils.setVisible(loader, showLoader);
        AppUtils.setVisible(peopleList, showList);
        AppUtils.setVisible(noResponseStub, showStub);
        if(showStub)
        {
            // The stub shows the feed string as its image text, plus a hint that depends on the
            // tab.
            ImageTextView stubImage = (ImageTextView)noResponseView.findViewById(R.id.noResponseImage);
            stubImage.setText(getString(R.string.feed));

            TextView stubText = (TextView)noResponseView.findViewById(R.id.noResponseText);
            stubText.setText(showingFollowing ? "People you follow will appear here" : "People who follow you will appear here");
        }

    }

    /**
     * synchronized on the fragment, so two calls cannot overlap. run() is called directly, so the
     * update happens on the caller's thread.
     */
    final synchronized void loadPeoplePage(int profileId, int userId)
    {
        FollowStatusUpdater followUpdater = new FollowStatusUpdater(UserPeopleFragment.this, profileId, userId);
        followUpdater.run();
    }

    void openProfile(Bundle extras)
    {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtras(extras);
        getActivity().startActivity(intent);
        // When the profile shown here is not the signed-in user's, the current activity finishes
        // after starting the new one. From the user's own profile, it stays open behind the new
        // one.
        if(profileId != UserPrefs.getUserId(getActivity()))
            getActivity().finish();
    }
}
