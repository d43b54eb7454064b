package ixrabex.brileren.eventos;

import app.brileren.rounds.Bid;

/**
 * A player's word in the auction: a new highest bid, or null when the player passes.
 */
public class DealEvent implements GameEvent {
    private final Bid bid;
    private final int player;
    private final boolean turn;

    public DealEvent(Bid bid, int player, boolean turn) {
        this.bid = bid;
        this.player = player;
        this.turn = turn;
    }

    public int getPlayer() {
        return player;
    }

    public Bid getBid() {
        return bid;
    }

    public boolean isTurn() {
        return turn;
    }
}
