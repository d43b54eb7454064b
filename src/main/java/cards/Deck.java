/*
 * Fills the list suit by suit in enum order, ten ranks each, and treats the end of the list as the
 * top. draw and addCard both work at that end, so an unshuffled deck gives dos_bastos first, and a
 * card added back is the next one drawn.
 */
package cards;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The Spanish 40-card deck. Cards drawn from it come back with addCard and addCards.
 */
public class Deck {
    private final List<Card> cards = new ArrayList<>();

    public Deck() {
        for (Suit suit : Suit.values()) {
            for (Rank rank : Rank.values()) {
                cards.add(new Card(suit, rank));
            }
        }
    }

    public int size() {
        return cards.size();
    }

    public void shuffle() {
        Collections.shuffle(cards);
    }

    /**
     * Removes and returns the top card.
     */
    public Card draw() {
        // On an empty deck the index is -1, and ArrayList throws IndexOutOfBoundsException.
        return cards.remove(cards.size() - 1);
    }

    public void addCard(Card card) {
        cards.add(card);
    }

    public void addCards(Collection<Card> more) {
        cards.addAll(more);
    }
}
