package com.obrerio.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obrerio.R;

/**
 * Holds the row's views; created once per inflated row and stored in its tag.
 */
class RecommendationAdapter$Holder {

    @Bind(R.id.recommend_user)
    ImageView user_image;

    @Bind(R.id.recommend_name)
    TextView username;

    @Bind(R.id.recommend_status)
    TextView status;

    @Bind(R.id.recommend_location)
    TextView location;

    /**
     * Binding runs in the constructor, so fields are set before first use.
     */
    public RecommendationAdapter$Holder(View view){
        ButterKnife.bind(this, view);
    }

}
