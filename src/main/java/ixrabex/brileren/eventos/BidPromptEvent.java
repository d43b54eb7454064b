/*
 * Holds one bet prompt for the screen. It carries the round (the card count, which caps the bet),
 * the forbidden bet, the pinte flag and the listener for the answer.
 */
package ixrabex.brileren.eventos;

import control.PlayListener;

/**
 * The human bets 0 to the round's cards; the last to bet may not make the bets add up to the round.
 */
public class BidPromptEvent implements GameEvent {
    private final int round;
    /**
     * In a 5-card round where the other four bet 3 in all, the last bettor's forbidden bet is 2.
     */
    private final int forbiddenBid;
    private final boolean pinte;
    private final PlayListener listener;

    public BidPromptEvent(int round, int forbiddenBid, boolean pinte, PlayListener listener) {
        this.round = round;
        this.forbiddenBid = forbiddenBid;
        this.pinte = pinte;
        this.listener = listener;
    }

    public int getRound() {
        return round;
    }

    /**
     * The bet the human may not make, or a negative number when any bet is allowed.
     */
    public int getForbiddenBid() {
        return forbiddenBid;
    }

    public boolean isPinte() {
        return pinte;
    }

    public PlayListener getListener() {
        return listener;
    }
}
