/*
 * Supplies the two pages of a profile pager. The detail page is built from the user's id, name,
 * bio and image URL, and the second page is a UserBioFragment built from the id alone.
 */
package com.obrerio.ui.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class ProfilePagerAdapter extends FragmentStatePagerAdapter {
    int userId;
    String userName;
    String userImageUrl;
    String userBio;

    Context context;

    public ProfilePagerAdapter(FragmentManager fm, Context context, int userId,
                               String userName, String userImageUrl, String userBio) {
        super(fm);
        this.context = context;
        this.userId = userId;
        this.userName = userName;
        this.userImageUrl = userImageUrl;
        this.userBio = userBio;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new ProfileDetailFragment(userId, userName, userBio, userImageUrl);
                break;
            case 1:
                fragment = new UserBioFragment(userId);
                break;
        }

        return fragment;
    }
}
