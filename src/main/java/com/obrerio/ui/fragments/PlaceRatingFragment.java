/*
 * Shows the four rating choices for one place with their current counts and lets a logged-in user
 * pick one, then posts that choice to the server. newInstance packs the place id and a JSON array
 * string of counts into the arguments, onCreate parses them, and onCreateView writes each count
 * into its label. A tap flows through onRatingClick, requestRating and selectRating, then
 * showRatingCount and submitRating. rated and selectedRating remember the pick, so a later tap on
 * a different choice moves the extra vote instead of adding another.
 */
package com.obrerio.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.core.AppLog;
import com.obrerio.net.ApiClient;
import com.obrerio.store.UserPrefs;
import com.obrerio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class PlaceRatingFragment extends Fragment {


    @Bind(R.id.mustGo)
    TextView mustGo;
    @Bind(R.id.worthIt)
    TextView worthIt;
    @Bind(R.id.meh)
    TextView Meh;
    @Bind(R.id.stayAway)
    TextView stayAway;
    private Animation slideAnimation;
    /**
     * Position i holds the count for rating i + 1, from 1 for Must Go to 4 for Stay away, so four
     * entries are expected.
     */
    private JSONArray ratingArray = new JSONArray();
    private boolean rated = false;
    /**
     * Zero means nothing is chosen yet; once rated is true, the value lies in 1 to 4 and indexes
     * ratingArray at selectedRating - 1.
     */
    private int selectedRating = 0;
    private int placeId = 0;

    public PlaceRatingFragment() {
    }

    public static PlaceRatingFragment newInstance(int placeId,String rating) {
        PlaceRatingFragment fragment = new PlaceRatingFragment();
        Bundle args = new Bundle();
        args.putInt("PlaceId", placeId);
        args.putString("RatingArray", rating);
        fragment.setArguments(args);
        return fragment;
    }

    private void submitRating() {

        AppLog.log(UserPrefs.getUserId(getActivity()) + "," + placeId + "," + selectedRating);
        // The body carries the user id, place id and the 1-to-4 rating as strings; asString()
        // starts the request, and its result is not read here.
        Ion.with(this)
                .load(ApiClient.updatePlaceRatingUrl)
                .setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(getActivity())))
                .setBodyParameter("PlaceId", String.valueOf(placeId))
                .setBodyParameter("Rating", String.valueOf(selectedRating)).asString();
    }

    private void requestRating(int rating) {
        // A user id of 0 is treated as logged out, so the tap shows a toast and changes neither
        // the labels nor the server.
        if (UserPrefs.getUserId(getActivity()) != 0)
            selectRating(rating);
        else
            Toast.makeText(getActivity(),
                    "Login required for this action.",
                    Toast.LENGTH_SHORT).show();
    }


    private void showRatingCount(int rating, int count) {
        // Any rating outside 1 to 4 falls through without changing a label.
        switch (rating) {
            case 1:
                mustGo.setText("Must Go\n" + count);
                break;
            case 2:
                worthIt.setText("Worth it\n" + count);
                break;
            case 3:
                Meh.setText("Meh\n" + count);
                break;
            case 4:
                stayAway.setText("Stay away\n" + count);
                break;
        }
    }

    private void animateView(View view) {
        // The animation is loaded fresh on each tap, and only the last one is kept in
        // slideAnimation.
        slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_outside);
        view.startAnimation(slideAnimation);
    }

    private void selectRating(int ratingIndex) {
        if (rated) {
            // Tapping the rating that is already chosen does nothing, so no duplicate request is
            // sent.
            if (ratingIndex != selectedRating) {
                try {
                    // restore the previous choice's original count before counting the new one
                    showRatingCount(selectedRating, ratingArray.getInt(selectedRating - 1));
                    selectedRating = ratingIndex;
                    // Example: with counts [5,3,2,1] and Must Go chosen, Must Go shows 6; tapping
                    // Meh sets Must Go back to 5 and Meh to 3, then posts rating 3.
                    showRatingCount(selectedRating, ratingArray.getInt(selectedRating - 1) + 1);
                    submitRating();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // rated is set before the lookups, so it stays true even if getInt throws and the
            // label is left unchanged.
            rated = true;
            try {
                selectedRating = ratingIndex;
                showRatingCount(selectedRating, ratingArray.getInt(selectedRating - 1) + 1);
                submitRating();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the JSON parse fails, ratingArray stays empty, and the later getInt calls throw
            // JSONException, which their catches handle.
            placeId = getArguments().getInt("PlaceId");
            ratingArray = new JSONArray(getArguments().getString("RatingArray"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fg_place_rating, container, false);
        ButterKnife.bind(this, rootView);
        try {
            // Labels are filled in order; if an entry is missing, the labels after it keep their
            // layout text and the tutorial call is skipped.
            showRatingCount(1, ratingArray.getInt(0));
            showRatingCount(2, ratingArray.getInt(1));
            showRatingCount(3, ratingArray.getInt(2));
            showRatingCount(4, ratingArray.getInt(3));
            AppUtils.showTutorialOnce(getActivity(), "place_rating_tut", getString(R.string.place_tut_array));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterknife.ButterKnife.unbind(this);
    }

    @OnClick({R.id.mustGo, R.id.worthIt, R.id.meh, R.id.stayAway})
    void onRatingClick(View view) {
        // The event is sent for every tap, before the login check in requestRating.
        new AnalyticsTracker(getActivity()).trackEvent("PlaceDetailSection", "Screen", "Rating", "Place has been rated");
        switch (view.getId()) {
            case R.id.mustGo:
                animateView(mustGo);
                requestRating(1);
                break;
            case R.id.worthIt:
                animateView(worthIt);
                requestRating(2);
                break;
            case R.id.meh:
                animateView(Meh);
                requestRating(3);
                break;
            case R.id.stayAway:
                animateView(stayAway);
                requestRating(4);
                break;
        }
    }
}
