/*
 * Keeps only the winner's seat index. The trick and the handOver flag passed to the constructor
 * are dropped.
 */
package ixrabex.brileren.eventos;

import trick.Trick;

/**
 * A trick is complete: the game screen sends its cards to the winner's seat.
 */
public class TrickEndEvent implements GameEvent {
    private final int winner;

    public TrickEndEvent(Trick trick, int winner, boolean handOver) {
        this.winner = winner;
    }

    public int getWinner() {
        return winner;
    }
}
