/*
 * Tests the rules of a five-seat trick: which card and seat win, which cards of a hand may legally
 * be laid, and which state class the trick is in as cards land. trick() seats the given cards in
 * order at seats 0, 1, 2 and so on. hand() builds a hand through the same dealing call the game
 * makes. Winners are compared with assertSame, so the exact Card object that was laid must come
 * back.
 */
package trick;

import static cards.Rank.AS;
import static cards.Rank.CABALLO;
import static cards.Rank.CINCO;
import static cards.Rank.DOS;
import static cards.Rank.REY;
import static cards.Rank.SIETE;
import static cards.Rank.SOTA;
import static cards.Rank.TRES;
import static cards.Suit.BASTOS;
import static cards.Suit.COPAS;
import static cards.Suit.ESPADAS;
import static cards.Suit.OROS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import cards.Card;
import cards.Deck;
import cards.Rank;
import cards.Suit;
import ixrabex.brileren.jugadores.Hand;
import ixrabex.brileren.jugadores.HumanPlayer;
import ixrabex.brileren.jugadores.Player;

/** The rules of a trick: who wins, which cards may be laid, and what the table shows. */
public class TrickTest {

    /**
     * The same five Player objects are passed to addCard and compared against getWinner, so seat
     * checks are by identity.
     */
    private final Player[] seats = new Player[5];

    public TrickTest() {
        for (int i = 0; i < seats.length; i++)
            seats[i] = new HumanPlayer("p" + i);
    }

    private static Card card(Rank rank, Suit suit) {
        return new Card(suit, rank);
    }

    /** A trick with the given cards laid by seats 0, 1, 2 ... in turn. */
    private Trick trick(Suit trump, Card... laid) {
        Trick trick = new Trick(trump);
        // laid[0] is the lead and sets the led suit. More than five cards would index past the end
        // of seats.
        for (int i = 0; i < laid.length; i++)
            trick.addCard(laid[i], seats[i]);
        return trick;
    }

    /** A hand holding exactly these cards, dealt as the engine deals. */
    private static Hand hand(Card... cards) {
        HumanPlayer player = new HumanPlayer("hand");
        Deck deck = new Deck();
        deck.addCards(Arrays.asList(cards));
        // The deck holds exactly these cards and cards.length of them are dealt, so the hand ends
        // up with all of them and nothing else.
        player.dealCards(deck, Arrays.asList(player), player, cards.length, true);
        return player.getHand();
    }

    private static void assertCards(List<Card> actual, Card... expected) {
        assertEquals(new HashSet<>(Arrays.asList(expected)), new HashSet<>(actual));
        // The size check catches a repeated card that set equality hides. For example, actual [A,
        // A] against expected A alone has equal sets but sizes 2 and 1.
        assertEquals(expected.length, actual.size());
    }

    @Test
    public void ranksWinInTheirOrderWithinTheLedSuit() {
        Rank[] order = {AS, TRES, REY, CABALLO, SOTA, SIETE, Rank.SEIS, CINCO, Rank.CUATRO, DOS};
        // Each pass lays the weaker card first and the next-stronger card second, and the second
        // must win for seat 1. For example, i = 1 leads TRES, then AS wins. The trump is OROS, a
        // suit not played, so it never interferes.
        for (int i = 1; i < order.length; i++) {
            Card stronger = card(order[i - 1], ESPADAS);
            Trick t = trick(OROS, card(order[i], ESPADAS), stronger);
            assertSame(stronger, t.getWinningCard());
            assertSame(seats[1], t.getWinner());
        }
    }

    @Test
    public void winnerWithTrump() {
        Card ledHigh = card(AS, COPAS);
        Card lowTrump = card(DOS, BASTOS);
        Card highTrump = card(REY, BASTOS);
        // An off-suit non-trump never wins, even an AS: TRES COPAS leads, AS COPAS beats it, and
        // AS OROS is only a discard.
        assertSame(ledHigh, trick(BASTOS, card(TRES, COPAS), ledHigh, card(AS, OROS)).getWinningCard());
        // Once trumps are down the strongest trump wins over any led-suit card. REY BASTOS at seat
        // 3 beats DOS BASTOS at seat 2 and AS COPAS at seat 1.
        Trick t = trick(BASTOS, card(TRES, COPAS), ledHigh, lowTrump, highTrump, card(AS, ESPADAS));
        assertSame(highTrump, t.getWinningCard());
        assertSame(seats[3], t.getWinner());
        // a trump lead is won by the strongest trump
        assertSame(seats[1], trick(BASTOS, card(SOTA, BASTOS), card(TRES, BASTOS), card(AS, COPAS)).getWinner());
    }

    @Test
    public void winnerWithoutTrumpIsTheStrongestOfTheLedSuit() {
        Card best = card(CABALLO, ESPADAS);
        // With a null trump, AS OROS and AS BASTOS are off-suit and lose. Among ESPADAS, CABALLO
        // beats SOTA and DOS.
        Trick t = trick(null, card(SOTA, ESPADAS), card(AS, OROS), best, card(DOS, ESPADAS), card(AS, BASTOS));
        assertSame(best, t.getWinningCard());
        assertSame(seats[2], t.getWinner());
    }

    @Test
    public void legalCards() {
        Card asCopas = card(AS, COPAS), sotaCopas = card(SOTA, COPAS), dosCopas = card(DOS, COPAS);
        Card dosBastos = card(DOS, BASTOS), sieteBastos = card(SIETE, BASTOS), asBastos = card(AS, BASTOS);
        Card asOros = card(AS, OROS);

        // lead: any card
        assertCards(trick(BASTOS).validCards(hand(asCopas, dosBastos, asOros)), asCopas, dosBastos, asOros);
        // follow and beat if you can
        assertCards(trick(BASTOS, card(REY, COPAS)).validCards(hand(asCopas, sotaCopas, dosBastos)), asCopas);
        // else follow with any card of the led suit, though a trump would win
        assertCards(trick(BASTOS, card(AS, COPAS)).validCards(hand(sotaCopas, dosCopas, asBastos)), sotaCopas, dosCopas);
        // someone trumped: no led-suit card beats, all of them may be laid
        assertCards(trick(BASTOS, card(REY, COPAS), card(CINCO, BASTOS)).validCards(hand(asCopas, sotaCopas, asBastos)),
                asCopas, sotaCopas);
        // void in the led suit: trump, any trump while none is on the table
        assertCards(trick(BASTOS, card(REY, COPAS)).validCards(hand(dosBastos, sieteBastos, asOros)), dosBastos, sieteBastos);
        // ... and over-trump when a trump is on the table
        assertCards(trick(BASTOS, card(REY, COPAS), card(CABALLO, BASTOS)).validCards(hand(dosBastos, asBastos, asOros)),
                asBastos);
        // cannot over-trump: any card
        assertCards(trick(BASTOS, card(REY, COPAS), card(AS, BASTOS)).validCards(hand(dosBastos, asOros)), dosBastos, asOros);
        // trump led: follow with a higher trump
        Card reyBastos = card(REY, BASTOS);
        // SOTA BASTOS is led and REY beats it, so only REY is legal. DOS BASTOS is too low, and AS
        // COPAS is off-suit while the hand holds trumps.
        assertCards(trick(BASTOS, card(SOTA, BASTOS)).validCards(hand(reyBastos, dosBastos, asCopas)), reyBastos);
    }

    @Test
    public void statesFollowTheCardsOnTheTable() {
        // An empty table is EmptyTrickState. The following lines show the second card moving the
        // trick to Followed, Trumped or Discarded according to its suit.
        assertEquals(EmptyTrickState.class, trick(BASTOS).getState().getClass());
        assertEquals(FollowedTrickState.class, trick(BASTOS, card(REY, COPAS), card(DOS, COPAS)).getState().getClass());
        assertEquals(TrumpedTrickState.class, trick(BASTOS, card(REY, COPAS), card(DOS, BASTOS)).getState().getClass());
        // a discard after the trump keeps it Trumped
        assertEquals(TrumpedTrickState.class,
                trick(BASTOS, card(REY, COPAS), card(DOS, BASTOS), card(AS, OROS)).getState().getClass());
        assertEquals(DiscardedTrickState.class, trick(BASTOS, card(REY, COPAS), card(AS, OROS)).getState().getClass());
        // with trump led, nobody trumps: a discard makes it Discarded
        assertEquals(DiscardedTrickState.class, trick(BASTOS, card(REY, BASTOS), card(AS, OROS)).getState().getClass());
        // With no trump at all, an off-suit second card makes the trick Discarded.
        assertEquals(DiscardedTrickState.class, trick(null, card(REY, COPAS), card(AS, OROS)).getState().getClass());
    }

    @Test
    public void completeAtFiveCards() {
        Trick t = trick(OROS, card(REY, COPAS), card(DOS, COPAS), card(AS, OROS), card(SOTA, COPAS));
        // The OROS trump laid at seat 2 keeps the trick Trumped through the fourth card, and seat
        // 4 has laid nothing yet, so getCardOf gives null.
        assertEquals(TrumpedTrickState.class, t.getState().getClass());
        assertNull(t.getCardOf(seats[4]));
        Card last = card(TRES, COPAS);
        t.addCard(last, seats[4]);
        // The fifth card completes the trick whatever it is, and CompleteState replaces the
        // Trumped state.
        assertEquals(CompleteState.class, t.getState().getClass());
        assertSame(last, t.getCardOf(seats[4]));
    }
}
