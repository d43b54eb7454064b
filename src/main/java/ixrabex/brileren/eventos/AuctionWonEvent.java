/*
 * Immutable record of the auction's result. It holds the bid or the named trump together with the
 * winner's seat index and name, so the screen can show who won without looking the name up.
 */
package ixrabex.brileren.eventos;

import app.brileren.rounds.Bid;

/**
 * The auction's winning bid (tricks and trump), or the trump that the MANO PINTA chooser named.
 */
public class AuctionWonEvent implements GameEvent {
    private final Bid bid;
    private final int winner;
    private final String winnerName;

    public AuctionWonEvent(Bid bid, int winner, String winnerName) {
        this.bid = bid;
        this.winner = winner;
        this.winnerName = winnerName;
    }

    public int getWinner() {
        return winner;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public Bid getBid() {
        return bid;
    }
}
