/*
 * Contract for arranging card views: prepare measures, computePosition places, takeCard removes a
 * view.
 */
package app.cardtable;

import java.util.List;

import cards.Card;

public interface CardLayout {

    void prepare();

    void setDelay(int animationSpeed);

    int[] computePosition(int size, int pos);

    void setViews(List views);

    void hideAll(List views);

    CardImageView takeCard(Card card, boolean animation);

}
