/*
 * Handles a swipe on the recommendation screen. It flips the activity's cardDetailsVisible flag,
 * takes the swiped card's view as the child of recommendationLayout at index id, and shows the
 * first image of the first card in cards as the screen background. It shares cardDetailsVisible,
 * selectedCard and background_image with RecommendationActivity, and the list of cards is passed
 * in at construction.
 */
package com.obrerio.ui.activities;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.core.AppLog;
import com.obrerio.store.FeedItem;
import com.obrerio.ui.views.swipecard.SwipeListener;
import com.obrerio.util.AppUtils;

import java.util.ArrayList;

class SwipeCardListener implements SwipeListener{

    final RecommendationActivity activity;
    final ArrayList cards;

    SwipeCardListener(RecommendationActivity activity, ArrayList cards){
        this.activity = activity;
        this.cards = cards;
    }
    @Override
    public void onCardSwiped(int id, Object object) {
        // When the list is null or empty the swipe is ignored, and neither the flag nor
        // selectedCard changes.
        if(cards!=null && cards.size()>0) {
            try {
                // toggle the card's details and show the top card's first image as background
                activity.cardDetailsVisible = !activity.cardDetailsVisible;
                activity.selectedCard = activity.recommendationLayout.getChildAt(id);
                // The flag and selectedCard change on every swipe, but visibility and the
                // background change only when the first card has at least one image. Every element
                // is cast to FeedItem.
                if (((FeedItem) cards.get(0)).getImages() != null && ((FeedItem) cards.get(0)).getImages().size() > 0) {
                    AppUtils.setVisible(activity.selectedCard, activity.cardDetailsVisible);
                    Ion.with(activity.background_image)
                            .centerCrop()
                            .placeholder(R.drawable.img_swipe_scree_background)
                            .error(R.drawable.img_swipe_scree_background)
                            .fadeIn(true)
                            .load((String) ((FeedItem) cards.get(0)).getImages().get(0));
                }
            } catch (Exception e) {
                // On any exception, for example an element that is not a FeedItem, the selected
                // card is hidden and the message is logged.
                AppUtils.setVisible(activity.selectedCard, false);
                AppLog.log("recommend layout click error: "+e.getMessage());
            }
        }
    }
}
