package com.obrerio.ui.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.core.AppLog;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.views.TagGrid;
import com.obrerio.util.TransformFactory;

/**
 * Shows one user's name, tags and picture. The constructor keeps them in the arguments too, so an
 * instance the system makes again shows the same values.
 */
public class ProfileDetailFragment extends Fragment {

    @Bind(R.id.userProfilePic)
    ImageView profileImage;
    @Bind(R.id.userName)
    TextView nameView;
    @Bind(R.id.profiletagGrid)
    TagGrid tagGrid;
    private View rootView;
    private int userId=0;
    private String name="";
    private String imageUrl="";
    /**
     * Starts as one empty tag, so the grid and adapter always get a non-null array.
     */
    private String[] tags = {""};
    private boolean registered=false;
    private BroadcastReceiver profileEditReceiver=new ProfileDetailUpdateReceiver(this);

    public ProfileDetailFragment() {

    }

    /**
     * A fragment rebuilt by the system uses the empty constructor and reads the values back from
     * the arguments.
     */
    @SuppressLint("ValidFragment")
    public ProfileDetailFragment(int userId,String userName,String userTags,String imageUrl) {
        this.userId=userId;
        this.name=userName;
        this.imageUrl=imageUrl;
        // userTags must not be null. An empty string keeps the single empty tag, and "a,b" gives
        // two tags.
        if(!userTags.isEmpty()) {
            Log.d("Tags details",userTags);
            this.tags = userTags.split(",");
        }
        Bundle args = new Bundle();
        args.putInt("UserId", userId);
        args.putString("UserName", userName);
        args.putStringArray("UserTags", tags);
        args.putString("UserImage", imageUrl);
        setArguments(args);
    }

    private void setupTagGrid() {
        tagGrid.updateColumnsFromArray(tags);
            tagGrid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.layout_user_tag_item, tags));
    }

    final void loadProfileImage() {


        // For the logged-in user's own profile it loads the image saved in prefs rather than the
        // passed URL, so an edited picture shows before the server data is refreshed.
        Ion.with(profileImage)
                .placeholder(R.drawable.img_default_user)
                .error(R.drawable.img_default_user)
                .transform(new TransformFactory().createTransformation())
                .load(
                        userId == UserPrefs.getUserId(getActivity()) ?
                                UserPrefs.getUserImage(getActivity()) : imageUrl
                );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_user_details, container, false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            userId = getArguments().getInt("UserId");
            name = getArguments().getString("UserName");
            tags = getArguments().getStringArray("UserTags");
            imageUrl = getArguments().getString("UserImage");
        }

        nameView.setText(name);
        setupTagGrid();
        loadProfileImage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The receiver is registered once in onResume and removed with the view; the flag
            // lets the next onResume register it again. Unregistering a receiver that is not
            // registered throws IllegalArgumentException, which the catch logs.
            getActivity().unregisterReceiver(profileEditReceiver);
            registered = false;
            }catch (Exception e){
            AppLog.log("receiver error: "+e.getMessage());

        }

        ButterKnife.unbind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!registered) {
            registered = true;
            getActivity().registerReceiver(profileEditReceiver, new IntentFilter("profile_edited"));
        }
    }
}
