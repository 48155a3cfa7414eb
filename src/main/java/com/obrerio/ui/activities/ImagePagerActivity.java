/*
 * Parses the "Images" extra as a JSON array and gives it to an ImagePagerAdapter on the ViewPager;
 * if the string is not a valid JSON array, the screen closes instead.
 */
package com.obrerio.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obrerio.R;
import com.obrerio.ui.adapters.ImagePagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A buzz's images, one a page; the "Images" extra is their JSON array of URLs.
 */
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        try {
            ((ViewPager) findViewById(R.id.imagePager))
                    .setAdapter(new ImagePagerAdapter(this, new JSONArray(getIntent().getStringExtra("Images"))));
        } catch (JSONException e) {
            // finish only schedules the close, so onCreate still returns normally, with no adapter
            // set.
            finish();
        }
    }
}
