/*
 * Shows recommended buzzes as swipeable cards. load posts the user id and the saved latitude and
 * longitude with Ion. onCompleted turns the "recommendations" array into FeedItems in the cards
 * list, which the SwipeCardListener and each new RecommendationAdapter share. The location button
 * reloads, cancel tracks an analytics event and closes, and a tap on the background opens the top
 * card's images.
 */
package com.obrerio.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.net.ApiClient;
import com.obrerio.store.FeedItem;
import com.obrerio.store.LocationPrefs;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.adapters.RecommendationAdapter;
import com.obrerio.ui.views.swipecard.SwipeCardLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Buzzes recommended near the saved location, as a stack of cards to swipe through.
 */
public class RecommendationActivity extends Activity implements FutureCallback {

    @Bind(R.id.recommendationBackground) ImageView background_image;
    @Bind(R.id.recommendationLayout) SwipeCardLayout recommendationLayout;
    boolean cardDetailsVisible = true;
    View selectedCard;
    /**
     * One list for the activity's whole life: the swipe listener holds this same instance, so it
     * is cleared and refilled, never replaced.
     */
    private final ArrayList<FeedItem> cards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        ButterKnife.bind(this);
        recommendationLayout.setSwipeListener(new SwipeCardListener(this, cards));
        load();
    }

    private void load() {
        Ion.with(this).load(ApiClient.recommendationsUrl).setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(this)))
                .setBodyParameter("Lat", String.valueOf(LocationPrefs.getLatitude(this)))
                .setBodyParameter("Lng", String.valueOf(LocationPrefs.getLongitude(this))).asString().setCallback(this);
    }

    /** The recommended buzzes become cards: the recommender, the buzz's status, its place. */
    @Override
    public void onCompleted(Exception e, Object result) {
        // Cleared first so a reload replaces the old cards.
        cards.clear();
        try {
            JSONArray buzzes = new JSONObject((String) result).getJSONArray("recommendations");
            for (int i = 0; i < buzzes.length(); i++) {
                JSONObject buzz = buzzes.getJSONObject(i);
                JSONObject user = buzz.getJSONObject("user");
                JSONObject place = buzz.getJSONObject("place");
                // A user id of 0 or a missing one gives the second argument 2, any other id gives
                // 1; a missing category_id becomes 0. A missing required key throws and ends the
                // loop.
                cards.add(new FeedItem(buzz.getInt("id"), user.optInt("id") == 0 ? 2 : 1, buzz.optInt("category_id"),
                        buzz.getString("status"), user.getString("name"), user.getString("image_url"), 0,
                        buzz.getJSONObject("like").getInt("count"), place.getString("name"), buzz.getJSONArray("images"),
                        place.getDouble("lat"), place.getDouble("lng")));
            }
        } catch (Exception ex) {
            // Cards parsed before the failure stay in the list and are still shown.
            Toast.makeText(this, "Recommendations could not be loaded.", Toast.LENGTH_SHORT).show();
        }
        // The adapter is set even when the list is empty or partial, so old cards never stay on
        // screen.
        recommendationLayout.setAdapter(new RecommendationAdapter(this, cards));
        if (cards.isEmpty()) {
            // After a failed parse with no cards, both toasts are shown.
            Toast.makeText(this, "No recommendations near you yet.", Toast.LENGTH_SHORT).show();
        }
    }

    void onCancel() {
        // Bound to the cancel view together with onCancelClick.
        new AnalyticsTracker(this).trackEvent("Recommendations", "Close", "Click", "Recommendations closed");
    }

    void onCancelClick() {
        finish();
    }

    void onCurrentLocationClick() {
        load();
    }

    /** The top card's pictures. */
    void onImageClick() {
        // The top card's index is the number of cards minus the layout's child views. For example,
        // 5 cards with 3 views left gives index 2. With no views left it equals the size, and
        // nothing opens.
        int top = cards.size() - recommendationLayout.getChildCount();
        if (top < cards.size() && cards.get(top).getImages() != null) {
            // The images are passed as a JSON array string under "Images", the form
            // ImagePagerActivity parses.
            startActivity(new Intent(this, ImagePagerActivity.class)
                    .putExtra("Images", new JSONArray(cards.get(top).getImages()).toString()));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
