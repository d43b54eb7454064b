/*
 * Sorts by the declaration order of Suit, then by strongest rank first. So as_oros comes before
 * dos_oros, which comes before as_copas.
 */
package cards;

import java.util.Comparator;

/**
 * Orders cards by suit, then by rank; only the same card compares as 0.
 */
public class CardOrderComparator implements Comparator<Card> {
    @Override
    public int compare(Card a, Card b) {
        int bySuit = a.getSuit().compareTo(b.getSuit());
        return bySuit != 0 ? bySuit : new RankComparator().compare(a.getRank(), b.getRank());
    }
}
