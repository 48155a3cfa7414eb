/*
 * Shows the buzzes of one place, taken from the PlaceId argument, in a RecyclerView. onCreateView
 * binds the views, inflates the empty stub, sets up the adapter, listens for "InteractionUpdated"
 * broadcasts and loads with sort 1. showRecentBuzzes and showPopularBuzzes reload with sort 1 or
 * 2. Ion posts the user, place and sort ids and returns the body as a string to onCompleted, which
 * either fills buzzes and the adapter or shows an empty message. Adapter callbacks open detail,
 * profile, tag, image and place screens, share, like, or open MoreDialog, whose actions return
 * through PlaceBuzzActionListener.
 */
package com.obrerio.ui.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import butterknife.OnClick;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.core.listeners.BuzzItemListener;
import com.obrerio.core.listeners.BuzzShareListener;
import com.obrerio.store.UserPrefs;
import com.obrerio.net.ApiClient;
import com.obrerio.net.BuzzActions;
import com.obrerio.ui.activities.AddBuzzActivity;
import com.obrerio.ui.activities.BuzzDetailActivity;
import com.obrerio.ui.activities.ImagePagerActivity;
import com.obrerio.ui.activities.PlaceDetailActivity;
import com.obrerio.ui.activities.ProfileActivity;
import com.obrerio.ui.activities.TagActivity;
import com.obrerio.ui.adapters.PlaceBuzzListAdapter;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceBuzzFragment extends Fragment implements
        BuzzItemListener, BuzzShareListener, FutureCallback {

    /**
     * Null until the first successful load; onResume hands it to the adapter even then.
     */
    JSONArray buzzes = null;
    PlaceBuzzListAdapter adapter;
    @Bind(R.id.placeBuzzList)
    RecyclerView buzzList;
    @Bind(R.id.placeBuzzLoader)
    ProgressBar loader;
    @Bind(R.id.noPlaceBuzzStub)
    ViewStub noBuzzStub;
    @Bind(R.id.addBuzz)
    ImageTextView addbuzzButton;

    /**
     * The request in flight. It is set in loadBuzzes, cleared in onBuzzesLoaded, and cancelled on
     * a new load or in onDestroyView, so at most one runs.
     */
    private Future buzzRequest;
    private int placeId, buzzId;
    /**
     * Empty until setPlaceName; it is used in share text and in the detail and add-buzz extras.
     */
    String placeName = "";
    /**
     * The inflated content of the empty stub, created once in onCreateView; setViewState writes
     * the message into it.
     */
    private View emptyView;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it pairs with the view.
     */
    private BroadcastReceiver interactionReceiver = new BuzzUpdateReceiver(this);

    private void loadBuzzes(int sortBy) {
        if (NetworkUtils.isConnected(getActivity())) {
            // Only the loader is shown while the request runs.
            setViewState(false, true, false, "");

            // An older request is cancelled so that its response cannot overwrite the result for
            // the newer sort.
            if (buzzRequest != null) {
                buzzRequest.cancel();
            }

            // The request is tied to this fragment, and its body arrives as a string in
            // onCompleted.
            buzzRequest = Ion.with(this)
                    .load(ApiClient.placeBuzzesUrl)
                    .setBodyParameter("user_id", String.valueOf(UserPrefs.getUserId(getActivity())))
                    .setBodyParameter("place_id", String.valueOf(placeId))
                    .setBodyParameter("sort_by", String.valueOf(sortBy))
                    .asString()
                    .setCallback(this);
        } else {
            // When offline no request is made, and the stub shows the message instead.
            setViewState(false, false, true, "No internet connection found. Please try again.");
        }
    }

    private void sortBuzzes(ArrayList list) {
        // Sorts the list in place, through a subList view that spans all of it, with a comparator
        // built on this fragment.
        Collections.sort(list.subList(0, list.size()), new LikeCountComparator(this));
    }

    /**
     * Each flag sets one view's visibility, and the message is used only with showEmpty. For
     * example, (false, true, false, "") leaves just the loader visible.
     */
    private void setViewState(boolean showList, boolean showLoader, boolean showEmpty, String message) {
        AppUtils.setVisible(loader, showLoader);
        AppUtils.setVisible(buzzList, showList);
        AppUtils.setVisible(noBuzzStub, showEmpty);

        // Relies on emptyView, so any call that shows the empty state must come after onCreateView
        // has inflated the stub.
        if (showEmpty) {
            ((ImageTextView) emptyView.findViewById(R.id.noResponseImage)).setText(getString(R.string.feed));
            ((TextView) emptyView.findViewById(R.id.noResponseText)).setText(message);
        }
    }

    void confirmDelete(final int position) {
        // Yes runs DeleteBuzzClickListener with the row position, No runs
        // CancelDialogClickListener, and a back press simply cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Delete buzz");
        builder.setMessage("Sure want to delete this buzz?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DeleteBuzzClickListener(this, position))
                .setNegativeButton("No", new CancelDialogClickListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void openBuzzDetail(String buzzJson, int position) {
        try {

            //we receive only buzz from server and place on the place page
            //so regenerate place and add to buzz

            JSONObject buzzObject = new JSONObject(buzzJson);
            // The place is rebuilt from this fragment's id and name and attached under "place" for
            // the detail screen.
            JSONObject placeObject = new JSONObject();
            placeObject.put("id", placeId);
            placeObject.put("name", placeName);

            buzzObject.put("place", placeObject);

            Bundle bundle = new Bundle();
            bundle.putString("BuzzObject", buzzObject.toString());
            bundle.putInt("BuzzPosition", position);
            // Tells the detail screen that the buzz comes from this list rather than needing to be
            // fetched.
            bundle.putBoolean("FromServer", false);
            startActivity(new Intent(getActivity(), BuzzDetailActivity.class).putExtras(bundle));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupList() {
        try {
            adapter = new PlaceBuzzListAdapter(buzzes);
            adapter.setListener(this);
            adapter.setShareListener(this);

            buzzList.setLayoutManager(new LinearLayoutManager(getActivity()));
            buzzList.setAdapter(adapter);
            // The scroll listener is built on this fragment.
            buzzList.setOnScrollListener(new AddBuzzScrollListener(this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateBuzzes() {
        try {
            ArrayList list = new ArrayList();
            // Needs a prior successful load, since buzzes starts null; each buzz object is copied
            // into the list for sorting.
            for (int i = 0; i < buzzes.length(); i++) {
                list.add(buzzes.getJSONObject(i));
            }

            sortBuzzes(list);
            adapter.setBuzzes(buzzes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLikeChanged(int buzzId, int action) {
        BuzzActions.likeBuzz(getActivity(), buzzId, action);
    }

    @Override
    public void onProfileSelected(Bundle bundle) {
        startActivity(new Intent(getActivity(), ProfileActivity.class).putExtras(bundle));
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        onBuzzesLoaded(e, (String) result);
    }

    public void onBuzzesLoaded(Exception e, String result) {
        // Cleared first so the finished request is not cancelled later by onDestroyView.
        buzzRequest = null;

        if (e == null) {
            try {
                // The add button appears on any response without a transport error, even if
                // parsing then fails.
                AppUtils.setVisible(addbuzzButton, true);
                JSONObject placeObject = new JSONObject(result).getJSONObject("place");
                // Expects a body shaped like {"place":{"buzzes":{"array":[...]}}}; any missing key
                // throws and is caught below.
                buzzes = placeObject.getJSONObject("buzzes").getJSONArray("array");
                // isNull(0) is true for an empty array and for a null first entry, and both show
                // the empty message.
                if (!buzzes.isNull(0)) {
                    setViewState(true, false, false, "");
                    adapter.setBuzzes(buzzes);
                } else {
                    setViewState(false, false, true, "Buzzes for place would appear here");
                }
            } catch (Exception ex) {
                // A parse failure shows the same message as a request error.
                setViewState(false, false, true, "Buzzes for place would appear here");
            }

        } else {

            setViewState(false, false, true, "Buzzes for place would appear here");
        }
    }

    @Override
    public void onImagesSelected(String images) {
        getActivity().startActivity(new Intent(getActivity(), ImagePagerActivity.class).putExtra("Images", images));
    }

    @Override
    public void onBuzzSelected(String result, int position) {
        openBuzzDetail(result, position);
    }

    @Override
    public void onMoreSelected(JSONObject buzz) {
        try {
            // The buzz author's id decides which actions MoreDialog lists.
            MoreDialog dialog = MoreDialog.newInstance(buzz.getJSONObject("user").getInt("id"));
            dialog.setActionListener(new PlaceBuzzActionListener(this, buzz));
            dialog.show(getActivity().getSupportFragmentManager(), "ly_more");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPlaceSelected(JSONObject result, int position) {
        try {
            Bundle bundle = new Bundle();
            // Needs the buzz's place object and its id; if either is missing, the JSON call throws
            // and nothing opens.
            bundle.putInt("PlaceId", result.getJSONObject("place").getInt("id"));
            bundle.putInt("BuzzId", result.getInt("id"));
            startActivity(new Intent(getActivity(), PlaceDetailActivity.class).putExtras(bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBookmarkToggled(JSONObject result, boolean flagged) {

    }

    public void showRecentBuzzes() {
        loadBuzzes(1);
    }

    @Override
    public void onTagSelected(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("TagName", tag);
        startActivity(new Intent(getActivity(), TagActivity.class).putExtras(bundle));
    }

    @Override
    public void onJsonReceived(JSONObject result) {
        try {
            // Example: with place name Cafe, this becomes "Checkout this buzz on Cafe by " +
            // user.name + " – " + caption, then a newline and the url. A missing key throws and
            // nothing is shared.
            String shareText = "Checkout this buzz on " + placeName + " by " +
                    result.getJSONObject("user").getString("name") + " – " +
                    result.getString("caption") + "\n" + result.getString("url");

            AppUtils.shareText((Context) getActivity(), shareText);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showPopularBuzzes() {
        loadBuzzes(2);
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    @OnClick(R.id.addBuzz)
    public void onAddBuzz() {
        // The analytics event is recorded before the editor opens.
        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
        tracker.trackEvent(
                "PlaceDetailSection",
                "Screen",
                "AddBuzz",
                "Add buzz clicked from place page");

        Bundle bundle = new Bundle();
        bundle.putInt("PlaceId", placeId);
        bundle.putString("Placename", placeName);
        // False means the editor creates a new buzz for this place rather than editing one.
        bundle.putBoolean("EditBuzz", false);
        startActivity(new Intent(getActivity(), AddBuzzActivity.class).putExtras(bundle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; missing keys fall back to 0.
        placeId = getArguments().getInt("PlaceId", 0);
        buzzId = getArguments().getInt("BuzzId", 0);
        Log.d("BuzzId", "" + buzzId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_place_buzz, container, false);
        ButterKnife.bind(this, view);

        // The stub is inflated once here; afterwards only visibility changes.
        emptyView = noBuzzStub.inflate();
        // Hidden until a response without error arrives in onBuzzesLoaded.
        AppUtils.setVisible(addbuzzButton, false);

        setupList();
        // Registered on the activity, so it must be unregistered in onDestroyView or it outlives
        // the view.
        getActivity().registerReceiver(interactionReceiver, new IntentFilter("InteractionUpdated"));
        // The first load uses sort 1, the same order as showRecentBuzzes.
        loadBuzzes(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (buzzRequest != null) {
            // Cancelled so the callback cannot reach views that are about to be unbound.
            buzzRequest.cancel();
        }
        getActivity().unregisterReceiver(interactionReceiver);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's list and listeners are shared by every place: the one in front puts its own back.
        adapter.setListener(this);
        adapter.setShareListener(this);
        // Passes buzzes even if it is still null because no load has finished.
        adapter.setBuzzes(buzzes);
    }
}
