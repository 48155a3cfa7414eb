package com.obrerio.ui.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obrerio.ui.fragments.EventFragment;
import com.obrerio.ui.fragments.FeedFragment;
import com.obrerio.ui.fragments.TodoFragment;

/**
 * Three-page pager (feed, to-do, events) that keeps the fragments it created, so callers can reach
 * them.
 */
public class DriverPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final DriverActivity activity;

    private SparseArray fragments = new SparseArray();

    public DriverPagerAdapter(DriverActivity activity, android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Destroyed pages are dropped, so getFragmentAt returns null for them.
        this.fragments.remove(position);
    }

    /** Pages the pager restores from saved state come back here without getItem, so they are kept too. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position)
        {
            case 0:
                fragment = new FeedFragment(false, "");
                this.fragments.put(position, fragment);
                break;

            case 1:
                fragment = new TodoFragment();
                this.fragments.put(position, fragment);
                break;

            case 2:
                fragment = new EventFragment();
                this.fragments.put(position, fragment);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }


    // Returns the fragment for the position (if instantiated)
    public Fragment getFragmentAt(int position){
        return (Fragment) fragments.get(position);
    }

}
