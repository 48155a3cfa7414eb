package com.obrerio.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.ah;
import android.support.v4.app.x;

/**
 * Two pages for a user: the user's buzzes at position 0 and the user's people at position 1.
 */
class UserPagerAdapter extends ah {
    String userId = "";

    public UserPagerAdapter(x fm, String userId) {
        super(fm);
        this.userId = userId;
    }

    @Override
    public int b() {
        return 2;
    }

    /**
     * Any position other than 0 or 1 returns null, so the page count must stay 2.
     */
    @Override
    public Fragment a(int position) {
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
