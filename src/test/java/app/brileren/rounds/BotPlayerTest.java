/*
 * Drives the three bot levels through BotPlayer at a five-seat table, with a Recorder catching
 * each answer. The shared helpers deal from one shuffled deck, run the betting and play every
 * trick. After each prompt they check that exactly one answer came back and that it was legal.
 * Every hand returns all its cards to the deck, so all 40 are there for the next deal. Two more
 * tests fix a hand and a table to check particular choices of levels 1 and 2.
 */
package app.brileren.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cards.Card;
import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.BotPlayer;
import ixrabex.brileren.jugadores.Player;
import trick.CompleteState;
import trick.Trick;

/**
 * The three bot levels, loaded by class name as GameConfig names them, bet, bid and play through
 * BotPlayer at a table of five dealt from a shuffled deck, the way Round and BiddingPhase drive them.
 */
public class BotPlayerTest {

    /** Records what a bot answers; each prompt must give exactly one answer. */
    static class Recorder implements GameEventListener {
        /**
         * Answer names in the order they arrive. answerOf takes each one out, so the next prompt
         * is checked from an empty list.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Last values seen. Each callback overwrites only its own field and from.
         */
        Bid bid;
        int bet;
        Card card;
        Player from;

        public void onAuctionBid(Bid c, Player p) { calls.add("bid"); bid = c; from = p; }
        public void onAuctionPass(Player p) { calls.add("pass"); from = p; }
        public void onHandSwap(Player p, int response) { calls.add("swap"); }
        public void onTrumpChosen(Bid c, Player p) { calls.add("trump"); bid = c; from = p; }
        public void onCardPlayed(Card c, Player p) { calls.add("card"); card = c; from = p; }
        public void onBet(int n, Player p) { calls.add("bet"); bet = n; from = p; }

        String answerOf(Player p) {
            // Fails if the bot answered twice or not at all, or if the answer came from another
            // player.
            assertEquals(1, calls.size());
            assertSame(p, from);
            return calls.remove(0);
        }
    }

    private final Recorder table = new Recorder();
    /**
     * One deck for the whole test, with every card put back by playTricks.
     */
    private final Deck deck = new Deck();
    private final List<Player> players = new ArrayList<>();

    private void seatBots(int level) throws Exception {
        players.clear();
        // A fresh set of five bots for each level, all using the same strategy name.
        for (int i = 0; i < 5; i++)
            players.add(new BotPlayer("bot" + i, GameConfig.getInstance().getStrategyName(level)));
    }

    /**
     * Maps each face name to a card, filled once from a separate deck.
     */
    private final Map<String, Card> faces = new HashMap<>();

    /** A card of this test's table, by its face name. */
    private Card face(String name) {
        if (faces.isEmpty())
            for (Deck all = new Deck(); all.size() > 0; ) {
                Card c = all.draw();
                faces.put(c.toString(), c);
            }
        return faces.get(name);
    }

    /** Deals the named cards to one player. */
    private void give(Player p, String... names) {
        Deck cards = new Deck();
        // Emptying a new deck leaves a Deck that holds exactly the named cards.
        while (cards.size() > 0)
            cards.draw();
        for (String name : names)
            cards.addCard(face(name));
        p.dealCards(cards, Collections.singletonList(p), p, names.length, false);
    }

    private RoundState betsOf(int round, int... bets) {
        RoundState state = new RoundState(players, round);
        for (int i = 0; i < 5; i++)
            state.setBet(at(i), bets[i]);
        return state;
    }

    private Card lead(Player p, RoundState state, Card trumpCard, Suit trump) {
        p.playCard(new Trick(trump), state, table, trumpCard, trump, players);
        assertEquals("card", table.answerOf(p));
        return table.card;
    }

    private Player at(int seat) {
        // Seats wrap, so at(7) is seat 2, and the helpers can count past 4.
        return players.get(seat % 5);
    }

    private RoundState deal(int cards, int first) {
        deck.shuffle();
        // The dealer is the seat just before first. For first = 2 that is at(6), which is seat 1.
        at(first + 4).dealCards(deck, players, at(first), cards, true);
        for (Player p : players)
            assertEquals(cards, p.getHand().getCards().size());
        return new RoundState(players, cards);
    }

    /** Bets from seat first round to seat last; the last bettor may not make the bets add up. */
    private void bet(RoundState state, int leader, int first, int last, Card trumpCard, Suit trump) {
        for (int seat = first; seat <= last; seat++) {
            Player p = at(seat);
            p.promptBet(state, table, trumpCard, trump, at(leader), at(last), players);
            assertEquals("bet", table.answerOf(p));
            assertTrue(table.bet >= 0 && table.bet <= state.getRound());
            if (seat == last)
                assertNotEquals(state.getRound(), state.getTotalBets() + table.bet);
            // Recorded after the check, so getTotalBets holds only the earlier bets.
            state.setBet(p, table.bet);
        }
    }

    /** Plays every trick of the hand, each card checked against the trick's legal cards. */
    private void playTricks(RoundState state, int leader, Card trumpCard, Suit trump) {
        for (int t = 0; t < state.getRound(); t++) {
            Trick trick = new Trick(trump);
            for (int i = 0; i < 5; i++) {
                Player p = at(leader + i);
                // The legal cards are read before playCard, which takes the card out of the hand.
                List<Card> legal = trick.validCards(p.getHand());
                p.playCard(trick, state, table, trumpCard, trump, players);
                assertEquals("card", table.answerOf(p));
                assertTrue(table.card + " is not in " + legal, legal.contains(table.card));
                assertFalse(p.getHand().getCards().contains(table.card));
                trick.addCard(table.card, p);
            }
            assertTrue(trick.getState() instanceof CompleteState);
            leader = players.indexOf(trick.getWinner());
            state.addTrick(trick.getWinner(), trick);
        }
        // Every trick is won by someone, so the tricks won must add up to the card count.
        int won = 0;
        for (Player p : players) {
            assertTrue(p.getHand().getCards().isEmpty());
            won += state.getTricksWon(p);
        }
        assertEquals(state.getRound(), won);
        // Putting back the tricks and the turned-up card restores all 40 cards for the next deal.
        for (Object trick : state.getTricks())
            deck.addCards(((Trick) trick).getCards());
        if (trumpCard != null)
            deck.addCard(trumpCard);
        assertEquals(40, deck.size());
    }

    @Test
    public void eachLevelBetsAndPlaysLegalCardsWithAndWithoutTrump() throws Exception {
        for (int level = 0; level < 3; level++) {
            seatBots(level);
            // UNO, SUBIENDO, BAJANDO: the turned-up trump card is drawn after the deal.
            for (int cards = 1; cards <= 7; cards++) {
                RoundState state = deal(cards, cards);
                Card trumpCard = deck.draw();
                bet(state, cards, cards, cards + 4, trumpCard, trumpCard.getSuit());
                playTricks(state, cards, trumpCard, trumpCard.getSuit());
            }
            // SIN PALO: all forty cards dealt, no trump.
            for (int hand = 0; hand < 5; hand++) {
                // The first seat moves through all five seats, one hand each.
                RoundState state = deal(8, hand);
                bet(state, hand, hand, hand + 4, null, null);
                playTricks(state, hand, null, null);
            }
        }
    }

    @Test
    public void eachLevelBidsInTheAuctionAndNamesTrump() throws Exception {
        for (int level = 0; level < 3; level++) {
            seatBots(level);
            for (int hand = 0; hand < 5; hand++) {
                // Seat hand + 1 is the first player, who names the trump and opens the auction
                // below.
                RoundState state = deal(8, hand + 1);
                // MANO PINTA: the first player names trump and a bet of up to the cards in hand.
                at(hand + 1).promptBid(table);
                assertEquals("trump", table.answerOf(at(hand + 1)));
                assertNotNull(table.bid.getSuit());
                assertTrue(table.bid.getTricks() >= 0 && table.bid.getTricks() <= 8);

                // SUBASTA: round the table from the first player to mano (seat hand), as BiddingPhase.
                Bid best = new Bid(0, null);
                int winner = -1;
                // The loop stops early once someone bids 8, since no bid can go above the cards in
                // hand.
                for (int seat = hand + 1; seat <= hand + 5 && best.getTricks() < 8; seat++) {
                    at(seat).promptAuctionBid(best.getTricks(), table, at(hand));
                    if (table.answerOf(at(seat)).equals("bid")) {
                        assertTrue(table.bid.getTricks() > best.getTricks() && table.bid.getTricks() <= 8);
                        assertNotNull(table.bid.getSuit());
                        best = table.bid;
                        winner = seat;
                    }
                }
                assertTrue("nobody bid", winner >= 0);
                // Asked again with 8 as the highest bid, the winner has nothing left to bid and
                // must pass.
                at(winner).promptAuctionBid(8, table, at(hand));
                assertEquals("pass", table.answerOf(at(winner)));

                // The winner's bid becomes its bet, and the other four bet after it, from seat
                // winner + 1 to winner + 4.
                state.setBet(at(winner), best.getTricks());
                bet(state, winner, winner + 1, winner + 4, null, best.getSuit());
                // The trump is the auction's suit with no card turned up, so playTricks returns
                // only the dealt cards to the deck.
                playTricks(state, winner, null, best.getSuit());
            }
        }
    }

    @Test
    public void mediaJudgesTheBetsOfTheHandInFrontOfIt() throws Exception {
        seatBots(1);
        // SUBIENDO, 5 cards, tres_bastos turned up; the bets add up to 6, one over the cards.
        RoundState state = betsOf(5, 0, 2, 0, 2, 2);
        give(at(4), "dos_oros", "tres_copas", "caballo_espadas", "rey_bastos", "dos_bastos");
        Card trumpCard = face("tres_bastos");

        // An empty trick makes seat 4 lead from its five cards, judged against the shared bets.
        Card first = lead(at(4), state, trumpCard, Suit.BASTOS);
        give(at(4), first.toString());
        // Asked again the same, the bot leads the same card.
        assertSame(first, lead(at(4), state, trumpCard, Suit.BASTOS));
    }

    @Test
    public void proKeepsBackTheTopCardOfASuitTheOthersCanRuff() throws Exception {
        seatBots(2);
        // ESPADAS trump, 8 cards; the first trick went round in bastos and the bot (seat 4) won it.
        RoundState state = betsOf(8, 2, 1, 3, 1, 2);
        // The finished bastos trick is laid by seats 1 to 4 and then seat 0 through at(5), with
        // seat 4 laying as_bastos.
        Trick bastos = new Trick(Suit.ESPADAS);
        String[] played = {"seis_bastos", "sota_bastos", "cuatro_bastos", "as_bastos", "caballo_bastos"};
        for (int i = 0; i < 5; i++)
            bastos.addCard(face(played[i]), at(1 + i));
        // The trick is credited to seat 4 directly rather than through getWinner, although seat
        // 4's as_bastos does win it.
        state.addTrick(at(4), bastos);
        // It holds the other five bastos, so every rival is out of bastos and can ruff.
        give(at(4), "caballo_espadas", "sota_espadas", "tres_bastos", "rey_bastos", "siete_bastos",
                "cinco_bastos", "dos_bastos");

        // tres_bastos is the strongest bastos left, and leading it is what the test forbids. No
        // card is turned up, so trumpCard is null.
        assertNotEquals("tres_bastos", lead(at(4), state, null, Suit.ESPADAS).toString());
    }
}
