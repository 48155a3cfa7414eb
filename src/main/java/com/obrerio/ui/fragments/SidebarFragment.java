/*
 * Shows the signed-in user's sidebar: name, buzz and follower counts and images from UserPrefs, a
 * grid with one earned tag name per category from UserTagStore, and click handlers that open
 * screens, web pages, email or sharing, most also logging an analytics event. onCreateView
 * inflates the layout, binds the views and hooks tagAdapter to tagList. onResume reads stats and
 * tags again each time, but loads images and registers the "profile_edited" receiver only once per
 * view. onDestroyView undoes the registration and unbinds. The host activity must implement
 * SimpleListener, which onLogout calls.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.callbacks.SimpleListener;
import com.obrerio.database.UserTagStore;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.NotificationActivity;
import com.obrerio.ui.activities.ProfileActivity;
import com.obrerio.ui.activities.ProfileEditActivity;
import com.obrerio.ui.activities.SearchPeople;
import com.obrerio.ui.views.TagGrid;
import com.obrerio.util.AppUtils;
import com.obrerio.util.BlurTransformation;
import com.obrerio.util.TransformFactory;

import java.util.ArrayList;

public class SidebarFragment extends Fragment {
    @Bind(R.id.userProfilePic)
    ImageView user_Main_Image;

    @Bind(R.id.user_blur_image)
    ImageView user_blur_image;

    @Bind(R.id.tagGrid)
    TagGrid tagGrid;

    @Bind(R.id.notificationCount)
    TextView notifyCountView;

    @Bind(R.id.userBuzzes)
    TextView user_buzzes;

    @Bind(R.id.userFollower)
    TextView user_followers;

    @Bind(R.id.userName)
    TextView user_name;

    /**
     * Set from the host activity in onAttach and cleared in onDetach; onLogout needs it non-null.
     */
    private SimpleListener logoutListener;
    private View rootView;
    /**
     * Raw adapter built over tagList itself, so it shows whatever loadTags puts in that list.
     */
    private ArrayAdapter tagAdapter;
    /**
     * Holds tag names as Strings; it is only cleared and refilled, never replaced, because
     * tagAdapter keeps this exact list.
     */
    private ArrayList tagList = new ArrayList();

    /**
     * Ties registration in onResume to unregistration in onDestroyView, so the receiver is
     * registered at most once per view and only unregistered when registered.
     */
    private boolean receiverRegistered = false;

    private BroadcastReceiver profileEditReceiver = new SidebarImageReceiver(this);

    /**
     * For each category row from queryCategoryTotals, picks the highest tag whose TagMinBuzz the
     * category's TagTotalBuzz has reached, scanning tag rows in the order queryByCategory returns
     * them, and adds that tag's name to tagList. It touches tagAdapter and tagGrid, so it may only
     * run while the view is bound.
     */
    private void loadTags() {
        tagList.clear();

        UserTagStore userTagStore = new UserTagStore(getActivity());
        userTagStore.open();
        Cursor catCursor = userTagStore.queryCategoryTotals();
        Log.d("Total Cat", "" + catCursor.getCount());

        if (catCursor.moveToFirst()) {
            int selectedIndex = -1;
            do {
                int totalCatBuzz = catCursor.getInt(catCursor.getColumnIndex("TagTotalBuzz"));
                int categoryId = catCursor.getInt(catCursor.getColumnIndex("CategoryId"));

                Cursor tagCursor = userTagStore.queryByCategory(categoryId);
                int previousBuzz;
                int minBuzz;

                // Find the last tag whose minimum buzz the category total has reached
                for (int i = 0; i < tagCursor.getCount(); ++i) {
                    tagCursor.moveToPosition(i);

                    minBuzz = tagCursor.getInt(tagCursor.getColumnIndex("TagMinBuzz"));

                    // Row 0 gets a lower bound of 0; later rows use the previous row's TagMinBuzz,
                    // read by stepping back one row and then returning to row i.
                    if (i == 0) {
                        previousBuzz = 0;
                    } else {
                        tagCursor.moveToPosition(i - 1);
                        previousBuzz = tagCursor.getInt(tagCursor.getColumnIndex("TagMinBuzz"));

                        tagCursor.moveToPosition(i);
                    }

                    // Example with thresholds 0, 10, 50 and a total of 30: rows 0 and 1 match
                    // neither branch, at row 2 the bounds are 10 and 50, so the second branch
                    // picks index 1. With thresholds 10, 50 and a total of 5, row 0 has bound 0
                    // and 5 < 10, so nothing is chosen.
                    if (previousBuzz == 0 && totalCatBuzz < minBuzz) {
                        selectedIndex = -1;
                        break;
                    } else if (totalCatBuzz >= previousBuzz && totalCatBuzz < minBuzz) {
                        selectedIndex = i - 1;
                        break;
                    } else {
                        // A total at or above the last threshold never breaks early and lands
                        // here; with thresholds 10, 50 and a total of 60 this picks index 1.
                        if (i == tagCursor.getCount() - 1 && totalCatBuzz >= minBuzz) {
                            selectedIndex = i;
                        }
                    }
                }

                if (selectedIndex != -1) {
                    tagCursor.moveToPosition(selectedIndex);
                    String tagName = tagCursor.getString(tagCursor.getColumnIndex("TagName"));

                    tagList.add(tagName);
                }

                // Each per-category cursor is closed before the next category is queried.
                tagCursor.close();
            } while (catCursor.moveToNext());
        }

        catCursor.close();
        userTagStore.close();
        // The adapter is notified only after the list is fully rebuilt; updateColumnsFromList
        // receives the same list.
        tagAdapter.notifyDataSetChanged();
        tagGrid.updateColumnsFromList(tagList);
    }

    /**
     * Both images load from the same UserPrefs value: the background goes through a blur
     * transformation with a radius argument of 25, the profile picture through TransformFactory's
     * transformation with the default user drawable while loading and on error.
     */
    void loadImages() {
        String blurUrl = UserPrefs.getUserImage(getActivity());

        String userPic = UserPrefs.getUserImage(getActivity());


        Ion.with(user_blur_image)
                .transform(new BlurTransformation(getActivity(), 25))
                .load(blurUrl);

        Ion.with(user_Main_Image)
                .placeholder(R.drawable.img_default_user)
                .error(R.drawable.img_default_user)
                .transform(new TransformFactory().createTransformation())
                .load(userPic);
    }

    /**
     * Counts are written as decimal text; the name is shown as stored.
     */
    private void showUserStats() {
        user_buzzes.setText(String.valueOf(UserPrefs.getUserBuzzes(getActivity())));
        user_followers.setText(String.valueOf(UserPrefs.getFollowerCount(getActivity())));
        user_name.setText(UserPrefs.getUserName(getActivity()));
    }

    public void showSidebarTutorial() {
        AppUtils.showTutorialOnce(getActivity(),
                "sidebar_tut",
                getString(R.string.sidebar_tut_array));
    }

    /**
     * Writes the count as decimal text, so 7 shows as "7"; it needs notifyCountView bound.
     */
    public void setNotifyCount(int unreadCount) {
        notifyCountView.setText(String.valueOf(unreadCount));
    }

    @OnClick(R.id.aboutLayout)
    public void onAbout() {
        // ACTION_VIEW hands the URI to whichever installed app handles it, usually a browser;
        // onSuggest and onTermsOfUse open their pages the same way.
        Uri uri = Uri.parse("http://www.hivetalk.example/");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "About", "Click", "About viewed");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a SimpleListener fails the cast here, and the catch rethrows a
            // ClassCastException naming the activity, so attaching fails at once rather than at
            // logout.
            logoutListener = (SimpleListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LogoutListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_sidebar,
                container, false);

        // Binding must come before the adapter setup because tagGrid is null until now.
        ButterKnife.bind(this, rootView);

        // tagList may still hold names from an earlier view of this fragment; clearing it keeps
        // the new adapter empty until loadTags runs in onResume.
        tagList.clear();
        tagAdapter = new ArrayAdapter(getActivity(), R.layout.layout_user_tag_item,
                tagList);
        tagGrid.setAdapter(tagAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregister only what onResume registered; resetting the flag lets the next view's
        // onResume register again and reload the images.
        if (receiverRegistered) {
            receiverRegistered = false;
            getActivity().unregisterReceiver(profileEditReceiver);
        }

        // Unbinding nulls the view fields, so view-touching methods such as setNotifyCount must
        // not run until the view is recreated.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logoutListener = null;
    }

    @OnClick(R.id.feedbackLayout)
    public void onFeedback() {
        AppUtils.sendEmail(getActivity(), "", "Feedback", "feedback@hivetalk.example");
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "Feedback", "Click", "Feedback clicked");
    }

    @OnClick(R.id.gettingStarted)
    public void onGettingStarted() {
        AppUtils.showTutorial(getActivity(), getString(R.string.tut_array));
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "GetStarted", "Click", "GetStarted viewed");
    }

    @OnClick(R.id.inviteLayout)
    public void onInvite() {
        AppUtils.shareText((Context) getActivity(),
                "Checkout the buzz around you with #Hivetalk https://play.google.com/store/apps/details?id=YOUR_APP_ID");
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "Invite", "Click", "Invite clicked");
    }

    @OnClick(R.id.Logout)
    public void onLogout() {
        // Logout is handed to the host activity through the listener set in onAttach; the
        // analytics event is sent afterwards.
        logoutListener.onDone();
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "Logout", "Click", "Logout from app");
    }

    @OnClick(R.id.notificationLayout)
    public void onNotification() {
        getActivity().startActivity(new Intent(getActivity(), NotificationActivity.class));
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "Notification", "Click", "Notification viewed");
    }

    /**
     * Unlike the other sidebar handlers, this one sends no analytics event.
     */
    @OnClick(R.id.search_people_layout)
    void onPeopleSearch() {
        startActivity(new Intent(getActivity(), SearchPeople.class));
    }

    @OnClick({R.id.userName, R.id.profileLayour})
    public void onProfileClick() {
        Bundle bundle = new Bundle();
        // The profile screen receives the stored id, name and image, plus the tag names from the
        // last loadTags run.
        bundle.putInt("UserId", UserPrefs.getUserId(getActivity()));
        bundle.putString("Username", UserPrefs.getUserName(getActivity()));
        bundle.putString("Image", UserPrefs.getUserImage(getActivity()));

        // Tags
        StringBuilder sb = new StringBuilder();
        // Joins the tags with commas and no trailing separator: ["a", "b", "c"] becomes "a,b,c",
        // and an empty list gives "".
        for (int i = 0; i < tagList.size(); ++i) {
            if (i == tagList.size() - 1) {
                sb.append((String) tagList.get(i));
            } else {
                sb.append((String) tagList.get(i) + ",");
            }
        }

        bundle.putString("Tags", sb.toString());

        Intent intent = new Intent(getActivity(), ProfileActivity.class)
                .putExtras(bundle);
        getActivity().startActivity(intent);
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "Profile", "Click", "Profile viewed");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats and tags are read on every resume; images and the receiver are set up only on the
        // first resume after onCreateView, since receiverRegistered is reset only in
        // onDestroyView.
        showUserStats();
        loadTags();

        if (!receiverRegistered) {
            receiverRegistered = true;
            loadImages();

            // Registered on the activity, so onDestroyView must unregister it from that same
            // activity.
            getActivity()
                    .registerReceiver(profileEditReceiver, new IntentFilter("profile_edited"));
        }
    }

    @OnClick(R.id.setttingLayout)
    public void onSetting() {
        startActivity(new Intent(getActivity(), ProfileEditActivity.class));
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "Settings", "Click", "Settings viewed");
    }

    @OnClick(R.id.suggestLayout)
    public void onSuggest() {
        Uri uri = Uri.parse("https://docs.google.com/forms/d/FORM_ID/viewform");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "Suggestion", "Click", "Suggestion click");
    }

    @OnClick(R.id.termsOfuse)
    public void onTermsOfUse() {
        Uri uri = Uri.parse("http://blog.hivetalk.example/policy/");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        new AnalyticsTracker(getActivity()).trackEvent("Sidebar", "TermsofUse", "Click", "Terms of use viewed");
    }
}
