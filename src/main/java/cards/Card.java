/*
 * Pairs a fixed suit and rank. getValue turns the pair into a strength within a trick, and
 * toString into the card's picture name. Card defines no equals or hashCode, so lists and maps
 * find a card only through the same object.
 */
package cards;

import java.util.Locale;

/**
 * One card of the deck. Each card exists once per deck, so cards compare by identity.
 */
public class Card {
    private final Suit suit;
    private final Rank rank;

    public Card(Suit suit, Rank rank) {
        this.suit = suit;
        this.rank = rank;
    }

    public Suit getSuit() {
        return suit;
    }

    public Rank getRank() {
        return rank;
    }

    /**
     * Strength of the card in a trick led with the given suit: a trump beats the led suit, which
     * beats the rest; within a suit the stronger rank wins. The trump may be null.
     */
    public int getValue(Suit led, Suit trump) {
        // AS, with order 0, gives 10 and DOS gives 1. The 100 and 200 bands sit above every plain
        // value, so a trump AS scores 210, a led TRES 109 and an off-suit AS only 10.
        int value = Rank.values().length - rank.getOrder();
        // With a null trump, no card reaches the top band.
        if (suit == trump) {
            return 200 + value;
        }
        if (suit == led) {
            return 100 + value;
        }
        return value;
    }

    /**
     * The name of the card's face picture, such as as_oros or rey_bastos.
     */
    @Override
    public String toString() {
        // Locale.ROOT keeps the lowercasing the same whatever the device's locale is.
        return (rank + "_" + suit).toLowerCase(Locale.ROOT);
    }
}
