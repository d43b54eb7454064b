/*
 * Plays complete games through GameSession with the human at seat 0 and four bots, pulling events
 * one at a time through step, which answers the human's prompts and keeps tallies in the fields.
 * At the GameEndEvent the tests check the order of round types, that only each type's last hand is
 * flagged as its end, the hand count, and that every final score is the sum of that player's hand
 * scores. The tallies are never reset, so in the saved-game test they run on across both sessions.
 */
package app.brileren.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cards.Card;
import cards.Suit;
import ixrabex.brileren.eventos.AuctionPromptEvent;
import ixrabex.brileren.eventos.AuctionWonEvent;
import ixrabex.brileren.eventos.BidPromptEvent;
import ixrabex.brileren.eventos.CardRequestEvent;
import ixrabex.brileren.eventos.GameEndEvent;
import ixrabex.brileren.eventos.GameEvent;
import ixrabex.brileren.eventos.RoundEndEvent;
import ixrabex.brileren.eventos.RoundStartEvent;
import ixrabex.brileren.eventos.SettingsEvent;
import ixrabex.brileren.eventos.BetEvent;
import ixrabex.brileren.jugadores.BotPlayer;
import ixrabex.brileren.jugadores.HumanPlayer;
import ixrabex.brileren.jugadores.Player;

/**
 * Whole games through GameSession: four bots with the configured strategies and a human whose
 * answers go through the PlayListener of each prompt, events pulled one at a time as the game
 * screen pulls them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the engine needs only the resources
public class GameSessionTest {
    private HumanPlayer human;
    private GameConfig config;
    /**
     * Each seat's running sum of its hand scores, indexed by position in the RoundEndEvent's
     * order, which is also the order assertTotalsAreTheHandsSums reads.
     */
    private final int[] handTotals = new int[5];
    /**
     * Round names in the order they began, with a repeat of the previous name dropped, so
     * consecutive hands of one type count once.
     */
    private final List<String> roundTypes = new ArrayList<>();
    /**
     * Round types whose hand ended with isRoundOver set; matching it against roundTypes checks
     * that only the last hand of each type sets it.
     */
    private final List<String> roundTypesOver = new ArrayList<>();
    private int hands;
    /**
     * Tricks bet so far in the current hand; reset at each RoundStartEvent and used to predict the
     * forbidden bid.
     */
    private int betsThisHand;
    private String roundType;

    private GameSession newGame(String partida, String miBrileren) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the preferences synchronously, so GameConfig on the next line reads the
        // chosen game and custom schedule.
        context.getSharedPreferences("BrilerenConfigFILE", Context.MODE_PRIVATE).edit()
                .putString("partida", partida).putString("miBrileren", miBrileren).commit();
        config = new GameConfig(context);
        GameSession game = new GameSession();
        human = new HumanPlayer(config.getPlayerName(0));
        human.setView(game);
        game.addPlayer(human);
        for (int i = 1; i < 5; i++)
            game.addPlayer(new BotPlayer(config.getPlayerName(i), config.getStrategyName(i)));
        return game;
    }

    /**
     * Pulls the next event, answers it if it is the human's prompt, and keeps the tallies.
     */
    private GameEvent step(GameSession game) {
        GameEvent e = game.nextEvent();
        // A null event means nothing is queued, which mid-game would mean the session is stuck
        // waiting for an answer nobody gave.
        assertNotNull("the game waits for nobody", e);
        if (e instanceof RoundStartEvent) {
            betsThisHand = 0;
            roundType = ((RoundStartEvent) e).getRoundName();
            if (roundTypes.isEmpty() || !roundTypes.get(roundTypes.size() - 1).equals(roundType))
                roundTypes.add(roundType);
        } else if (e instanceof BetEvent) {
            betsThisHand += ((BetEvent) e).getTricks();
        } else if (e instanceof BidPromptEvent) {
            BidPromptEvent prompt = (BidPromptEvent) e;
            // only the last to bet has a forbidden bet: the one that makes the bets add up
            assertEquals(prompt.isPinte() ? prompt.getRound() - betsThisHand : -1, prompt.getForbiddenBid());
            // The human bets 0, or 1 when 0 is the forbidden bid, so the answer is always allowed.
            prompt.getListener().betSelected(prompt.getForbiddenBid() == 0 ? 1 : 0);
        } else if (e instanceof AuctionPromptEvent) {
            AuctionPromptEvent prompt = (AuctionPromptEvent) e;
            assertEquals(roundType.equals("MANO PINTA"), prompt.isTrumpChoice());
            if (prompt.isTrumpChoice())
                prompt.getListener().trumpSelected(new Bid(1, Suit.COPAS));
            else if (prompt.getMinBid() <= 2)
                prompt.getListener().bidSelected(new Bid(prompt.getMinBid(), Suit.ESPADAS));
            else
                prompt.getListener().turnPassed();
        } else if (e instanceof CardRequestEvent) {
            List playable = ((CardRequestEvent) e).getPlayableCards();
            // Every offered card must be in the human's hand; the first one is played.
            assertTrue(human.getHand().getCards().containsAll(playable));
            ((CardRequestEvent) e).getListener().cardSelected((Card) playable.get(0));
        } else if (e instanceof AuctionWonEvent) {
            AuctionWonEvent won = (AuctionWonEvent) e;
            // The winner index must name, in the scoreboard's player list, the same player the
            // event names.
            assertEquals(((Player) game.getScores().getPlayers().get(won.getWinner())).getName(), won.getWinnerName());
        } else if (e instanceof RoundEndEvent) {
            RoundEndEvent end = (RoundEndEvent) e;
            hands++;
            for (int i = 0; i < 5; i++)
                handTotals[i] += end.getState().computeScore((Player) end.getOrder().getPlayers().get(i));
            if (end.isRoundOver())
                roundTypesOver.add(end.getRoundType());
        }
        return e;
    }

    private GameEndEvent playToTheEnd(GameSession game) {
        GameEvent e;
        while (!((e = step(game)) instanceof GameEndEvent))
            ;
        assertNull(game.nextEvent());
        return (GameEndEvent) e;
    }

    private void assertTotalsAreTheHandsSums(GameEndEvent end) {
        for (int i = 0; i < 5; i++)
            assertEquals(handTotals[i], end.getOrder().getScore((Player) end.getOrder().getPlayers().get(i)));
    }

    @Test
    public void cortaGameIsPlayedToItsEnd() throws Exception {
        GameSession game = newGame("Corta", "");
        assertEquals(2, config.getMode()); // rivals' levels 2 + 3 + 1 + 3
        assertEquals("9 x", config.getModeName());
        game.startGame();
        // The settings event comes first and is taken here, outside step, so it is not tallied.
        assertTrue(game.nextEvent() instanceof SettingsEvent);

        GameEndEvent end = playToTheEnd(game);

        // Over 25 hands the Corta game runs these five types in this order.
        List<String> schedule = Arrays.asList("SIN PALO", "SUBASTA", "ÚLTIMA PINTA", "MANO PINTA", "OROS");
        assertEquals(schedule, roundTypes);
        assertEquals(schedule, roundTypesOver); // each round type's last hand, and only it
        assertEquals(25, hands);
        assertTotalsAreTheHandsSums(end);
    }

    @Test
    public void customGameIsPlayedToItsEnd() throws Exception {
        // Each line of the custom schedule names a round type; the MANO line shows up as MANO
        // PINTA.
        GameSession game = newGame("Mi brileren", "MANO\nSUBASTA\nCOPAS\nESPADAS\nBASTOS\n");
        game.startGame();

        GameEndEvent end = playToTheEnd(game);

        List<String> schedule = Arrays.asList("MANO PINTA", "SUBASTA", "COPAS", "ESPADAS", "BASTOS");
        assertEquals(schedule, roundTypes);
        assertEquals(schedule, roundTypesOver);
        assertTotalsAreTheHandsSums(end);
    }

    @Test
    public void savedGameContinuesFromTheHandItWasSavedAt() throws Exception {
        GameSession game = newGame("Corta", "");
        game.startGame();
        RoundStartEvent saved = null;
        // Stops at the eighth RoundStartEvent, when seven hands have ended, and saves the session
        // at that point.
        for (int starts = 0; starts < 8; ) {
            GameEvent e = step(game);
            if (e instanceof RoundStartEvent && ++starts == 8)
                saved = (RoundStartEvent) e;
        }
        int[] before = handTotals.clone();
        assertEquals(7, hands);

        // A fresh session with the same settings restores the saved state instead of starting a
        // game.
        GameSession restored = newGame("Corta", "");
        restored.restoreGame(game.getSavedState());
        for (int i = 0; i < 5; i++)
            assertEquals(before[i], restored.getScores().getScore((Player) restored.getScores().getPlayers().get(i)));
        assertTrue(restored.nextEvent() instanceof SettingsEvent);
        RoundStartEvent first = (RoundStartEvent) step(restored);
        // It resumes at the saved eighth hand, a SUBASTA hand, with the same sub-round and first
        // player.
        assertEquals("SUBASTA", first.getRoundName());
        assertEquals(saved.getSubRoundName(), first.getSubRoundName());
        assertEquals(saved.getFirstPlayer(), first.getFirstPlayer());

        GameEndEvent end = playToTheEnd(restored);

        // The count includes the seven hands played before saving, so the restored game plays only
        // the remaining 18.
        assertEquals(25, hands);
        assertTotalsAreTheHandsSums(end);
    }
}
