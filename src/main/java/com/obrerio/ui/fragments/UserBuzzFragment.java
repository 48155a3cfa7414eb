/*
 * Shows the buzzes of one user profile, parsed from a JSON string that newInstance stores in the
 * arguments; no data is fetched here. onCreate reads the profile's id, image URL, name and buzzes
 * array. onCreateView binds the views, builds the adapter from those values and registers a
 * receiver for the InteractionUpdated action, which onDestroyView unregisters. The adapter reports
 * taps through the MultiEventListener callbacks, which send likes or open the detail, image,
 * place, tag and more-options screens. onResume hands the adapter back this fragment's list and
 * listener.
 */
package com.obrerio.ui.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.callbacks.MultiEventListener;
import com.obrerio.net.BuzzActions;
import com.obrerio.ui.activities.BuzzDetailActivity;
import com.obrerio.ui.activities.ImagePagerActivity;
import com.obrerio.ui.activities.PlaceDetailActivity;
import com.obrerio.ui.activities.TagActivity;
import com.obrerio.ui.adapters.UserBuzzAdapter;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBuzzFragment extends Fragment implements MultiEventListener{

    /**
     * Set by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.buzzList) RecyclerView buzzList;
    @Bind(R.id.userBuzzLoader) ProgressBar loader;
    @Bind(R.id.noBuzzStub) ViewStub noBuzzStub;

    private View emptyStateView;
    /**
     * Null when there are no arguments or the profile JSON fails to parse; onCreateView then shows
     * the empty view.
     */
    JSONArray buzzes;
    UserBuzzAdapter adapter;
    /**
     * Profile fields are assigned one by one in onCreate, so a failure on a later key keeps the
     * earlier values. For example, a missing buzzes object leaves the id, image and name set while
     * buzzes becomes null.
     */
    private int userId = 0;
    String userName = "";
    private String userImageUrl = "";

    /**
     * Registered in onCreateView and unregistered in onDestroyView.
     */
    private BroadcastReceiver interactionReceiver = new UserBuzzInteractionReceiver(this);

    private void setupList(){
        // The adapter receives the profile's id, image and name along with the buzzes, and reports
        // item events back to this fragment.
        adapter = new UserBuzzAdapter(buzzes, userId, userImageUrl, userName);
        adapter.setListener(UserBuzzFragment.this);
        buzzList.setLayoutManager(new LinearLayoutManager(getActivity()));
        buzzList.setAdapter(adapter);
    }

    void showDeleteDialog(final int buzzId){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 5);
        // The dialog can be cancelled. Yes sends the buzz id to DeleteBuzzConfirmListener, and No
        // goes to UserBuzzDialogCancelListener.
        builder.setTitle("Delete buzz");
        builder.setMessage("Sure want to delete this buzz?").setCancelable(true)
                .setPositiveButton("Yes", new DeleteBuzzConfirmListener(UserBuzzFragment.this, buzzId))
                .setNegativeButton("No", new UserBuzzDialogCancelListener(UserBuzzFragment.this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Updates the display (i.e. views) based on the give parameter
     * @param showList is the buzz list to be shown to user?
     * @param showEmpty is the empty view to be shown to user?
     * @param showLoading is the loader view to be shown to user?
     * @param buzzCount text shown in the empty view
     */
    final void updateViewState(boolean showList, boolean showLoading, boolean showEmpty, String buzzCount){
        // The three flags are applied independently; buzzCount is used only when the empty view is
        // shown.
        AppUtils.setVisible(loader, showLoading);
        AppUtils.setVisible(buzzList, showList);
        AppUtils.setVisible(noBuzzStub, showEmpty);
        // The empty-state texts are rewritten on each call, using emptyStateView from
        // onCreateView.
        if(showEmpty) {
            ((ImageTextView) emptyStateView.findViewById(R.id.noResponseImage)).setText(getString(R.string.feed));
            ((TextView) emptyStateView.findViewById(R.id.noResponseText)).setText(buzzCount);
        }
    }

    /**
     * Broadcast the number of buzzes posted by the user
     * @param number number of buzzes posted by the user
     */
    void broadcastBuzzCount(int number){
        // Sent as a global broadcast with action BuzzCountUpdate and an int extra buzz_count; the
        // fragment must be attached for getActivity to be non-null.
        Intent intent = new Intent();
        intent.setAction("BuzzCountUpdate");
        intent.putExtra("buzz_count", number);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Opens the buzz detail view
     * @param buzzObject is the buzz json that will be displayed
     * @param position is the position of buzz in the list
     */
    private void openBuzzDetail(String buzzObject, int position){
        try {
            JSONObject buzz = new JSONObject(buzzObject);
            JSONObject user = new JSONObject();
            user.put("id", userId);
            user.put("image_url", userImageUrl);
            user.put("name", userName);
            buzz.put("user", user);
            Bundle bundle = new Bundle();
            bundle.putString("BuzzObject", buzz.toString());
            bundle.putInt("BuzzPosition", position);
            bundle.putBoolean("FromServer", false);
            Intent intent = new Intent(getActivity(), BuzzDetailActivity.class).putExtras(bundle);
            startActivity(intent);
        } catch (JSONException e) {
            // If the buzz string is not valid JSON, the stack trace is printed and no screen
            // opens.
            e.printStackTrace();
        }
    }

    /**
     * The raw profile JSON is stored under the key json and parsed later in onCreate.
     */
    public static UserBuzzFragment newInstance(String profileJson){
        Bundle args = new Bundle();
        args.putString("json", profileJson);
        UserBuzzFragment fragment = new UserBuzzFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //Buzz Click listeners
    @Override
    public void onLikeChanged(int buzzId, int interactionId) {
        // The like is forwarded with both ids to BuzzActions.
        BuzzActions.likeBuzz(getActivity(), buzzId, interactionId);
    }

    /**
     * Profile taps do nothing here.
     */
    @Override
    public void onProfileSelected(Bundle data) {

    }

    @Override
    public void onImagesSelected(String data) {
        // The image data is passed through unchanged as the Images extra.
        getActivity().startActivity(new Intent(getActivity(), ImagePagerActivity.class).putExtra("Images", data));
    }

    @Override
    public void onBuzzSelected(String data, int index) {
        openBuzzDetail(data, index);
    }

    @Override
    public void onMoreSelected(JSONObject data) {
        // The dialog is created with the profile's userId, and its actions go to
        // UserBuzzMenuActions together with the tapped buzz JSON.
        MoreDialog md = MoreDialog.newInstance(userId);
        md.setActionListener(new UserBuzzMenuActions(UserBuzzFragment.this, data));
        md.show(getActivity().getSupportFragmentManager(), "ly_more");
    }

    @Override
    public void onPlaceSelected(JSONObject data, int index) {
        try {
            Bundle bundle = new Bundle();
            // The buzz must contain a place object with an id, and the buzz's own id. If either is
            // missing, the exception is printed and nothing opens.
            JSONObject place = data.getJSONObject("place");
            bundle.putInt("PlaceId", place.getInt("id"));
            bundle.putInt("BuzzId", data.getInt("id"));
            Intent intent = new Intent(getActivity(), PlaceDetailActivity.class).putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bookmark toggles do nothing here.
     */
    @Override
    public void onBookmarkToggled(JSONObject data, boolean flag) {
    }

    /**
     * Opens the tag screen for the given tag name.
     */
    @Override
    public void onTagSelected(String data) {

        Bundle bundle = new Bundle();
        bundle.putString("TagName", data);
        Intent tagIntent = new Intent(getActivity(), TagActivity.class).putExtras(bundle);
        startActivity(tagIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure, including a missing key or a null json argument, is caught below and sets
        // buzzes to null.
        if(getArguments() != null){
            try {
                JSONObject json = new JSONObject(getArguments().getString("json"));
                userId = json.getJSONObject("profile").getInt("id");
                userImageUrl = json.getJSONObject("profile").getString("image_url");
                userName = json.getJSONObject("profile").getString("name");
                Log.d("User buzzes json",json.getJSONObject("profile").getJSONObject("buzzes").getJSONArray("array").toString());
                buzzes = json.getJSONObject("profile").getJSONObject("buzzes").getJSONArray("array");
            }catch (Exception ex){
                buzzes = null;
                ex.printStackTrace();
            }
        }
        try{
            // Analytics errors are only logged, so a tracking failure cannot stop the fragment
            // from being created.
            AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
            tracker.trackEvent("UserBuzzSection", "Screen", "View", "User buzz opened");
        }catch (Exception ex){
            Log.e("Analytics error", ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_user_buzz, container, false);
        ButterKnife.bind(this, rootView);
        // The stub is inflated before updateViewState, which reads emptyStateView when the empty
        // view is shown.
        emptyStateView = noBuzzStub.inflate();
        setupList();
        // Registered against the activity; it must be unregistered in onDestroyView with the same
        // receiver object.
        getActivity().registerReceiver(interactionReceiver, new IntentFilter("InteractionUpdated"));
        // A null or zero-length array shows the empty view with a placeholder message instead of
        // the list.
        if(buzzes != null && buzzes.length() > 0){
            updateViewState(true, false, false, "");
        }else{
            updateViewState(false, false, true, "Buzzes will appear here.");
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered before the views are unbound.
        getActivity().unregisterReceiver(interactionReceiver);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's list and listener are shared by every profile: the one in front puts its own back.
        adapter.setListener(this);
        adapter.updateBuzzes(buzzes);
    }
}
