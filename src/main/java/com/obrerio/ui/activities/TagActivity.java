package com.obrerio.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.obrerio.R;
import com.obrerio.callbacks.VoidListener;
import com.obrerio.ui.fragments.FeedFragment;
import com.obrerio.ui.views.TagAutoCompleteView;

/**
 * The buzzes with one hashtag ("TagName"); another tag can be typed or picked from the
 * suggestions.
 */
public class TagActivity extends FragmentActivity implements VoidListener {

    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        // Null when the Intent carries no "TagName".
        tag = getIntent().getStringExtra("TagName");
        TagAutoCompleteView input = (TagAutoCompleteView) findViewById(R.id.tagInput);
        input.setText(tag);
        input.setListener(new TagCallback(this));
        input.setAdapterEnabled(true);
        // This also runs on a recreated activity, so a restored feed is replaced with a fresh one.
        onTagChanged();
    }

    void onTagChanged() {
        FragmentTransaction change = getSupportFragmentManager().beginTransaction();
        // The feed's filter lives in the activity's fragment manager, so it goes with the old feed.
        Fragment filter = getSupportFragmentManager().findFragmentById(R.id.feedFilterFragment);
        if (filter != null) {
            change.remove(filter);
        }
        // Each call builds a new FeedFragment for the current tag; the old filter is removed in
        // the same transaction.
        change.replace(R.id.container, new FeedFragment(true, tag)).commit();
    }

    /** "Use my location" in the feed's filter: the map at the saved location. */
    @Override
    public void onEvent() {
        startActivity(new Intent(this, LocationActivity.class).putExtra(LocationActivity.EXTRA_SAVE, true));
    }
}
