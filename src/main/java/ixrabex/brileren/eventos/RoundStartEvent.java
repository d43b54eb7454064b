/*
 * Immutable bundle of a new hand's deal for the screen. It holds one card list per seat, the
 * turned-up card, the trump suit, the first player's seat, and the round and sub-round names.
 */
package ixrabex.brileren.eventos;

import java.util.List;

import cards.Card;
import cards.Suit;

/**
 * A hand is dealt: every seat's cards, the turned-up card (null when none is shown) and trump.
 */
public class RoundStartEvent implements GameEvent {
    private final List[] hands;
    private final Card trumpCard;
    private final Suit suit;
    private final int firstPlayer;
    private final String roundName;
    private final String subRoundName;

    /**
     * The mano argument is accepted but not stored, so no getter returns it.
     */
    public RoundStartEvent(List[] hands, Card trumpCard, Suit suit, int firstPlayer, int mano,
            String roundName, String subRoundName) {
        this.hands = hands;
        this.trumpCard = trumpCard;
        // Kept apart from trumpCard because a trump can exist with no card turned up, as when the
        // trump is named in the auction.
        this.suit = suit;
        this.firstPlayer = firstPlayer;
        this.roundName = roundName;
        this.subRoundName = subRoundName;
    }

    public List[] getHands() {
        return hands;
    }

    public Card getTrumpCard() {
        return trumpCard;
    }

    public Suit getSuit() {
        return suit;
    }

    public int getFirstPlayer() {
        return firstPlayer;
    }

    public String getRoundName() {
        return roundName;
    }

    public String getSubRoundName() {
        return subRoundName;
    }
}
