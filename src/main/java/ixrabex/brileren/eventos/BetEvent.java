/*
 * Immutable record of one bet: the number of tricks, the bettor's seat index and whether this bet
 * closes the betting.
 */
package ixrabex.brileren.eventos;

/**
 * A player has bet a number of tricks; isLast is true for the last bet, before the first trick.
 */
public class BetEvent implements GameEvent {
    private final int tricks;
    private final int player;
    private final boolean last;

    public BetEvent(int tricks, int player, boolean last) {
        this.tricks = tricks;
        this.player = player;
        this.last = last;
    }

    public int getPlayer() {
        return player;
    }

    public int getTricks() {
        return tricks;
    }

    public boolean isLast() {
        return last;
    }
}
