/*
 * Immutable record that the engine queues for the game screen. It holds the bidder's seat index,
 * the bid (or null for a pass) and the mano flag, each stored as given.
 */
package ixrabex.brileren.eventos;

import app.brileren.rounds.Bid;

/**
 * A player's word in the auction: a new highest bid, or null when the player passes.
 */
public class AuctionBidEvent implements GameEvent {
    private final Bid bid;
    private final int player;
    private final boolean mano;

    public AuctionBidEvent(Bid bid, int player, boolean mano) {
        this.bid = bid;
        this.player = player;
        this.mano = mano;
    }

    public int getPlayer() {
        return player;
    }

    public Bid getBid() {
        return bid;
    }

    public boolean isMano() {
        return mano;
    }
}
