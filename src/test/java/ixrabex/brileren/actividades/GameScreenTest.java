/*
 * Tests the game screen in two ways. Full games run the real engine and are driven by alternating
 * idle() and answer() until the activity finishes. Scripted tests put a ScriptedSession into the
 * private game field and call processNextEvent, so each queued event shows one popup. The
 * PlayListener then records the human's replies as strings in answers. Settings go into the game's
 * preferences file before the activity is built, and saved stats are read back through
 * PlayerStats.load.
 */
package ixrabex.brileren.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.c.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import app.brileren.rounds.GameConfig;
import app.brileren.rounds.GameSession;
import app.brileren.rounds.Hands;
import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;
import app.brileren.rounds.Scoreboard;
import app.cardtable.CardImageView;
import card.stats.PlayerStats;
import cards.Card;
import control.PlayListener;
import ixrabex.brileren.R;
import ixrabex.brileren.eventos.AuctionPromptEvent;
import ixrabex.brileren.eventos.BidPromptEvent;
import ixrabex.brileren.eventos.GameEndEvent;
import ixrabex.brileren.eventos.GameEvent;
import ixrabex.brileren.eventos.RoundEndEvent;
import ixrabex.brileren.jugadores.BotPlayer;
import ixrabex.brileren.jugadores.HumanPlayer;
import ixrabex.brileren.jugadores.Player;

/**
 * The game screen: a whole game played through its dialogs and hand row, and the branches of its
 * popups, statistics, milestones and quitting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameScreenTest {

    /**
     * Every reply the screen sends to the listener, in order. Tests compare whole lists, so an
     * extra or a missing reply fails.
     */
    private final List<String> answers = new ArrayList<>();
    private final PlayListener listener = new PlayListener() {
        // A trump choice is recorded as "played" and an auction bid as "bid", so the two popups
        // can be told apart.
        public void trumpSelected(Bid pc) {
            answers.add("played " + pc.getTricks() + " " + pc.getSuit());
        }

        public void betSelected(int bet) {
            answers.add("bet " + bet);
        }

        public void bidSelected(Bid pc) {
            answers.add("bid " + pc.getTricks() + " " + pc.getSuit());
        }

        // Card and swap replies are not recorded; no test here checks them.
        public void cardSelected(Card card) {
        }

        public void turnPassed() {
            answers.add("pass");
        }

        public void swapSelected(int bet) {
        }
    };

    /** The engine as the screen sees it, handing out the events a test gives. */
    private static final class ScriptedSession extends GameSession {
        final Queue<GameEvent> events = new ArrayDeque<>();

        /**
         * Returns null once the queue is empty. Tests add events later and idle to let the screen
         * reach them.
         */
        @Override
        public GameEvent nextEvent() {
            return events.poll();
        }
    }

    private BrilerenActivity activity;

    /**
     * Written with commit so the values are stored before the activity reads them; the rapidez key
     * is always set to 10.
     */
    private static void settings(String partida, String rounds, boolean sound) {
        RuntimeEnvironment.getApplication().getSharedPreferences("BrilerenConfigFILE", Context.MODE_PRIVATE).edit()
                .putString("partida", partida).putString("miBrileren", rounds).putBoolean("sonido", sound)
                .putInt("rapidez", 10).commit();
    }

    /**
     * Advances the main looper's clock so that delayed posts due within the given time run.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads a private field of the current activity by reflection.
     */
    private Object field(String name) throws Exception {
        Field f = BrilerenActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }

    /** A screen whose game is not started; the test hands it the events one by one. */
    private ScriptedSession scripted(GameEvent... events) throws Exception {
        // Built without setup(), so postCreate and visible are never called on the controller.
        activity = Robolectric.buildActivity(BrilerenActivity.class).create().start().resume().get();
        ScriptedSession session = new ScriptedSession();
        session.events.addAll(Arrays.asList(events));
        Field game = BrilerenActivity.class.getDeclaredField("game");
        game.setAccessible(true);
        // The game field is replaced before the first event is processed, so the screen only ever
        // works with the scripted session.
        game.set(activity, session);
        activity.processNextEvent();
        return session;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Returns false instead of clicking a missing, hidden or disabled view, so answer() can fall
     * back to another control.
     */
    private boolean click(int id) {
        View v = view(id);
        if (v == null || v.getVisibility() != View.VISIBLE || !v.isEnabled()) {
            return false;
        }
        v.performClick();
        return true;
    }

    /** The human's move, if one is asked for: as a player would, with the first choice offered. */
    private void answer() {
        // Checks in order: an open dialog, then the bid popup, the auction popup, the
        // end-of-auction button, and otherwise the first card on the table that has a click
        // listener.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (view(R.id.apuesta_ok) != null) {
            // A disabled ok means the current bet is forbidden, so the bet is raised by one and
            // confirmed again.
            if (!click(R.id.apuesta_ok)) {
                click(R.id.apuesta_mas);
                click(R.id.apuesta_ok);
            }
        } else if (view(R.id.subasta_ok) != null) {
            click(R.id.boton_pinte);
            click(R.id.subasta_ok);
        } else if (!click(R.id.fin_subasta_ok)) {
            ViewGroup mesa = (ViewGroup) view(R.id.mesa);
            for (int i = 0; i < mesa.getChildCount(); i++) {
                if (mesa.getChildAt(i) instanceof CardImageView && mesa.getChildAt(i).hasOnClickListeners()) {
                    mesa.getChildAt(i).performClick();
                    return;
                }
            }
        }
    }

    private static PlayerStats savedStats() {
        PlayerStats stats = new PlayerStats();
        stats.load(RuntimeEnvironment.getApplication());
        return stats;
    }

    @Test
    public void aCustomGameWithAnAuctionAndManoPintaIsPlayedToItsEnd() throws Exception {
        // A custom schedule of MANO then SUBASTA, with sound off.
        settings("Mi brileren", "MANO\nSUBASTA\n", false);
        activity = Robolectric.buildActivity(BrilerenActivity.class).setup().get();
        // At most 2000 steps of 2 seconds each; the loop stops as soon as the game finishes, and
        // the cap keeps a stalled game from looping forever.
        for (int step = 0; step < 2000 && !activity.isFinishing(); step++) {
            idle(2000);
            answer();
        }
        assertTrue(activity.isFinishing());

        Scoreboard scores = ((GameSession) field("game")).getScores();
        // Each score view puntos_J0..J4 must show the engine's final score for the player at the
        // same index.
        for (int i = 0; i < 5; i++) {
            assertEquals(String.valueOf(scores.getScore((Player) scores.getPlayers().get(i))),
                    text(new int[] { R.id.puntos_J0, R.id.puntos_J1, R.id.puntos_J2, R.id.puntos_J3, R.id.puntos_J4 }[i]));
        }
        PlayerStats stats = savedStats();
        // Exactly one game is counted, both in the custom-mode placings and overall. The MANO
        // round adds 5 first-suit hands and the SUBASTA round 5 auction hands, 10 hands in all.
        assertEquals(1, stats.brilerenWon + stats.brilerenSecond + stats.brilerenThird + stats.brilerenFourth
                + stats.brilerenLast);
        assertEquals(1, stats.wonGames + stats.secondGames + stats.thirdGames + stats.fourthGames + stats.lastGames);
        assertEquals(0, stats.abandonedGames);
        assertEquals(5, stats.firstSuitWon + stats.firstSuitLost);
        assertEquals(5, stats.auctionHandsWon + stats.auctionHandsLost);
        assertEquals(10, stats.handsWon + stats.handsLost);
        // totalGameScore equals player 0's score, so player 0 is the one whose stats are kept.
        assertEquals(scores.getScore((Player) scores.getPlayers().get(0)), stats.totalGameScore);
    }

    @Test
    public void bidPopupKeepsTheBidWithinTheHandAndRefusesTheForbiddenBet() throws Exception {
        // The popup starts at 0 with minus disabled. One raise gives 1, the forbidden bet, so ok
        // is disabled. A second raise gives 2, which disables plus and enables ok again. The bet
        // goes back down to 0 and up to 2 before confirming, so only "bet 2" is sent and the popup
        // is removed.
        scripted(new BidPromptEvent(2, 1, true, listener));
        assertTrue(text(R.id.apuesta_titulo).endsWith("(no puedes pedir 1)"));
        assertEquals("0", text(R.id.num_bazas));
        assertFalse(view(R.id.apuesta_menos).isEnabled());
        assertTrue(view(R.id.apuesta_ok).isEnabled());

        click(R.id.apuesta_mas);
        assertEquals("1", text(R.id.num_bazas));
        assertFalse(view(R.id.apuesta_ok).isEnabled());
        click(R.id.apuesta_mas);
        assertFalse(view(R.id.apuesta_mas).isEnabled());
        assertTrue(view(R.id.apuesta_ok).isEnabled());
        click(R.id.apuesta_menos);
        click(R.id.apuesta_menos);
        assertFalse(view(R.id.apuesta_menos).isEnabled());
        click(R.id.apuesta_mas);
        click(R.id.apuesta_mas);

        click(R.id.apuesta_ok);
        assertEquals(Arrays.asList("bet 2"), answers);
        assertNull(view(R.id.apuesta_ok));
    }

    @Test
    public void auctionPopupNeedsASuitAndAnswersABidOrAPass() throws Exception {
        // The auction starts at 3 with minus disabled and allows one raise, to 4. Ok stays
        // disabled until a suit is chosen, and two taps on boton_pinte give COPAS, so the reply is
        // "bid 4 COPAS".
        ScriptedSession session = scripted(new AuctionPromptEvent(3, 4, false, listener));
        assertEquals("3", text(R.id.num_bazas));
        assertFalse(view(R.id.subasta_ok).isEnabled());
        assertFalse(view(R.id.subasta_menos).isEnabled());
        click(R.id.subasta_mas);
        assertFalse(view(R.id.subasta_mas).isEnabled());
        click(R.id.boton_pinte);
        click(R.id.boton_pinte);
        click(R.id.subasta_ok);
        assertEquals(Arrays.asList("bid 4 COPAS"), answers);

        // After a reply the screen fetches the next event, so a prompt queued now shows up after
        // idling; passing adds "pass" and removes the popup.
        session.events.add(new AuctionPromptEvent(3, 8, false, listener));
        idle(100);
        click(R.id.subasta_no);
        assertEquals(Arrays.asList("bid 4 COPAS", "pass"), answers);
        assertNull(view(R.id.subasta_ok));
    }

    @Test
    public void manoPintaTrumpChoiceOffersNoPassAndAnswersTheBetAndSuit() throws Exception {
        // The one-argument prompt is the trump choice. It hides the pass button and starts at 0,
        // and one raise with one suit tap replies "played 1 OROS".
        scripted(new AuctionPromptEvent(8, listener));
        assertEquals(View.GONE, view(R.id.subasta_no).getVisibility());
        assertEquals("0", text(R.id.num_bazas));
        click(R.id.subasta_mas);
        click(R.id.boton_pinte);
        click(R.id.subasta_ok);
        assertEquals(Arrays.asList("played 1 OROS"), answers);
    }

    private static List<Player> table() {
        List<Player> players = new ArrayList<>();
        for (String name : new String[] { "yo", "rita", "valeria", "puchi", "basilio" }) {
            players.add(new HumanPlayer(name));
        }
        return players;
    }

    /**
     * Player 0's bet and tricks come from the arguments, while the other four bet 1 and take 1, 1,
     * 1 and 0. The scores are 30, 10, 0, 0, 0.
     */
    private static RoundEndEvent handEnd(String type, List<Player> players, int humanBet, int humanTricks) {
        RoundState state = Hands.hand(players, 8, new int[] { humanBet, 1, 1, 1, 1 },
                new int[] { humanTricks, 1, 1, 1, 0 });
        return new RoundEndEvent(type, "Ronda 1:  " + type + "  -  1/5", state, Hands.scores(players, 30, 10, 0, 0, 0), false);
    }

    @Test
    public void endOfHandCountsTheHandUnderItsRoundType() throws Exception {
        List<Player> players = table();
        // The first hand end shows a dialog, and confirming it brings the second. The MANO PINTA
        // hand (bet 2, took 2) counts as a first-suit win with 2 bids and 20 points. The SUBASTA
        // hand (bet 1, took 0) counts as an auction loss, and the totals are 1 hand won, 1 lost, 3
        // bids, with a missed streak of 1.
        scripted(handEnd("MANO PINTA", players, 2, 2), handEnd("SUBASTA", players, 1, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("30", text(R.id.puntos_J0));
        PlayerStats stats = (PlayerStats) field("stats");
        assertEquals(1, stats.firstSuitWon);
        assertEquals(2, stats.firstSuitBidsRequested);
        assertEquals(20, stats.firstSuitPoints);
        assertEquals(1, stats.auctionHandsLost);
        assertEquals(0, stats.auctionHandsWon);
        assertEquals(1, stats.handsWon);
        assertEquals(1, stats.handsLost);
        assertEquals(3, stats.totalBidsRequested);
        assertEquals(1, stats.missedBetStreak);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void milestonesShowAsAMessageSignedOutAndGoToPlayGamesSignedIn() throws Exception {
        // Meeting a bet of 4 in an UNO hand earns the four-tricks milestone; signed out, it is
        // shown as a toast and flagged in the stats.
        scripted(handEnd("UNO", table(), 4, 4));
        assertEquals("Hito: " + activity.getString(R.string.hito_bazas_cuatro_texto), ShadowToast.getTextOfLatestToast());
        assertTrue(((PlayerStats) field("stats")).hitoBazasCuatro);

        // After i() and an idle, the milestone id is in the client's unlocked set, read by
        // reflection. The saved stats then have the flag cleared and synced set.
        activity.i();
        idle(100);
        Field unlocked = GamesClient.class.getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        assertTrue(((Set<String>) unlocked.get(activity.g())).contains(activity.getString(R.string.hito_bazas_cuatro)));
        assertFalse(savedStats().hitoBazasCuatro);
        assertTrue(savedStats().synced);
    }

    @Test
    public void winningAGameCountsTheWinItsPochometroPointsAndMilestone() throws Exception {
        // Constructing GameConfig loads the short-game settings, so getInstance() can name each
        // bot's strategy.
        settings("Corta", "", false);
        new GameConfig(RuntimeEnvironment.getApplication());
        List<Player> players = new ArrayList<>();
        players.add(new HumanPlayer("yo"));
        for (int i = 1; i < 5; i++) {
            players.add(new BotPlayer("bot" + i, GameConfig.getInstance().getStrategyName(i)));
        }
        // The human scores 250 against 40, 30, 20 and 10. The 1.5 second idle lets the delayed end
        // dialog appear.
        scripted(new GameEndEvent(Hands.scores(players, 250, 40, 30, 20, 10)));
        idle(1500);
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¡yo gana!\n8 puntos más al pochómetro.", shadowOf(end).getMessage().toString());

        PlayerStats stats = savedStats();
        assertEquals(1, stats.wonGames);
        assertEquals(1, stats.shortWon);
        assertEquals(250, stats.bestShortScore);
        assertEquals(8, stats.pochometro);
        assertTrue(stats.hitoGanarDoscientosPuntos);
    }

    @Test
    public void backKeyAsksBeforeQuittingAndLeavingCountsAnAbandonedGame() {
        // A real short game. Back opens the quit confirmation, its negative button leaves, and
        // destroying the controller saves one abandoned game, both overall and in short mode.
        settings("Corta", "", false);
        ActivityController<BrilerenActivity> controller = Robolectric.buildActivity(BrilerenActivity.class).setup();
        activity = controller.get();
        idle(1000);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.really_quit), shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        PlayerStats stats = savedStats();
        assertEquals(1, stats.abandonedGames);
        assertEquals(1, stats.shortAbandoned);
    }

    @Test
    public void withSoundOnTheGameStartsOnceTheNineSoundsHaveLoaded() throws Exception {
        // With sound on, the game waits until all nine sounds report loaded. Before that the round
        // name is empty; afterwards the first round, SIN PALO, is shown and the shuffle sound has
        // played.
        settings("Corta", "", true);
        activity = Robolectric.buildActivity(BrilerenActivity.class).setup().get();
        idle(1000);
        assertEquals("", text(R.id.nombre_ronda));
        android.media.SoundPool pool = (android.media.SoundPool) field("soundPool");
        for (int sound : new int[] { R.raw.barajeo, R.raw.reparte_carta, R.raw.echar_carta, R.raw.turno, R.raw.baza,
                R.raw.cante, R.raw.fin_juego, R.raw.gana, R.raw.pierde }) {
            shadowOf(pool).notifyResourceLoaded(sound, true);
        }
        idle(1000);
        assertEquals("SIN PALO", text(R.id.nombre_ronda));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.barajeo));
    }
}
