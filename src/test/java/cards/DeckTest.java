/*
 * Checks that a new Deck holds 40 distinct Spanish cards, that drawn cards can be put back one at
 * a time or as a list, and that CardOrderComparator and RankComparator sort by suit, oros first
 * and bastos last, then strongest rank first.
 */
package cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** The Spanish 40-card deck: what it holds, drawing and putting back, and the card order. */
public class DeckTest {

    /**
     * Empties the deck, returning the cards in draw order.
     */
    private static List<Card> drawAll(Deck deck) {
        List<Card> cards = new ArrayList<>();
        while (deck.size() > 0)
            cards.add(deck.draw());
        return cards;
    }

    @Test
    public void fortyCardsWithDistinctFaceNames() {
        Deck deck = new Deck();
        assertEquals(40, deck.size());
        Set<String> faces = new HashSet<>();
        for (Card card : drawAll(deck)) {
            // toString is the face name: rank then suit, lowercase, joined by an underscore.
            assertTrue(card.toString(), card.toString().matches("[a-z]+_(oros|copas|espadas|bastos)"));
            faces.add(card.toString());
        }
        assertEquals(40, faces.size());
        assertTrue(faces.containsAll(Arrays.asList("as_oros", "tres_copas", "caballo_espadas", "dos_bastos")));
    }

    @Test
    public void drawnCardsComeBack() {
        Deck deck = new Deck();
        deck.shuffle();
        Card first = deck.draw();
        List<Card> more = Arrays.asList(deck.draw(), deck.draw());
        assertEquals(37, deck.size());
        deck.addCard(first);
        deck.addCards(more);
        List<Card> all = drawAll(deck);
        // All 40 come back as distinct cards, so putting cards back neither lost nor duplicated
        // any.
        assertEquals(40, new HashSet<>(all).size());
        assertTrue(all.contains(first) && all.containsAll(more));
    }

    @Test
    public void cardsOrderBySuitThenRankStrongestFirst() {
        TreeSet<Card> sorted = new TreeSet<>(new CardOrderComparator());
        sorted.addAll(drawAll(new Deck()));
        // A TreeSet drops elements its comparator calls equal, so 40 here means no two cards tie.
        assertEquals(40, sorted.size());
        assertEquals("as_oros", sorted.first().toString());
        assertEquals("tres_oros", sorted.higher(sorted.first()).toString());
        assertEquals("dos_bastos", sorted.last().toString());

        List<Rank> ranks = new ArrayList<>(Arrays.asList(Rank.values()));
        // Reversing first means the expected order comes from the comparator, not from the enum's
        // declared order.
        Collections.reverse(ranks);
        ranks.sort(new RankComparator());
        assertEquals(Arrays.asList(Rank.AS, Rank.TRES, Rank.REY, Rank.CABALLO, Rank.SOTA, Rank.SIETE, Rank.SEIS,
                Rank.CINCO, Rank.CUATRO, Rank.DOS), ranks);
    }
}
