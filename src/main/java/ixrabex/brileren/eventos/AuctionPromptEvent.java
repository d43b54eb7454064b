/*
 * Carries the bounds of a prompt for tricks and a suit, together with the listener that receives
 * the answer. Both public constructors go through the private one, so every field is set exactly
 * once. The trump-choice form fixes the minimum at 0 and pinte at false, and turns trumpChoice on.
 */
package ixrabex.brileren.eventos;

import control.PlayListener;

/**
 * The human names tricks and a trump suit: a bid in the auction (or a pass), or in MANO PINTA the
 * trump choice, which has no pass.
 */
public class AuctionPromptEvent implements GameEvent {
    private final int minBid;
    private final int maxBid;
    private final boolean pinte;
    private final boolean trumpChoice;
    private final PlayListener listener;

    public AuctionPromptEvent(int minBid, int maxBid, boolean pinte, PlayListener listener) {
        this(minBid, maxBid, pinte, false, listener);
    }

    /**
     * The MANO PINTA trump choice: 0 to the cards in hand.
     */
    public AuctionPromptEvent(int cards, PlayListener listener) {
        // With 8 cards in hand, the choice runs from 0 to 8.
        this(0, cards, false, true, listener);
    }

    /**
     * Private, so that trumpChoice can be set only through the constructor above.
     */
    private AuctionPromptEvent(int minBid, int maxBid, boolean pinte, boolean trumpChoice, PlayListener listener) {
        this.minBid = minBid;
        this.maxBid = maxBid;
        this.pinte = pinte;
        this.trumpChoice = trumpChoice;
        this.listener = listener;
    }

    public int getMinBid() {
        return minBid;
    }

    public int getMaxBid() {
        return maxBid;
    }

    public boolean isPinte() {
        return pinte;
    }

    /**
     * True for the MANO PINTA trump choice: answer trumpSelected, and offer no pass.
     */
    public boolean isTrumpChoice() {
        return trumpChoice;
    }

    public PlayListener getListener() {
        return listener;
    }
}
