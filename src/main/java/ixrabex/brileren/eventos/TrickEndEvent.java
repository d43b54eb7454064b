package ixrabex.brileren.eventos;

import trick.Trick;

/**
 * A trick is complete: its cards, the winner's seat, and whether it was the hand's last.
 */
public class TrickEndEvent implements GameEvent {
    private final Trick trick;
    private final int winner;
    private final boolean handOver;

    public TrickEndEvent(Trick trick, int winner, boolean handOver) {
        this.trick = trick;
        this.winner = winner;
        this.handOver = handOver;
    }

    public Trick getTrick() {
        return trick;
    }

    public int getWinner() {
        return winner;
    }

    public boolean isHandOver() {
        return handOver;
    }
}
