/*
 * Supplies two pages for a user screen, each built by newInstance from the same user id string:
 * UserBuzzFragment at position 0 and UserPeopleFragment at position 1.
 */
package com.obrerio.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class UserPagerAdapter extends FragmentStatePagerAdapter {
    String userId = "";

    public UserPagerAdapter(FragmentManager fm, String userId) {
        super(fm);
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position returns null; a count of 2 keeps the pager within positions 0 and 1.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = UserBuzzFragment.newInstance(userId);
                break;
            case 1:
                fragment = UserPeopleFragment.newInstance(userId);
                break;
        }

        return fragment;
    }
}
