/*
 * Immutable record of one laid card and the seat index of the player who laid it.
 */
package ixrabex.brileren.eventos;

import cards.Card;

/**
 * A player has laid a card on the table.
 */
public class PlayCardEvent implements GameEvent {
    private final Card card;
    private final int player;

    public PlayCardEvent(Card card, int player) {
        this.card = card;
        this.player = player;
    }

    public int getPlayer() {
        return player;
    }

    public Card getCard() {
        return card;
    }
}
