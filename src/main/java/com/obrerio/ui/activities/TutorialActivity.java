/*
 * Shows the pages of a tutorial whose array resource is named by the EXTRA_ARRAY string. Clicks
 * passed to the adapter come back to onClick, which turns the page or closes the screen after the
 * last one. The TypedArray is held for the activity's lifetime and recycled in onDestroy.
 */
package com.obrerio.ui.activities;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obrerio.R;

/**
 * The pages of one tutorial, named by the array the Intent gives; a tap turns to the next page
 * and the last one closes it.
 */
public class TutorialActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_ARRAY = "tutorial";

    private ViewPager pager;
    private TypedArray pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // getIdentifier returns 0 when no array resource has that name, and the screen then closes
        // without a pager.
        int array = getResources().getIdentifier(getIntent().getStringExtra(EXTRA_ARRAY), "array", getPackageName());
        if (array == 0) {
            finish();
            return;
        }
        pages = getResources().obtainTypedArray(array);
        pager = (ViewPager) findViewById(R.id.tutorialPager);
        pager.setAdapter(new TutorialPagerAdapter(this, this, pages));
    }

    @Override
    public void onClick(View v) {
        // Example: with 3 pages, a tap on index 1 moves to index 2; on index 2, 3 < 3 is false, so
        // the activity finishes.
        if (pager.getCurrentItem() + 1 < pages.length()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // pages stays null when onCreate finished early, so there is nothing to recycle.
        if (pages != null) {
            pages.recycle();
        }
        super.onDestroy();
    }
}
