/*
 * Supplies a pager with one page per string in a JSON array. Each page inflates an image layout
 * and has Ion load the string at that index, showing a default picture while loading or on error.
 * The inflated layout is itself the key object handed back to the pager, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ImagePagerAdapter extends PagerAdapter {
	Context context;
	LayoutInflater inflater;
	JSONArray images;
	
	public ImagePagerAdapter(Context context, JSONArray uris) {
		this.context = context;
		this.images =  uris;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
 
    // Number of pages
    @Override
    public int getCount() {
    	return images.length();
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

	// Creates the page showing the image at the given position
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		
        View viewLayout = inflater.inflate(R.layout.layout_image_pager_item, null);
		ImageView mPageItem = (ImageView) viewLayout.findViewById(R.id.pageItem);
		
		try {
			Ion.with(mPageItem)
					.placeholder(R.drawable.default_event)
					.error(R.drawable.default_event)
					.load(images.getString(position));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		container.addView(viewLayout);
       
        return viewLayout;
    }

	// Removes the page from the container
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires the root of layout_image_pager_item to be a LinearLayout; any other
		// root throws ClassCastException here.
		container.removeView((LinearLayout) object);
    }
}
