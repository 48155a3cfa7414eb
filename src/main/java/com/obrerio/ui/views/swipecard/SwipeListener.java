package com.obrerio.ui.views.swipecard;

/**
 * Told when a card is swiped away: its index in the card stack and the data it showed.
 */
public interface SwipeListener {
    /**
     * id counts from the bottom of the stack, so 0 is the last card left.
     */
    void onCardSwiped(int id, Object object);
}
