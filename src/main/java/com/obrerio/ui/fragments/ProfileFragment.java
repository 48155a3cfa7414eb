/*
 * Shows one user's profile from a JSON string: a blurred backdrop image, follow or edit controls,
 * buzz and follower counts, and two pagers. onCreate parses the arguments into a name, an image,
 * an id and a comma-joined tag string. onCreateView hands these values to the upper pager and the
 * whole JSON to the lower pager. The count labels act as tabs for the lower pager, and
 * onPageSelected recolours them to match its page. Following toggles isFollowing inside
 * profileJson, so that object is the shared source of follow state. One broadcast receiver lives
 * from onResume to onPause, the other until the view is destroyed.
 */
package com.obrerio.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.core.AppLog;
import com.obrerio.net.BuzzActions;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.ProfileEditActivity;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.BlurTransformation;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.buzzAndPeopleViewPager)
    ViewPager bottomViewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.profilePager)
    ViewPager topViewPager;
    @Bind(R.id.user_blur_image)
    ImageView blurImage;
    @Bind(R.id.profileAction)
    Button followButton;
    @Bind(R.id.user_buzzes_count)
    TextView buzzCount;
    @Bind(R.id.user_follower_count)
    TextView followerCount;
    @Bind(R.id.profileEdit)
    ImageTextView editButton;
    /**
     * Compared with UserPrefs.getUserId to decide whether this is the signed-in user's own
     * profile. That choice picks edit over follow, picks the stored image over image_url, and
     * decides whether counts are saved.
     */
    int userId = 0;
    private String name = "";
    private String imageUrl = "";
    /**
     * Tag names joined by commas with no trailing comma, or empty when the profile has none.
     */
    private String tags = "";
    private View rootView;
    /**
     * The parsed arguments; a field missing from them leaves the fields read before it set.
     */
    private JSONObject profileJson;
    /**
     * Tracks only profileEditReceiver; buzzCountReceiver is paired with onPause instead.
     */
    private boolean registered=false;
    private BroadcastReceiver buzzCountReceiver = new ProfileBuzzCountReceiver(this);
    private BroadcastReceiver profileEditReceiver=new ProfileImageReceiver(this);

    public ProfileFragment() {

    }

    public static ProfileFragment newInstance(String profileJson) {
        Bundle bundle = new Bundle();
        bundle.putString("JSON", profileJson);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateCounts() {
        try {
            // Both labels read profile.buzzes.total and profile.follower.total; a missing key
            // stops the method here, leaving later labels unset and nothing stored.
            buzzCount.setText(AppUtils.buildColoredLabel(getActivity(),
                            String.valueOf(profileJson.getJSONObject("profile").getJSONObject("buzzes").getInt("total")),
                            "#ffffff",
                            getString(R.string.comment),
                            "#eac02a")
            );


            followerCount.setText(AppUtils.buildColoredLabel(getActivity(),
                            String.valueOf(profileJson.getJSONObject("profile").getJSONObject("follower").getInt("total")),
                            "#ffffff",
                            getString(R.string.male),
                            "#eac02a")
            );

            // Only for the user's own profile are the fetched totals copied into UserPrefs,
            // keeping the stored counts in step with this profile data.
            if(userId==UserPrefs.getUserId(getActivity())){
                UserPrefs.setFollowerCount(getActivity(),
                        profileJson.getJSONObject("profile").getJSONObject("follower").getInt("total"));
                UserPrefs.setUserBuzzes(getActivity(),
                        profileJson.getJSONObject("profile").getJSONObject("buzzes").getInt("total"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFollowState(boolean ownProfile) {
        try {
            // Exactly one of follow and edit is visible: other users' profiles get follow, and the
            // user's own profile gets edit.
            AppUtils.setVisible(followButton, !ownProfile);
            AppUtils.setVisible(editButton, ownProfile);
            // An isFollowing value of 1 means already following, so the button offers Unfollow;
            // any other value shows Follow.
            followButton.setText(profileJson.getJSONObject("profile").getInt("isFollowing") == 1 ? "Unfollow" : "Follow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void loadBlurImage() {

        // For the user's own profile, the image saved in UserPrefs is blurred instead of the
        // image_url from the JSON.
        Ion.with(blurImage)
                .transform(new BlurTransformation(getActivity(), 25))
                .load(
                        userId == UserPrefs.getUserId(getActivity()) ?
                                UserPrefs.getUserImage(getActivity()) : imageUrl
                );
    }

    /**
     * Required by OnPageChangeListener; only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void highlightTab(int index) {
        // Index 0 highlights the buzz label and sets the follower label to black, and index 1 does
        // the reverse; other indexes change nothing.
        switch (index) {
            case 0:
                buzzCount.setBackgroundColor(Color.parseColor("#80F4DF9C"));
                followerCount.setBackgroundColor(getResources().getColor(R.color.app_black));
                break;
            case 1:
                buzzCount.setBackgroundColor(getResources().getColor(R.color.app_black));
                followerCount.setBackgroundColor(Color.parseColor("#80F4DF9C"));
                break;
        }
    }

    /**
     * Called for the lower pager only, since onCreateView sets this listener there and not on the
     * upper pager.
     */
    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.user_buzzes_count)
    void onBuzzCountClick() {
        bottomViewPager.setCurrentItem(0, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        try {
            if (extras != null) {
                profileJson = new JSONObject(getArguments().getString("JSON"));
                name = profileJson.getJSONObject("profile").getString("name");
                imageUrl = profileJson.getJSONObject("profile").getString("image_url");
                userId = profileJson.getJSONObject("profile").getInt("id");

                StringBuilder tagBuilder = new StringBuilder();
                // Example: tags [{"tag":"food"},{"tag":"music"}] yield "food,music", because the
                // comma is skipped after the last index.
                for (int i = 0; i < profileJson.getJSONObject("profile").getJSONArray("tags").length(); i++) {
                    tagBuilder.append(
                                    profileJson.getJSONObject("profile").getJSONArray("tags").getJSONObject(i).getString("tag") + (
                                            i == profileJson.getJSONObject("profile").getJSONArray("tags").length() - 1 ?
                                                    "" : ","
                                    )
                    );


                }
                tags = tagBuilder.toString().isEmpty() ? "" : tagBuilder.toString();
            }
        } catch (Exception e) {
            // Parse errors of any kind are only logged, not rethrown.
            Log.d("Error", e.getMessage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_profile, container, false);
        ButterKnife.bind(this, rootView);

        updateFollowState(userId == UserPrefs.getUserId(getActivity()));
        // The upper pager receives the parsed fields, and the dots indicator is bound to it on the
        // next line.
        topViewPager.setAdapter(new ProfilePagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), userId, name, imageUrl, tags));
        indicator.setViewPager(topViewPager);
        updateCounts();
        // The lower pager opens on page 0, so the buzz label is highlighted to match before any
        // page change fires.
        highlightTab(0);


        // The lower pager gets the full JSON string, including any isFollowing change made before
        // the view was rebuilt.
        bottomViewPager.setAdapter(new UserPagerAdapter(getActivity().getSupportFragmentManager(), profileJson.toString()));
        bottomViewPager.setOnPageChangeListener(this);
        loadBlurImage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Removed with the view; the flag lets the next onResume register it again.
            getActivity().unregisterReceiver(profileEditReceiver);
            registered = false;
        }catch (Exception e){
           AppLog.log("receiver error: "+e.getMessage());

        }
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.profileEdit)
    void onEditProfile() {
        // Request code 1 identifies the result coming back from the edit screen.
        startActivityForResult(new Intent(getActivity(), ProfileEditActivity.class), 1);
    }

    @OnClick(R.id.user_follower_count)
    void onFollowerCountClick() {
        // Smooth-scrolls to page 1; onPageSelected then moves the highlight to the follower label.
        bottomViewPager.setCurrentItem(1, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the unconditional registration in onResume, so buzzCountReceiver only
        // receives while the fragment is resumed.
        getActivity().unregisterReceiver(buzzCountReceiver);
    }

    @OnClick(R.id.profileAction)
    void onProfileAction() {
        // A user id of 0 means logged out, so only a toast is shown and the follow state is
        // untouched.
        if (UserPrefs.getUserId(getActivity())!=0) {
            try {
                int status_code = profileJson.getJSONObject("profile").getInt("isFollowing");
                // Example: isFollowing 1 becomes 0, setFollowing is sent 0, the button reads
                // Follow and the toast says You unfollowed followed by the name; any value other
                // than 1 becomes 1.
                profileJson.getJSONObject("profile").put("isFollowing", status_code == 1 ? 0 : 1);
                Log.d("Follow status", " = " + profileJson.getJSONObject("profile").getInt("isFollowing"));
                BuzzActions.setFollowing(getActivity(), userId,
                        profileJson.getJSONObject("profile").getInt("isFollowing")
                );
                followButton.setText(profileJson.getJSONObject("profile").getInt("isFollowing") == 1 ? "Unfollow" : "Follow");
                Toast.makeText(getActivity(),
                                profileJson.getJSONObject("profile").getInt("isFollowing") == 1 ?
                                        "You followed " + name :
                                        "You unfollowed " + name, Toast.LENGTH_SHORT
                ).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getActivity(),
                    "Login required for this action.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!registered) {
            registered=true;
            // profileEditReceiver stays registered across pause and resume until onDestroyView, so
            // the flag stops a second registration.
            getActivity().registerReceiver(profileEditReceiver, new IntentFilter("profile_edited"));
        }
        // Registered on every resume because onPause always removes it.
        getActivity().registerReceiver(buzzCountReceiver, new IntentFilter("BuzzCountUpdate"));
    }
}
