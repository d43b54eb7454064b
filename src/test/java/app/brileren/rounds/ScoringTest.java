/*
 * Checks RoundState scoring and allowed bets and Scoreboard totals and ranks with three players,
 * then deals the fixed-trump rounds from an unshuffled deck to show they are not doubled.
 */
package app.brileren.rounds;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cards.Deck;
import ixrabex.brileren.jugadores.HumanPlayer;
import ixrabex.brileren.jugadores.Player;
import trick.Trick;

/**
 * The hand's score, the last bidder's forbidden bet, the game's ranks, and the fixed-trump rounds'
 * doubling.
 */
public class ScoringTest {
    private final Player a = new HumanPlayer("a");
    private final Player b = new HumanPlayer("b");
    private final Player c = new HumanPlayer("c");
    private final List<Player> players = Arrays.asList(a, b, c);

    /**
     * One addTrick per listed winner, so a player listed twice has won two tricks.
     */
    private RoundState hand(int round, int betA, int betB, int betC, Player... trickWinners) {
        RoundState state = new RoundState(players, round);
        state.setBet(a, betA);
        state.setBet(b, betB);
        state.setBet(c, betC);
        for (Player winner : trickWinners)
            state.addTrick(winner, new Trick(null));
        return state;
    }

    @Test
    public void metBetScoresTenPlusFivePerTrickAndAMissLosesFivePerTrickOff() {
        // a bets 2 and wins 2: 10 + 2 x 5 = 20; b bets 0 and wins 0: 10; c bets 0 and wins 1, one
        // trick off: -5. Doubling doubles both gains and losses.
        RoundState state = hand(3, 2, 0, 0, a, a, c);
        assertEquals(20, state.computeScore(a));
        assertEquals(10, state.computeScore(b));
        assertEquals(-5, state.computeScore(c));

        state.setDoubled(true);
        assertEquals(40, state.computeScore(a));
        assertEquals(-10, state.computeScore(c));
    }

    @Test
    public void lastBidderMayNotMakeTheBetsAddUpToTheRound() {
        RoundState state = new RoundState(players, 5);
        state.setBet(a, 1);
        state.setBet(b, 2);
        assertEquals(Arrays.asList(0, 1, 3, 4, 5), state.getAvailableBets(true));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), state.getAvailableBets(false));

        // setBet replaces b's earlier bet; with 1 + 6 = 7 already above 5, no bet can make the
        // total equal 5.
        state.setBet(b, 6); // bets already above the round: nothing is forbidden
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), state.getAvailableBets(true));
    }

    @Test
    public void scoreboardAddsHandsAndTiedPlayersShareARank() {
        Scoreboard scores = new Scoreboard(players);
        scores.addRound(hand(1, 1, 0, 0, a)); // a 15, b 10, c 10
        // Two hands leave a and c tied at 25, so both rank 1 and b ranks 3, not 2.
        scores.addRound(hand(2, 0, 2, 1, b, c)); // a 25, b 5, c 25

        assertEquals(25, scores.getScore(a));
        assertEquals(5, scores.getScore(b));
        assertEquals(1, scores.getRank(a));
        assertEquals(1, scores.getRank(c));
        assertEquals(3, scores.getRank(b));
        assertEquals(Arrays.asList(a, c), scores.getWinners());
    }

    @Test
    public void fixedTrumpRoundsAreNotDoubledByAnOroDealtLast() {
        GameSession view = new GameSession();
        List<Player> five = Arrays.asList(new HumanPlayer("0"), new HumanPlayer("1"), new HumanPlayer("2"),
                new HumanPlayer("3"), new HumanPlayer("4"));
        for (Player p : five)
            ((HumanPlayer) p).setView(view);

        for (int i = 0; i < 3; i++) {
            // The subclass keeps the deck in the order it was built.
            Deck deck = new Deck() {
                @Override
                public void shuffle() {
                    // unshuffled, the last card dealt is as_oros
                }
            };
            Round round = i == 0 ? new ClubsRound(deck, five, five.get(0))
                    : i == 1 ? new CupsRound(deck, five, five.get(0)) : new SwordsRound(deck, five, five.get(0));
            round.beginTurn();
            // With every bet 0 and no tricks played, player 0 scores 10; a doubled hand would give
            // 20.
            for (Player p : five)
                round.table.setBet(p, 0);
            assertEquals(round.getName(), 10, round.table.computeScore(five.get(0)));
        }
    }
}
