/*
 * Places the human player's card views in a centred row over the container, and squeezes them
 * together once they no longer fit. It also lets the player pick one playable card. setViews and
 * prepare must come first, because computePosition reads the origin and width that prepare
 * measures and every other method walks the shared views list. enableCardSelection arms the
 * playable views and shows the glow table. A click then runs onCardClicked, which hands the card
 * to the PlayListener, disarms every view, restores the table and only then continues the event
 * chain. takeCard removes one view and slides the rest into their new places.
 */
package app.cardtable;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ixrabex.brileren.R;

import java.util.List;

import cards.Card;
import control.PlayListener;
import ixrabex.brileren.eventos.GameListener;

public class HumanHandLayout implements CardLayout {
    private String packageName;
    /**
     * Used both as the start delay and as the duration of each slide, in milliseconds.
     */
    private int delay;
    private int width;

    /**
     * Window coordinates of the container's top-left corner, from getLocationInWindow. Every
     * computed position starts from them.
     */
    private int[] origin;
    private LinearLayout container;
    private ImageView tableView;
    private Bitmap tableBitmap;
    private Bitmap glowBitmap;
    /**
     * CardImageView objects in display order, left to right. The reference is the caller's own
     * list, so the removals in takeCard show there too.
     */
    private List views;
    private Context context;
    private int cardWidth;

    public HumanHandLayout(LinearLayout container, ImageView tableView, Context context) {
        this.container = container;
        this.context = context;
        this.tableView = tableView;

        // Kept for the getIdentifier lookups in prepare.
        packageName = context.getPackageName();
        // Converts the dp value to pixels, truncating. For example, 60 dp at density 2.0 gives 120
        // px.
        cardWidth = (int) (this.context.getResources().getInteger(R.integer.ancho_carta_dp)
                * this.context.getResources().getDisplayMetrics().density);
    }

    public void setViews(List views) {
        this.views = views;
    }

    /**
     * Only x is animated, because all table cards share the container's y.
     */
    private void animateLayout() {
        for (int i = 0; i < views.size(); i++) {
            CardImageView view = (CardImageView) views.get(i);

            // Uses the current list size, so after takeCard has removed a view the remaining cards
            // re-centre over the shorter row.
            int[] newPosition = computePosition(views.size(), i);

            view.animate()
                .setStartDelay(delay)
                .setDuration(delay)
                .x( newPosition[0] );
        }
    }

    // La carta se ha seleccionado
    private void onCardClicked(PlayListener listener, GameListener actionCallback, View view) {

        // A null view is ignored, and selection stays enabled in that case.
        if (view != null) {
            listener.cardSelected(((CardImageView) view).getCarta());

            // Restores the plain table image that enableCardSelection swapped for the glow image.
            tableView.setImageBitmap( tableBitmap );

            // Removes the click listeners and dimming from every card so that only one card can be
            // played per selection.
            for (int i = 0; i < views.size(); i++) {
                CardImageView cardView = (CardImageView) views.get(i);
                cardView.setOnClickListener( null );
                cardView.clearColorFilter();
            }

            // Runs only after the card is passed to the listener and the table has been reset.
            actionCallback.processNextEvent();
        }

    }

    @Override
    public void prepare() {
        origin = new int[2];
        // Filled in place, with x at index 0 and y at index 1.
        container.getLocationInWindow(origin);
        // The width is read after layout. The table bitmaps are decoded here at the table view's
        // current size, so prepare() has to come after the view is measured.
        width = container.getWidth();

        int tableWidth = tableView.getWidth();
        int tableHeight = tableView.getHeight();

        // Looks the drawables up by name in this package. getIdentifier gives 0 when no resource
        // has that name.
        int identifier = context.getResources().getIdentifier( "tapete", "drawable", packageName );
        tableBitmap = CardImageView.decodeSampledResource( context.getResources(), identifier, tableWidth, tableHeight );

        identifier = context.getResources().getIdentifier( "tapete_brillo", "drawable", packageName );
        glowBitmap = CardImageView.decodeSampledResource( context.getResources(), identifier, tableWidth, tableHeight );
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public int[] computePosition(int listSize, int pos) {

        // Cards sit side by side with no overlap while they fit. Otherwise the excess is shared
        // among the gaps. For example, 5 cards of 100 in a width of 400 give an overlap of 100/4 =
        // 25 and a step of 75.
        int maxWidth = listSize * cardWidth;
        int cardOverlapping = 0;

        if (maxWidth > width) {
            maxWidth -= width;
            // A single card can only reach this line if it is wider than the container, and then
            // listSize - 1 is zero and the division throws.
            cardOverlapping = maxWidth / (listSize - 1);
        }

        // For a row that fits, 3 cards of 100 in a width of 400 give no overlap and a step of 100.
        // The margin is then (400 - 100 - 200)/2 = 50, so the x offsets are 50, 150 and 250.
        int cardSeparation = cardWidth - cardOverlapping;
        // Centres the row, from the first card's left edge to the last card's right edge. For
        // example, width 400 and step 75 over 5 cards give (400 - 100 - 300)/2 = 0.
        int tableMargin = (width - cardWidth - (listSize - 1) * cardSeparation) / 2 ;

        int[] position = new int[2];
        position[0] = origin[0];
        position[1] = origin[1];

        // The overlap is rounded down, so a squeezed row can end up a pixel or two off centre. For
        // example, 4 cards of 100 in 350 give an overlap of 50/3 = 16 and a step of 84. The row is
        // then 352 wide, with a margin of -1.
        position[0] += tableMargin + ( pos * cardSeparation );

        return position;
    }

    public CardImageView takeCard(Card card, boolean animation) {
        CardImageView view = null;

        for(Object viewObject : views) {
            CardImageView game = (CardImageView) viewObject;

            // Matching is by reference, not equals. If several views hold the same card, the last
            // one wins. If none matches, null is removed and returned.
            if ( game.getCarta() == card) {
                view = game;
            }
        }

        // The view is removed before animateLayout runs, so the slide targets are computed from
        // the shortened list.
        views.remove(view);

        if (animation)
            animateLayout();

        return view;
    }

    /**
     * Assigns the dealt cards to views in order, so dealtCards must not be longer than views.
     */
    public void hideAll(List dealtCards) {
        CardImageView view;
        int i = 0;

        // Each view's card is replaced in list order. Views past the end of dealtCards keep
        // whatever card they already held.
        for (Object cardObject : dealtCards) {
            Card card = (Card) cardObject;

            view = (CardImageView) views.get(i++);
            view.setCarta(card);
        }
    }

    /**
     * Playable cards get a click listener. All others are darkened, and the glow image marks that
     * a choice is expected.
     */
    public void enableCardSelection(List possibleCards, PlayListener playListener, GameListener actionCallback) {
        for (int i = 0; i < views.size(); i++) {
            CardImageView cardView = (CardImageView) views.get(i);

            // contains relies on equals, which Card does not override. A view therefore matches
            // only when it holds the very same Card object that is in the list.
            if (possibleCards.contains(cardView.getCarta())) {
                // The lambda captures both listeners, so a click reports to the listeners of this
                // particular prompt.
                cardView.setOnClickListener( view -> HumanHandLayout.this.onCardClicked(playListener, actionCallback, view) );
            } else {
                // The dark filter stays until onCardClicked clears the filters of every view.
                cardView.setColorFilter(ContextCompat.getColor(context, R.color.black_overlay));
            }
        }
        tableView.setImageBitmap( glowBitmap );
    }
}
