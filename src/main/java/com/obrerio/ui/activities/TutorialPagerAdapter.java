/*
 * Pager adapter for the tutorial with one page per entry in the resourceIds array. Each page is
 * inflated from the get-started layout and shows that entry's image. Taps on the image go to the
 * tutorial activity.
 */
package com.obrerio.ui.activities;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;

public class TutorialPagerAdapter extends PagerAdapter {
    Context context;
    TypedArray resourceIds;
    LayoutInflater inflater;

    final TutorialActivity activity;

    public TutorialPagerAdapter(final TutorialActivity activity, Context context,TypedArray resourceIds){
        this.activity = activity;
        this.context = context;
        this.resourceIds = resourceIds;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count follows the length of the typed array, so adding an entry adds a page.
        return resourceIds.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The inflated view is itself the page key returned by instantiateItem, so identity
        // comparison is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the get-started layout's root view is a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent, and added to the container further down.
        View layoutView = inflater.inflate(R.layout.layout_getstarted,null);

        ImageView imgGetStart = (ImageView) layoutView.findViewById(R.id.getstartImage);
        // The drawable for this position is used as both the placeholder and the error image.
        // getResourceId returns -1 if the entry is not a resource.
        Ion.with(imgGetStart)
                .placeholder(resourceIds.getResourceId(position,-1))
                .error(resourceIds.getResourceId(position,-1))
                .load("");

        imgGetStart.setOnClickListener(this.activity);

        container.addView(layoutView);

        return layoutView;
    }

}
