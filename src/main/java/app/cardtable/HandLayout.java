/*
 * Places the face-down card views of one hand along a container, spreading them horizontally in
 * layout modes 2 and 3 and vertically otherwise. prepare captures the container's window position
 * and its length along the spread. computePosition derives each card's centred slot from those
 * values. takeCard removes a random view and can animate the rest into their new slots.
 */
package app.cardtable;

import android.content.Context;
import android.widget.LinearLayout;

import ixrabex.brileren.R;

import java.util.List;
import java.util.Random;

import cards.Card;

public class HandLayout implements CardLayout {
    private int spacing;

    /**
     * Window coordinates of the container, set only by prepare. computePosition reads this array,
     * so prepare must run first, once the container has been measured.
     */
    private int[] origin;
    private LinearLayout container;
    private int layoutMode;
    private List views;
    private int delay;
    private int cardHeight;
    private int cardWidth;
    private int span;

    public HandLayout( LinearLayout container, Context context, int layoutMode) {
        this.container = container;
        this.layoutMode = layoutMode;

        int standardCardHeight = context.getResources().getInteger(R.integer.alto_carta_dp);
        float density = context.getResources().getDisplayMetrics().density;
        cardHeight = (int) (standardCardHeight * density);

        cardWidth = (int) (context.getResources().getInteger(R.integer.ancho_carta_dp)
                * density);

    }

    public void setViews(List views) {
        this.views = views;
    }

    private void animateLayout() {
        for (int i = 0; i < views.size(); i++) {
            CardImageView view = (CardImageView) views.get(i);

            int[] newPosition = computePosition(views.size(), i);

            // The same delay value is used as both start delay and duration, so with 300 each card
            // waits 300 ms and then moves for 300 ms.
            view.animate()
                    .setStartDelay(delay)
                    .setDuration(delay)
                    .x( newPosition[0] )
                    .y( newPosition[1] );
        }
    }

    @Override
    public void prepare() {
        origin = new int[2];
        container.getLocationInWindow(origin);

        // Layout modes 2 and 3 spread the hand horizontally, the others vertically
        if (layoutMode == 2 || layoutMode == 3)
            span = container.getWidth();
        else
            span = container.getHeight();

        // The step between cards is cardWidth - spacing = (span - cardWidth)/7, so eight cards
        // reach across the span. With cardWidth 100 and span 800 the step is 100, spacing is 0,
        // and eight cards cover 800.
        spacing = cardWidth - (span - cardWidth) / 7;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public int[] computePosition(int listSize, int pos) {
        int[] position = new int[2];

        position[0] = origin[0];
        position[1] = origin[1];

        // Total length of the overlapping hand. With a step of 100 and three cards it is 300,
        // centred by offsetting (800-300)/2 = 250 before the first card.
        int handSize = listSize * cardWidth - (listSize - 1) * spacing;

        if (layoutMode == 2 || layoutMode == 3) {
            position[0] += (span - handSize) / 2 + pos * (cardWidth - spacing);
        }
        else {
            position[1] += (span - handSize) / 2 + pos * (cardWidth - spacing);
            // In the vertical modes the slot is also shifted right and up by half the difference
            // between card height and card width.
            position[0] += (cardHeight - cardWidth) / 2;
            position[1] -= (cardHeight - cardWidth) / 2;
        }

        return position;
    }

    public CardImageView takeCard(Card card, boolean animation) {
        CardImageView view = null;

        // Any card back of the hand may be taken, so pick one at random
        if ( views.size() > 0 ) {
            // When the hand is empty, nothing is removed and null is returned, but the remaining
            // layout is still animated if asked.
            int index = new Random().nextInt(views.size());
            view = (CardImageView) views.get(index);
            views.remove(index);
        }

        if (animation)
            animateLayout();

        return view;
    }

    public void hideAll(List dealtCards) {
        for (Object cardObject : views) {
            CardImageView card = (CardImageView) cardObject;
            card.showBack();
        }
    }

}
