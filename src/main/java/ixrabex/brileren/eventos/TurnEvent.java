package ixrabex.brileren.eventos;

/**
 * A player has bet a number of tricks; isTurn is true for the last bet, before the first trick.
 */
public class TurnEvent implements GameEvent {
    private final int tricks;
    private final int player;
    private final boolean turn;

    public TurnEvent(int tricks, int player, boolean turn) {
        this.tricks = tricks;
        this.player = player;
        this.turn = turn;
    }

    public int getPlayer() {
        return player;
    }

    public int getTricks() {
        return tricks;
    }

    public boolean isTurn() {
        return turn;
    }
}
