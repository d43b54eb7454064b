/*
 * Pairs the legal cards with the listener, the same two arguments that
 * HumanHandLayout.enableCardSelection takes. There, the list decides which card views respond to a
 * tap, and cardSelected receives the tapped card.
 */
package ixrabex.brileren.eventos;

import java.util.List;

import control.PlayListener;

/**
 * The human is to lay a card: the legal ones, and the listener that takes the chosen one.
 */
public class CardRequestEvent implements GameEvent {
    private final List playableCards;
    private final PlayListener listener;

    public CardRequestEvent(List playableCards, PlayListener listener) {
        this.playableCards = playableCards;
        this.listener = listener;
    }

    public List getPlayableCards() {
        return playableCards;
    }

    public PlayListener getListener() {
        return listener;
    }
}
