/*
 * Runs one game of the card table as an Android activity, driven by a chain of engine events.
 * processNextEvent pulls the next event from the GameSession and dispatches it to an on… handler.
 * Most handlers post a delayed task, wait for a popup or dialog button, or call processNextEvent
 * again, so the chain moves one event at a time. Startup runs in order: onCreate binds the views,
 * a one-shot layout listener measures the felt and places the seats, then startGame builds the
 * engine with the human in seat 0 and four bots and loads sounds before the first event. Round and
 * game results feed PlayerStats counters and milestone flags, which reportAchievements either
 * saves or publishes.
 */
package ixrabex.brileren.actividades;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ixrabex.brileren.R;
import app.brileren.rounds.GameConfig;
import app.brileren.rounds.GameSession;
import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;
import app.brileren.rounds.Scoreboard;
import app.cardtable.CardImageView;
import app.cardtable.CardLayout;
import app.cardtable.HandLayout;
import app.cardtable.PlayerPanels;
import app.cardtable.HumanHandLayout;
import card.stats.PlayerStats;
import cards.Card;
import cards.Suit;
import ixrabex.brileren.eventos.AuctionPromptEvent;
import ixrabex.brileren.eventos.AuctionWonEvent;
import ixrabex.brileren.eventos.BidPromptEvent;
import ixrabex.brileren.eventos.CardRequestEvent;
import ixrabex.brileren.eventos.AuctionBidEvent;
import ixrabex.brileren.eventos.GameEndEvent;
import ixrabex.brileren.eventos.GameEvent;
import ixrabex.brileren.eventos.GameListener;
import ixrabex.brileren.eventos.PlayCardEvent;
import ixrabex.brileren.eventos.RoundEndEvent;
import ixrabex.brileren.eventos.RoundStartEvent;
import ixrabex.brileren.eventos.SettingsEvent;
import ixrabex.brileren.eventos.TrickEndEvent;
import ixrabex.brileren.eventos.BetEvent;
import ixrabex.brileren.jugadores.BotPlayer;
import ixrabex.brileren.jugadores.HumanPlayer;
import ixrabex.brileren.jugadores.Player;
import ixrabex.brileren.vistas.HandResultView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Every engine event is handled on the main thread through processNextEvent, and the static nested
 * tasks and listeners below call back into this activity's package-private fields and methods.
 */
public class BrilerenActivity extends com.google.a.a.a.a implements GameListener {

	// Vistas de los asientos
	PlayerPanels seatPanel; // Panel superior
	/**
	 * Indexed by seat number 0 to 4, the same index the engine uses for players; seat 0 is always
	 * the human hand.
	 */
	CardLayout[] seats; // Asientos de cada jugador
	/**
	 * The same object as seats[0], kept with its concrete type so card selection and hideAll can
	 * be called on it.
	 */
	HumanHandLayout hand; // Asiento del jugador humano

	// Centro de la mesa
	RelativeLayout table;
	RelativeLayout felt;
	ImageView feltView;
	ImageView suitIcon;
	private TextView roundName;
	private TextView subRoundName;

	/**
	 * One slot per seat for the card that seat has played in the current trick; slots are nulled
	 * when the trick is cleared, and a leftover view is removed before a new card is placed.
	 */
	CardImageView[] cardViews; // Cartas en centro de la mesa
	/**
	 * Every deck card view created at round start stays in this list while it is on the table,
	 * including the dealt ones, until the end-of-hand dialog is accepted and the list is cleared.
	 */
	List<CardImageView> animatingCards; // Cartas animándose

	// Coordenadas de las vistas de cada jugador
	private int[] seatX, seatY;
	/**
	 * Off-table destinations, one per seat, toward which a won trick is animated before its views
	 * are removed.
	 */
	int[] tableX, tableY;
	/**
	 * Top-left window coordinates of the deck at the felt's centre, filled by computePositions.
	 */
	private int[] deckOrigin; // Origen del mazo

	// Dimensiones de las cartas en píxeles
	private int cardHeight;
	/**
	 * Card sizes are stored in pixels, converted from dp in bindViews; sideways seats swap them to
	 * lay a card on its side.
	 */
	private int cardWidth;

	/**
	 * Created on the main thread in onCreate, so every posted task runs on the UI thread and may
	 * touch views.
	 */
	Handler handler;

	// Sonido y animaciones
	int speed; // Velocidad de las animaciones
	/**
	 * Read once from GameConfig in startGame; when false the SoundPool is never created, so
	 * playSound must only be called behind this check.
	 */
	boolean soundEnabled;
	/**
	 * Holds up to 10 simultaneous streams on the music stream; loaded one sound at a time by
	 * loadSound.
	 */
	private SoundPool soundPool;
	/**
	 * SoundPool sample ids, indexed by the SOUND_ constants and filled as each load is started.
	 */
	private int[] soundIds;

	// Datos sobre las partidas del usuario (estadísticas)
	PlayerStats stats;
	/**
	 * Set once the game-end dialog is built or an abandon has been counted, so onDestroy records
	 * an abandoned game at most once.
	 */
	boolean gameFinished;

	// Anuncios
	private InterstitialAd interstitialAd;
	/**
	 * Start of the current foreground interval for ad timing; reset by onResume and after an ad is
	 * shown.
	 */
	Date adTimer;
	/**
	 * Foreground milliseconds accumulated before adTimer, added to at each onPause and reset to
	 * zero when an ad is actually shown.
	 */
	long adTimeMs;

	// motor del juego
	private GameSession game;
	/**
	 * Taken from the last bid prompt; while true, round results also count in the dealer variants
	 * of the per-type stats.
	 */
	private boolean pinteMode;
	/**
	 * Current value shown in the bid or auction popup; the plus and minus listeners change it, and
	 * the OK listeners read it when sending the answer.
	 */
	int bid;
	/**
	 * Null until the suit button is first pressed in an auction popup; the OK button stays
	 * disabled while it is null.
	 */
	Suit auctionSuit;

	// Factores de retardo, multiplicados por la velocidad de las animaciones
	int dealDelayFactor = 2;
	/**
	 * With speed in milliseconds per unit, a value of 8 at speed 50 gives 400 ms for a played card
	 * to reach the table before the next event.
	 */
	private int cardDelayFactor = 8; // Retardo en mover una carta al centro
										// de la mesa
	int turnDelayFactor = 15;
	/**
	 * Also used for the pause after bets and auction bids and as the start of the trick collection
	 * animation.
	 */
	int moveDelayFactor = 18; // Retardo tras cada jugada
	/**
	 * The trick is removed at speed times this factor; the collection animation lasts the gap
	 * between this and moveDelayFactor, so it ends when the views are removed.
	 */
	int endDelayFactor = 24; // Retardo en recoger la baza
	/**
	 * Fixed in milliseconds and not scaled by speed; used only when a milestone was shown.
	 */
	private int dialogDelayMs = 1000; // Retardo de los diálogos cuando se
										// muestra un hito

	private final int SOUND_COUNT = 9;

	/**
	 * Sound constants are indexes into the sounds and soundIds arrays; they must stay below
	 * SOUND_COUNT and match the load order in loadSounds.
	 */
	private final int SOUND_SHUFFLE = 0;
	private final int SOUND_DEAL = 1;
	private final int SOUND_PLAY = 2;
	private final int SOUND_TURN = 3;
	private final int SOUND_TRICK = 4;
	private final int SOUND_CALL = 5;
	private final int SOUND_GAME_END = 6;
	private final int SOUND_WIN = 7;
	private final int SOUND_LOSE = 8;

	/**
	 * 240000 ms is four minutes of time in the foreground between interstitials.
	 */
	private final long AD_INTERVAL_MS = 240000; // intervalo entre anuncios (ms)
	private final long MINUTE_MS = 60000; // un minuto

	// Procesa el siguiente evento del motor del juego
	@Override
	public void processNextEvent() {
		// One call handles exactly one event; a handler keeps the chain alive by calling this
		// method again, directly or through a posted task, or by waiting for the user.
		GameEvent event;

		event = game.nextEvent();

		// A null event means the engine has nothing ready yet, so the same call is retried after
		// speed milliseconds instead of spinning.
		if (event == null) {
			// Esperar y repetir
			handler.postDelayed(new RetryTask(this), speed);
		} else if (event instanceof SettingsEvent) {
			onSettings((SettingsEvent) event);
		} else if (event instanceof RoundStartEvent) {
			onRoundStart((RoundStartEvent) event);
		} else if (event instanceof AuctionPromptEvent) {
			onAuctionPrompt((AuctionPromptEvent) event);
		} else if (event instanceof AuctionBidEvent) {
			onAuctionBid((AuctionBidEvent) event);
		} else if (event instanceof AuctionWonEvent) {
			onAuctionWon((AuctionWonEvent) event);
		} else if (event instanceof BidPromptEvent) {
			onBidPrompt((BidPromptEvent) event);
		} else if (event instanceof BetEvent) {
			onBet((BetEvent) event);
		} else if (event instanceof CardRequestEvent) {
			onCardRequest((CardRequestEvent) event);
		} else if (event instanceof PlayCardEvent) {
			onPlayCard((PlayCardEvent) event);
		} else if (event instanceof TrickEndEvent) {
			onTrickEnd((TrickEndEvent) event);
		} else if (event instanceof RoundEndEvent) {
			onRoundEnd((RoundEndEvent) event);
		} else if (event instanceof GameEndEvent) {
			onGameEnd((GameEndEvent) event);
		} else {
			// Event types without a handler are skipped by asking for the next one straight away.
			processNextEvent();
		}
	}

	/**
	 * Views and stats are set up here, but the game itself cannot start until layout gives the
	 * felt real dimensions.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brileren);

		f().b(0);

		// Cargar estadísticas
		stats = new PlayerStats();
		// Stats are loaded before any event can update or save them.
		stats.load(this);
		gameFinished = false;

		// Inicializar el handler
		handler = new Handler();

		// Must run before the layout listener is registered, since that listener reads feltView
		// and the seats created here.
		bindViews(); // Enlazar con vistas y crear los asientos

		// Crear y configurar el anuncio intersticial
		interstitialAd = new InterstitialAd(this);
		// The ad is only configured here; loading starts in onResume and after each showAd.
		interstitialAd.setAdUnitId((String) getResources().getText(
				R.string.ad_brileren_int_unit_id));

		// Ejecutar rutinas de inicialización una vez que el tapete se termina
		// de pintar y conocemos sus dimensiones
		feltView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this));
	}

	private void removeLayoutListener(ViewTreeObserver observer,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		observer.removeGlobalOnLayoutListener(listener);
	}

	/**
	 * Calls the API 16 removal method; the annotation only marks the minimum platform for this
	 * call.
	 */
	@TargetApi(16)
	final void removeLayoutListenerApi16(ViewTreeObserver observer,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		observer.removeOnGlobalLayoutListener(listener);
	}

	// Coloca una carta en la mesa y la anima desde la mano del jugador
	private void playCardToTable(Card card, int i, int[] location, int animTime) {

		// The view is first placed at the given location, which is where the card sat in the
		// player's hand, and then moved to its resting spot by an animation that starts from that
		// location.
		cardViews[i] = new CardImageView(this);

		RelativeLayout.LayoutParams params;
		// Seats 0, 2 and 3 show cards upright; seats 1 and 4 are the side seats where the card is
		// laid width by height.
		if (i == 0 || i == 2 || i == 3) {
			cardViews[i].setCarta(card);
			params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
		} else {
			cardViews[i].setCarta(card);
			params = new RelativeLayout.LayoutParams(cardHeight, cardWidth);
		}
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins(location[0], location[1], 0, 0);
		cardViews[i].setLayoutParams(params);

		// Añade la vista de carta a la mesa
		table.addView(cardViews[i]);

		// Posición aleatoria de la carta junto al asiento del jugador
		int cardOffsetX = cardHeight / 6;
		// The final spot is the seat's table position plus a random offset below one sixth of the
		// card size; with a card 90 px high and 60 px wide the offset is up to 14 px across and 9
		// px down. Random.nextInt needs a positive bound, so both sizes must be at least 6 px.
		int cardOffsetY = cardWidth / 6;
		Random r = new Random(); // para ubicaciones aleatorias de las cartas
		int fromX = seatX[i] + r.nextInt(cardOffsetX);
		int fromY = seatY[i] + r.nextInt(cardOffsetY);

		// Mover la carta a su posición, girándola en los asientos laterales
		if (i == 0 || i == 2 || i == 3) {
			params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.setMargins(fromX, fromY, 0, 0);

			// The view now sits at its final spot; the translation starts at the delta back to the
			// hand location and ends at zero, so the card appears to travel from the hand and
			// stays there after the animation.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					-(fromX - location[0]), 0, -(fromY - location[1]), 0);
			translateAnimation.setDuration(animTime);
			translateAnimation.setFillAfter(true);

			cardViews[i].setLayoutParams(params);
			cardViews[i].startAnimation(translateAnimation);
		} else {
			params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// For side seats the view is raised by one card height and both deltas are shifted by
			// the same amount, to compensate for the 90 degree rotation around the view's top-left
			// corner, the default pivot of RotateAnimation.
			params.setMargins(fromX, fromY - cardHeight, 0, 0);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					-(fromX - location[0]) + cardHeight, 0,
					-(fromY - location[1]) + cardHeight, 0);
			translateAnimation.setDuration(animTime);
			translateAnimation.setFillAfter(true);

			RotateAnimation rotateAnimation = new RotateAnimation(90, 0);
			rotateAnimation.setDuration(animTime);
			rotateAnimation.setFillAfter(true);

			AnimationSet animSet = new AnimationSet(true);
			animSet.setFillAfter(true);
			animSet.addAnimation(rotateAnimation);
			animSet.addAnimation(translateAnimation);

			cardViews[i].setLayoutParams(params);
			// The card is shown face up for the sideways seats only after the animation has been
			// set up. Its view was laid out sideways above.
			cardViews[i].setCarta(card);
			cardViews[i].startAnimation(animSet);
		}

	}

	// Anima una carta hasta la posición indicada
	private void animateCardMove(CardImageView cardView, int i, int[] location,
			int animTime) {
		// Moves an existing card view from its current window position to location, used both for
		// dealing deck cards and for sweeping a trick to the winner.
		int[] fromLocation = new int[2];
		cardView.getLocationInWindow(fromLocation);

		RelativeLayout.LayoutParams params;
		// Upright seats keep width by height; side seats get height by width and a rotation from
		// 90 to 0 degrees, as in playCardToTable.
		if (i == 0 || i == 2 || i == 3) {
			params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.setMargins(location[0], location[1], 0, 0);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					-(location[0] - fromLocation[0]), 0,
					-(location[1] - fromLocation[1]), 0);
			translateAnimation.setDuration(animTime);
			translateAnimation.setFillAfter(true);

			cardView.setLayoutParams(params);
			cardView.startAnimation(translateAnimation);
		} else {
			params = new RelativeLayout.LayoutParams(cardHeight, cardWidth);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.setMargins(location[0], location[1], 0, 0);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					-(location[0] - fromLocation[0]), 0,
					-(location[1] - fromLocation[1]), 0);
			translateAnimation.setDuration(animTime);
			translateAnimation.setFillAfter(true);

			RotateAnimation rotateAnimation = new RotateAnimation(90, 0);
			rotateAnimation.setDuration(animTime);
			rotateAnimation.setFillAfter(true);

			AnimationSet animSet = new AnimationSet(true);
			animSet.setFillAfter(true);
			animSet.addAnimation(rotateAnimation);
			animSet.addAnimation(translateAnimation);

			cardView.setLayoutParams(params);
			// A dealt deck view has no card yet and keeps its back shown; a view that already
			// holds a card redraws it face up.
			if (cardView.getCarta() != null) {
				cardView.setCarta(cardView.getCarta());
			} else {
				cardView.showBack();
			}
			cardView.startAnimation(animSet);
		}
	}

	// tarea temporizada para esperar a generar la siguiente accion del juego
	// depende de si se trata de un jugador humano o virtual
	private void onBet(BetEvent e) {
		// Seat 0 is always the human, whose bet only updates the panel; bots also get their turn
		// marked and the call sound.
		if (e.getPlayer() == 0) {
			// Marcar el turno
			seatPanel.setBet(e.getPlayer(), e.getTricks());
			if (e.isLast())
				seatPanel.highlightTurn(0);

			// Both branches continue after the same move delay so human and bot bets are paced
			// alike.
			handler.postDelayed(new HumanBetTask(this), speed
					* moveDelayFactor);
		} else {
			// Marcar el turno, tocar la canta y avanzar
			seatPanel.setCurrentPlayer(e.getPlayer(), e.isLast());
			if (soundEnabled)
				playSound(SOUND_CALL);

			seatPanel.setBet(e.getPlayer(), e.getTricks());

			handler.postDelayed(
					new BotBetTask(this, e),
					speed * moveDelayFactor);
		}
	}

	private void onPlayCard(PlayCardEvent e) {
		// The card view is taken from the seat's hand row, its window position is read, and a new
		// view is animated from there to the table.
		int i = e.getPlayer();
		Card card = e.getCard();

		// Borrar posible carta vieja
		if (cardViews[i] != null) {
			// Drops a card view still left in this seat's slot from an earlier trick before the
			// slot is reused.
			table.removeView(cardViews[i]);
		}

		// Eliminar la carta de la mano y animarla hacia el centro de la mesa
		if (i == 0) {
			// The human's card leaves the hand row and flies to the table from its place there,
			// like a bot's card.
			if (soundEnabled)
				playSound(SOUND_PLAY);

			// Both human and bot cards continue after the same card delay, which matches the
			// length of the move animation.
			playCardToTable(card, i, takeCardView(hand, card), speed
					* cardDelayFactor);
			handler.postDelayed(new HumanCardTask(this),
					speed * cardDelayFactor);
		} else {
			seatPanel.setCurrentPlayer(i, false);

			int[] location = takeCardView(seats[i], card);

			playCardToTable(card, i, location, speed * cardDelayFactor);
			handler.postDelayed(new BotCardTask(this),
					speed * cardDelayFactor);
		}
	}

	// Quita de la mesa la vista de la carta en la mano del asiento y devuelve su posición
	private int[] takeCardView(CardLayout seat, Card card) {
		// The window position must be read while the view is still attached, before it is removed
		// from the table.
		CardImageView view = seat.takeCard(card, true);
		int[] location = new int[2];
		view.getLocationInWindow(location);
		table.removeView(view);
		return location;
	}

	/**
	 * Hands the choice to the human's hand with the playable cards and the engine listener; no
	 * continuation is posted here, so the event chain stays paused until processNextEvent is
	 * called again.
	 */
	private void onCardRequest(CardRequestEvent e) {
		// Desmarcar el turno y avisar al jugador
		seatPanel.setCurrentPlayer(0, false);
		if (soundEnabled) {
			playSound(SOUND_TURN);
		}

		// Habilitar la mano del jugador para que eche carta
		hand.enableCardSelection(e.getPlayableCards(), e.getListener(),
				BrilerenActivity.this);
	}

	/**
	 * Three tasks share one trick: at 8 units the winner's trick count goes up, at 18 the cards
	 * start moving to the winner's edge, and at 24 they are removed and the chain continues; at
	 * speed 50 that is 400, 900 and 1200 ms.
	 */
	private void onTrickEnd(TrickEndEvent e) {

		// Mostrar el ganador y enviar las cartas a la baza
		// correspondiente
		handler.postDelayed(new TrickTask(
				this, e), speed * cardDelayFactor);
		handler.postDelayed(new TrickCardTask(
				this, e), speed * moveDelayFactor);
		handler.postDelayed(new TrickEndTask(this), speed * endDelayFactor);
	}

	/**
	 * Reports the round, updates streaks, milestones and per-type stats for the human, then shows
	 * a result dialog whose OK button moves the scores to the panel and continues the chain.
	 */
	@SuppressWarnings("deprecation")
	private void onRoundEnd(RoundEndEvent e) {

		// Enviar evento de fin de ronda
		if (e.isRoundOver()) {
			// Takes the text between the first colon followed by two spaces and the next two
			// spaces followed by a dash; the message must contain that colon sequence or indexing
			// the split result fails.
			String playerName = e.getMessage().split(":  ")[1].split("  -")[0];
			((BrilerenApp) getApplication()).getTracker().a(
					new com.google.android.gms.a.g().a("Brileren").b("Fin de ronda")
							.c(playerName).a());
		}

		// Limpiar los marcadores
		seatPanel.reset();

		String message;

		// Set when any milestone is shown, so the dialog is posted later and does not cover the
		// milestone notice at once.
		boolean delay = false;

		// Recuperar los datos de la mano terminada
		RoundState state = e.getState();
		Scoreboard players = e.getOrder();
		message = e.getMessage();
		String roundType = e.getRoundType();

		// El resultado para el jugador humano se encuentra al inicio
		HumanPlayer human = (HumanPlayer) players.getPlayers().get(0);

		// Preparar la vista con los datos de la mano
		HandResultView handResultView = new HandResultView(this);
		// The scoreboard is expected to list the human first, as the cast above assumes.
		handResultView.showRound(state, players);

		// Acumular rachas y fallos para el jugador humano
		if (state.hasMetBet(human)) { // El jugador cumplió su apuesta
			// Incrementar la racha
			stats.metBetStreak++;
			stats.missedBetStreak = 0;

			// Comprobar el número de bazas ganadas en la mano
			if (state.getTricksWon(human) == 4) {
				stats.hitoBazasCuatro = true; // Bazas 4
				stats.synced = false;
				showHito(getString(R.string.hito_bazas_cuatro_texto));
				delay = true;
			}
			if (state.getTricksWon(human) == 5) {
				stats.hitoBazasCinco = true; // Bazas 5
				stats.synced = false;
				showHito(getString(R.string.hito_bazas_cinco_texto));
				delay = true;
			}
			if (state.getTricksWon(human) == 6) {
				stats.hitoBazasSeis = true; // Bazas 6
				stats.synced = false;
				showHito(getString(R.string.hito_bazas_seis_texto));
				delay = true;
			}
			if (state.getTricksWon(human) == 7) {
				stats.hitoBazasSiete = true; // Bazas 7
				stats.synced = false;
				showHito(getString(R.string.hito_bazas_siete_texto));
				delay = true;
			}
			if (state.getTricksWon(human) == 8) {
				stats.hitoBazasOcho = true; // Bazas 8
				stats.synced = false;
				showHito(getString(R.string.hito_bazas_ocho_texto));
				delay = true;
			}
			// Comprobar rachas de manos cumplidas
			if (stats.metBetStreak == 5) {
				// Streaks are compared with ==, so each streak milestone fires once, on the hand
				// that reaches exactly that length.
				stats.hitoRachaCinco = true; // Racha 5
				stats.synced = false;
				showHito(getString(R.string.hito_racha_cinco_texto));
				delay = true;
			}
			if (stats.metBetStreak == 10) {
				stats.hitoRachaDiez = true; // Racha 10
				stats.synced = false;
				showHito(getString(R.string.hito_racha_diez_texto));
				delay = true;
			}
			if (stats.metBetStreak == 20) {
				stats.hitoRachaVeinte = true; // Racha 20
				stats.synced = false;
				showHito(getString(R.string.hito_racha_veinte_texto));
				delay = true;
			}

		} else {
			// El jugador falló su apuesta
			stats.metBetStreak = 0;

			// Incrementar la racha de fallos
			stats.missedBetStreak++;

			// Comprobar una diferencia de tres o más bazas
			if (Math.abs(state.getBetDifference(human)) >= 3) {
				// The difference between bet and tricks won is taken as an absolute value, so
				// three over or three under both qualify; for a bet of 1 and 4 tricks won the
				// difference is 3.
				stats.hitoMuchosFallosMano = true; // Muchos fallos
				stats.synced = false;
				showHito(getString(R.string.hito_muchos_fallos_mano_texto));
				delay = true;
			}

			// Comprobar rachas de fallos
			if (stats.missedBetStreak == 5) {
				stats.hitoRachaFallosCinco = true; // Racha 5 fallos
				stats.synced = false;
				showHito(getString(R.string.hito_racha_fallos_cinco_texto));
				delay = true;
			}
			if (stats.missedBetStreak == 10) {
				stats.hitoRachaFallosDiez = true; // Racha 10 fallos
				stats.synced = false;
				showHito(getString(R.string.hito_racha_fallos_diez_texto));
				delay = true;
			}
		}

		// Manos cumplidas y falladas
		if (state.hasMetBet(human)) {
			// Counted apart from the streak block above, with the same met-bet test deciding
			// between won and lost.
			stats.handsWon = stats.handsWon + 1;
			if (pinteMode)
				stats.dealerHandsWon = stats.dealerHandsWon + 1;
		} else {
			stats.handsLost = stats.handsLost + 1;
			if (pinteMode)
				stats.dealerHandsLost = stats.dealerHandsLost + 1;
		}

		// These totals grow for every round type, even one whose name matches none of the branches
		// below.
		stats.totalBidsRequested = stats.totalBidsRequested + state.getBet(human);
		stats.totalBidsMade = stats.totalBidsMade + state.getTricksWon(human);
		stats.totalPoints = stats.totalPoints + state.computeScore(human);

		// The round type string must match one of these literal names exactly, case and accent
		// included, for the per-type counters to change.
		if (roundType.equals("UNO")) {
			if (state.hasMetBet(human)) {
				stats.unoWon = stats.unoWon + 1;
				if (pinteMode)
					stats.unoDealerWon = stats.unoDealerWon + 1;
			} else {
				stats.unoLost = stats.unoLost + 1;
				if (pinteMode)
					stats.unoDealerLost = stats.unoDealerLost + 1;
			}

			stats.unoBidsRequested = stats.unoBidsRequested + state.getBet(human);
			stats.unoBidsMade = stats.unoBidsMade + state.getTricksWon(human);
			stats.unoPoints = stats.unoPoints + state.computeScore(human);
		} else if (roundType.equals("SUBIENDO")) {
			if (state.hasMetBet(human)) {
				stats.raiseWon = stats.raiseWon + 1;
				if (pinteMode)
					stats.raiseDealerWon = stats.raiseDealerWon + 1;
			} else {
				stats.raiseLost = stats.raiseLost + 1;
				if (pinteMode)
					stats.raiseDealerLost = stats.raiseDealerLost + 1;
			}

			stats.raiseBidsRequested = stats.raiseBidsRequested + state.getBet(human);
			stats.raiseBidsMade = stats.raiseBidsMade + state.getTricksWon(human);
			stats.raisePoints = stats.raisePoints + state.computeScore(human);
		} else if (roundType.equals("BAJANDO")) {
			if (state.hasMetBet(human)) {
				stats.lowerWon = stats.lowerWon + 1;
				if (pinteMode)
					stats.lowerDealerWon = stats.lowerDealerWon + 1;
			} else {
				stats.lowerLost = stats.lowerLost + 1;
				if (pinteMode)
					stats.lowerDealerLost = stats.lowerDealerLost + 1;
			}

			stats.lowerBidsRequested = stats.lowerBidsRequested + state.getBet(human);
			stats.lowerBidsMade = stats.lowerBidsMade + state.getTricksWon(human);
			stats.lowerPoints = stats.lowerPoints + state.computeScore(human);
		} else if (roundType.equals("SIN PALO")) {
			if (state.hasMetBet(human)) {
				stats.noSuitWon = stats.noSuitWon + 1;
				if (pinteMode)
					stats.noSuitDealerWon = stats.noSuitDealerWon + 1;
			} else {
				stats.noSuitLost = stats.noSuitLost + 1;
				if (pinteMode)
					stats.noSuitDealerLost = stats.noSuitDealerLost + 1;
			}

			stats.noSuitBidsRequested = stats.noSuitBidsRequested + state.getBet(human);
			stats.noSuitBidsMade = stats.noSuitBidsMade + state.getTricksWon(human);
			stats.noSuitPoints = stats.noSuitPoints + state.computeScore(human);
		} else if (roundType.equals("SUBASTA")) {
			if (state.hasMetBet(human)) {
				stats.auctionHandsWon = stats.auctionHandsWon + 1;
				if (pinteMode)
					stats.auctionDealerWon = stats.auctionDealerWon + 1;
			} else {
				stats.auctionHandsLost = stats.auctionHandsLost + 1;
				if (pinteMode)
					stats.auctionDealerLost = stats.auctionDealerLost + 1;
			}

			stats.auctionBidsRequested = stats.auctionBidsRequested + state.getBet(human);
			stats.auctionBidsMade = stats.auctionBidsMade + state.getTricksWon(human);
			stats.auctionPoints = stats.auctionPoints + state.computeScore(human);
		} else if (roundType.equals("\u00daLTIMA PINTA")) {
			if (state.hasMetBet(human)) {
				stats.lastSuitWon = stats.lastSuitWon + 1;
				if (pinteMode)
					stats.lastSuitDealerWon = stats.lastSuitDealerWon + 1;
			} else {
				stats.lastSuitLost = stats.lastSuitLost + 1;
				if (pinteMode)
					stats.lastSuitDealerLost = stats.lastSuitDealerLost + 1;
			}

			stats.lastSuitBidsRequested = stats.lastSuitBidsRequested + state.getBet(human);
			stats.lastSuitBidsMade = stats.lastSuitBidsMade + state.getTricksWon(human);
			stats.lastSuitPoints = stats.lastSuitPoints + state.computeScore(human);
		} else if (roundType.equals("OROS")) {
			if (state.hasMetBet(human)) {
				stats.goldsWon = stats.goldsWon + 1;
				if (pinteMode)
					stats.goldsDealerWon = stats.goldsDealerWon + 1;
			} else {
				stats.goldsLost = stats.goldsLost + 1;
				if (pinteMode)
					stats.goldsDealerLost = stats.goldsDealerLost + 1;
			}

			stats.goldsBidsRequested = stats.goldsBidsRequested + state.getBet(human);
			stats.goldsBidsMade = stats.goldsBidsMade + state.getTricksWon(human);
			stats.goldsPoints = stats.goldsPoints + state.computeScore(human);
		} else if (roundType.equals("COPAS")) {
			if (state.hasMetBet(human)) {
				stats.cupsWon = stats.cupsWon + 1;
				if (pinteMode)
					stats.cupsDealerWon = stats.cupsDealerWon + 1;
			} else {
				stats.cupsLost = stats.cupsLost + 1;
				if (pinteMode)
					stats.cupsDealerLost = stats.cupsDealerLost + 1;
			}

			stats.cupsBidsRequested = stats.cupsBidsRequested + state.getBet(human);
			stats.cupsBidsMade = stats.cupsBidsMade + state.getTricksWon(human);
			stats.cupsPoints = stats.cupsPoints + state.computeScore(human);
		} else if (roundType.equals("ESPADAS")) {
			if (state.hasMetBet(human)) {
				stats.swordsWon = stats.swordsWon + 1;
				if (pinteMode)
					stats.swordsDealerWon = stats.swordsDealerWon + 1;
			} else {
				stats.swordsLost = stats.swordsLost + 1;
				if (pinteMode)
					stats.swordsDealerLost = stats.swordsDealerLost + 1;
			}

			stats.swordsBidsRequested = stats.swordsBidsRequested + state.getBet(human);
			stats.swordsBidsMade = stats.swordsBidsMade + state.getTricksWon(human);
			stats.swordsPoints = stats.swordsPoints + state.computeScore(human);
		} else if (roundType.equals("BASTOS")) {
			if (state.hasMetBet(human)) {
				stats.clubsWon = stats.clubsWon + 1;
				if (pinteMode)
					stats.clubsDealerWon = stats.clubsDealerWon + 1;
			} else {
				stats.clubsLost = stats.clubsLost + 1;
				if (pinteMode)
					stats.clubsDealerLost = stats.clubsDealerLost + 1;
			}

			stats.clubsBidsRequested = stats.clubsBidsRequested + state.getBet(human);
			stats.clubsBidsMade = stats.clubsBidsMade + state.getTricksWon(human);
			stats.clubsPoints = stats.clubsPoints + state.computeScore(human);
		} else if (roundType.equals("MANO PINTA")) {
			if (state.hasMetBet(human)) {
				stats.firstSuitWon = stats.firstSuitWon + 1;
				if (pinteMode)
					stats.firstSuitDealerWon = stats.firstSuitDealerWon + 1;
			} else {
				stats.firstSuitLost = stats.firstSuitLost + 1;
				if (pinteMode)
					stats.firstSuitDealerLost = stats.firstSuitDealerLost + 1;
			}

			stats.firstSuitBidsRequested = stats.firstSuitBidsRequested + state.getBet(human);
			stats.firstSuitBidsMade = stats.firstSuitBidsMade + state.getTricksWon(human);
			stats.firstSuitPoints = stats.firstSuitPoints + state.computeScore(human);
		}

		// Mostrar un anuncio si ha pasado el intervalo
		Date newTimer = new Date();
		// Time in the foreground since the last resume or ad, added to what was saved at earlier
		// pauses; with 170000 ms saved and 80000 ms now the sum is 250000, above the interval, so
		// an ad is tried.
		long delta = newTimer.getTime() - adTimer.getTime();
		if (adTimeMs + delta > AD_INTERVAL_MS) {
			showAd();
		}

		// The dialog cannot be cancelled, so only its OK button resumes the event chain.
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("Fin de la mano")
				.setMessage(message).setView(handResultView).setCancelable(false)
				.setPositiveButton(R.string.ok, new HandDialogListener(this,
								players)).create();

		// Mostrar el diálogo
		if (!delay) { // mostrar sin retardo
			alert.show();
			if (soundEnabled) {
				playSound(SOUND_GAME_END);
			}
		} else { // mostrar después de un retardo
			// The end-of-hand sound plays when the delayed dialog appears, not now.
			handler.postDelayed(new HandDialogTask(this, alert),
					dialogDelayMs);
		}
	}

	/**
	 * Records the final placing and best scores, adds the pochometro points, reports achievements
	 * and shows a dialog whose OK button closes the activity.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void onGameEnd(GameEndEvent e) {
		HumanPlayer human;
		String message;
		String pochometroMessage;
		boolean delay;

		Scoreboard playerOrder = e.getOrder();
		delay = false;
		// As in onRoundEnd, the human is expected first in the scoreboard list.
		human = (HumanPlayer) playerOrder.getPlayers().get(0);

		// Tipo de brileren
		String gameType = GameConfig.getInstance().getGameMode();

		// Informar de que terminó la brileren
		((BrilerenApp) getApplication()).getTracker().a(
				new com.google.android.gms.a.g().a("Brileren").b("Brileren terminada")
						.c("Posición: " + e.getOrder().getRank(human)).a());

		// Comprobar hito de terminar la brileren con cero puntos
		if (playerOrder.getScore(human) == 0) {
			stats.hitoPartidaCero = true;
			stats.synced = false;
			showHito(getString(R.string.hito_partida_cero_texto));
			delay = true;
		}

		// Each mode has its own best score, and only a higher score replaces it and marks the
		// stats as unsynced; "Mi brileren" has no best score.
		if (gameType.equals("Corta")) {
			if (playerOrder.getScore(human) > stats.bestShortScore) {
				stats.bestShortScore = playerOrder.getScore(human);
				stats.synced = false;
			}
		} else if (gameType.equals("Normal")) {
			if (playerOrder.getScore(human) > stats.bestNormalScore) {
				stats.bestNormalScore = playerOrder.getScore(human);
				stats.synced = false;
			}
		} else if (gameType.equals("Olímpica")) {
			if (playerOrder.getScore(human) > stats.bestOlympicScore) {
				stats.bestOlympicScore = playerOrder.getScore(human);
				stats.synced = false;
			}
		}

		// With mode "Normal" and config mode 2, a first place adds 12; the same rank also builds
		// the message line below.
		stats.pochometro = stats.pochometro + pochometroPoints(playerOrder.getRank(human));
		stats.totalGameScore = stats.totalGameScore + playerOrder.getScore(human);

		pochometroMessage = "";

		// No line is added when the rank earns zero points, such as fifth place or a game mode
		// without a table.
		if (pochometroPoints(playerOrder.getRank(human)) == 1) {
			pochometroMessage = "\n" + pochometroPoints(playerOrder.getRank(human))
					+ " punto más al pochómetro.";
		} else if (pochometroPoints(playerOrder.getRank(human)) > 1) {
			pochometroMessage = "\n" + pochometroPoints(playerOrder.getRank(human))
					+ " puntos más al pochómetro.";
		}

		// Añadir al diálogo mensajes de logros y acumular datos del jugador
		ImageView iv = new ImageView(BrilerenActivity.this);

		// Ranks outside 1 to 5 leave the message null and change no placing counters.
		switch (e.getOrder().getRank(human)) {
		case (1):
			message = "¡" + human.getName() + " gana!" + pochometroMessage;
			iv.setImageResource(R.drawable.fin_brileren_gana);
			stats.wonGames++;
			if (gameType.equals("Corta"))
				stats.shortWon++;
			else if (gameType.equals("Normal"))
				stats.normalWon++;
			else if (gameType.equals("Olímpica"))
				stats.olympicWon++;
			else if (gameType.equals("Mi brileren"))
				stats.brilerenWon++;

			// Hitos y acumulados
			stats.unreportedWins++; // Partidas ganadas por reportar

			// Comprobar quedar primero con otros a igualdad de puntos
			if (e.getOrder().getWinners().size() > 1) {
				stats.hitoGanarEmpatePuntos = true;
				stats.synced = false;
				showHito(getString(R.string.hito_ganar_empate_puntos_texto));
				delay = true;
			}

			// Comprobar si el segundo queda a doscientos puntos o más
			int score = e.getOrder().getScore(human) - 200;
			// The threshold is the human's score minus 200; with 650 points, any second-placed
			// player on 450 or less triggers the milestone, and each such player shows it again.
			for (Player player : (List<Player>) e.getOrder().getPlayers()) {
				if (e.getOrder().getRank(player) == 2
						&& e.getOrder().getScore(player) <= score) {
					stats.hitoGanarDoscientosPuntos = true;
					stats.synced = false;
					showHito(getString(R.string.hito_ganar_doscientos_puntos_texto));
					delay = true;
				}
			}
			break;
		case (2):
			message = human.getName() + " queda segundo." + pochometroMessage;
			iv.setImageResource(R.drawable.fin_brileren_medio);
			stats.secondGames++;
			if (gameType.equals("Corta"))
				stats.shortSecond++;
			else if (gameType.equals("Normal"))
				stats.normalSecond++;
			else if (gameType.equals("Olímpica"))
				stats.olympicSecond++;
			else if (gameType.equals("Mi brileren"))
				stats.brilerenSecond++;
			break;
		case (3):
			message = human.getName() + " queda tercero." + pochometroMessage;
			iv.setImageResource(R.drawable.fin_brileren_medio);
			stats.thirdGames++;
			if (gameType.equals("Corta"))
				stats.shortThird++;
			else if (gameType.equals("Normal"))
				stats.normalThird++;
			else if (gameType.equals("Olímpica"))
				stats.olympicThird++;
			else if (gameType.equals("Mi brileren"))
				stats.brilerenThird++;
			break;
		case (4):
			message = human.getName() + " queda cuarto." + pochometroMessage;
			iv.setImageResource(R.drawable.fin_brileren_paliza);
			stats.fourthGames++;
			if (gameType.equals("Corta"))
				stats.shortFourth++;
			else if (gameType.equals("Normal"))
				stats.normalFourth++;
			else if (gameType.equals("Olímpica"))
				stats.olympicFourth++;
			else if (gameType.equals("Mi brileren"))
				stats.brilerenFourth++;
			break;
		case (5):
			message = human.getName() + " queda quinto." + pochometroMessage;
			iv.setImageResource(R.drawable.fin_brileren_paliza);
			stats.lastGames++;
			if (gameType.equals("Corta"))
				stats.shortLast++;
			else if (gameType.equals("Normal"))
				stats.normalLast++;
			else if (gameType.equals("Olímpica"))
				stats.olympicLast++;
			else if (gameType.equals("Mi brileren"))
				stats.brilerenLast++;
			break;
		default:
			// The dialog is still built and shown with no message text in this case.
			message = null;
			break;
		}

		// Intentar reportar logros si es necesario
		reportAchievements();

		// Marcar el final de la partida para que no se cuente la desconexión
		gameFinished = true;

		// Not cancellable; its OK button finishes the activity, with gameFinished already set so
		// no abandon is counted.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("Fin de la partida").setView(iv).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new GameDialogListener(this))
				.create();

		// The win sound plays for any winner, including a tie for first; the lose sound plays only
		// for fourth and fifth, and second or third play nothing.
		if (!delay) {
			alert.show();
			if (soundEnabled) {
				if (playerOrder.getWinners().contains(human)) {
					playSound(SOUND_WIN);
				} else if (playerOrder.getRank(human) == 4
						|| playerOrder.getRank(human) == 5) {
					playSound(SOUND_LOSE);
				}
			}
		} else {
			// Retardar el diálogo para que se vea el hito
			handler.postDelayed(new GameDialogTask(
					this, alert, playerOrder, human), dialogDelayMs);
		}

	}

	/**
	 * Counts an auction won by the human, shows the winning bid in a popup on the felt and updates
	 * the centre suit icon; the popup's OK button continues the chain.
	 */
	private void onAuctionWon(AuctionWonEvent e) {
		// Incrementar el número de subastas ganadas
		if (e.getWinner() == 0) {
			// Ha ganado la subasta el usuario
			stats.auctionWon++;
		}

		// Carga la vista de fin de subasta
		View popup = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_fin_subasta, table, false);

		// Fijar las nuevas dimensiones y mostrar el diálogo
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// The popup must be added before the lookups below, since findViewById searches the
		// activity's current view tree.
		felt.addView(popup, params);

		// Extraer los elementos de la vista y asignarles valores
		TextView ganador = (TextView) findViewById(R.id.subasta_ganador);
		TextView numBazas = (TextView) findViewById(R.id.num_bazas);
		ImageView iv = (ImageView) findViewById(R.id.pinte);
		Button okButton = (Button) findViewById(R.id.fin_subasta_ok);

		// The number of tricks and the suit image come from the winning bid; a suit outside the
		// four listed leaves the image as inflated.
		ganador.setText(e.getWinnerName() + " gana\nla subasta");
		numBazas.setText(String.valueOf(e.getBid().getTricks()));
		if (e.getBid().getSuit() == Suit.OROS) {
			iv.setImageResource(R.drawable.pinte_oros);
		} else if (e.getBid().getSuit() == Suit.COPAS) {
			iv.setImageResource(R.drawable.pinte_copas);
		} else if (e.getBid().getSuit() == Suit.ESPADAS) {
			iv.setImageResource(R.drawable.pinte_espadas);
		} else if (e.getBid().getSuit() == Suit.BASTOS) {
			iv.setImageResource(R.drawable.pinte_bastos);
		}

		// Actualizar el icono del palo
		updateSuitIcon(e.getBid().getSuit());

		// The handler returns with no continuation; the next event is requested only when this
		// button is pressed.
		okButton.setOnClickListener(new FinSubastaOkListener(this, e, popup));

	}

	/**
	 * Shows the bet popup with a count from 0 up to the round's limit; the forbidden bet, if any,
	 * disables OK while selected.
	 */
	@SuppressWarnings("deprecation")
	private void onBidPrompt(BidPromptEvent e) {

		// Desmarcar el turno
		seatPanel.setCurrentPlayer(0, e.isPinte());

		// Saved for onRoundEnd, which uses it to count dealer variants of each result.
		pinteMode = e.isPinte(); // para saber si pinta

		// Carga la vista de apuesta
		View view = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_apuesta, table, false);

		// Fijar las nuevas dimensiones y mostrar el diálogo
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		felt.addView(view, params);

		// Actualizar el texto en el caso de que no pueda pedir esta apuesta
		if (e.getForbiddenBid() >= 0) {
			// A negative forbidden bet means every count is allowed, so the title is left
			// unchanged.
			TextView tv = (TextView) findViewById(R.id.apuesta_titulo);
			tv.setText(tv.getText() + "\n(no puedes pedir " + e.getForbiddenBid() + ")");
		}

		// Extraer los elementos de la vista y asignarles valores
		TextView numBazas = (TextView) findViewById(R.id.num_bazas);
		ImageButton menosButton = (ImageButton) findViewById(R.id.apuesta_menos);
		ImageButton masButton = (ImageButton) findViewById(R.id.apuesta_mas);
		Button okButton = (Button) findViewById(R.id.apuesta_ok);

		// Resetear la apuesta
		bid = 0;
		// The popup always opens at 0 with minus disabled; with a forbidden bet of 0, OK also
		// starts disabled until plus is pressed.
		numBazas.setText(String.valueOf(bid));
		menosButton.setEnabled(false);
		if (bid == e.getForbiddenBid()) {
			okButton.setEnabled(false);
			okButton.setTextColor(getResources().getColor(
					R.color.black_overlay));
		} else {
			okButton.setEnabled(true);
			okButton.setTextColor(getResources().getColor(R.color.color_marcador));
		}

		menosButton.setOnClickListener(new ApuestaMenosListener(
				this, numBazas, menosButton, masButton, e, okButton));

		masButton.setOnClickListener(new ApuestaMasListener(
				this, numBazas, e, masButton, menosButton, okButton));

		okButton.setOnClickListener(new ApuestaOkListener(this, e, view));
	}

	/**
	 * Shows the auction popup with the count limited to the event's minimum and maximum; OK stays
	 * disabled until a suit is picked.
	 */
	@SuppressWarnings("deprecation")
	private void onAuctionPrompt(AuctionPromptEvent e) {

		seatPanel.setCurrentPlayer(0, e.isPinte());// Desmarcar el turno

		// Carga la vista de la subasta
		View view = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_subasta, table, false);

		// Fijar las nuevas dimensiones y mostrar el diálogo
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		felt.addView(view, params);

		// Extraer los elementos de la vista y asignarles valores
		TextView numBazas = (TextView) findViewById(R.id.num_bazas);
		ImageButton menosButton = (ImageButton) findViewById(R.id.subasta_menos);
		ImageButton masButton = (ImageButton) findViewById(R.id.subasta_mas);
		ImageButton paloButton = (ImageButton) findViewById(R.id.boton_pinte);
		Button nofirmesButton = (Button) findViewById(R.id.subasta_no);
		Button okButton = (Button) findViewById(R.id.subasta_ok);

		// Resetear el pinte, la cantidad de bazas y validar botones
		auctionSuit = null;
		// Starting at the minimum means minus is disabled at first; when minimum and maximum are
		// equal, plus is disabled too and the count cannot change.
		bid = e.getMinBid();
		numBazas.setText(String.valueOf(bid));
		menosButton.setEnabled(false);
		if (e.getMinBid() == e.getMaxBid())
			masButton.setEnabled(false);
		// The ok button is enabled only by SubastaPinteListener, so a bid cannot be sent without a
		// suit.
		okButton.setEnabled(false);
		okButton.setTextColor(getResources().getColor(R.color.black_overlay));
		// When the event asks for a trump choice the pass button is hidden, so the player must
		// choose.
		if (e.isTrumpChoice())
			nofirmesButton.setVisibility(View.GONE);

		menosButton.setOnClickListener(new SubastaMenosListener(
				this, numBazas, e, menosButton, masButton));

		masButton.setOnClickListener(new SubastaMasListener(
				this, numBazas, e, masButton, menosButton));

		paloButton.setOnClickListener(new SubastaPinteListener(
				this, okButton, paloButton));

		okButton.setOnClickListener(new SubastaOkListener(this, e, view));

		nofirmesButton.setOnClickListener(new SubastaNoListener(
				this, e, view));
	}

	// Caso EVENTO DE INICIO DE RONDA
	// Nombrar ronda y subronda
	private void onRoundStart(RoundStartEvent e) {
		// Definir el nombre de la mano
		roundName.setText(e.getRoundName());
		subRoundName.setText(e.getSubRoundName());
		// Resource 0 clears the suit icon until the suit is known for this round.
		suitIcon.setImageResource(0);

		// Borrar los marcadores
		seatPanel.reset();

		Toast.makeText(this, e.getRoundName() + " " + e.getSubRoundName(),
				speed * moveDelayFactor).show();

		// Mano de ocho cartas con carta de pinte
		boolean trumpInHand = e.getHands()[0].size() == 8 && e.getTrumpCard() != null;

		// Origen de las cartas y diferencial de posición
		int originX = deckOrigin[0];
		// Trump is treated as in the human's hand only when hands have 8 cards, because five seats
		// of 8 cards use all 40 deck cards and none is left to show it.
		int originY = deckOrigin[1];

		// Crear y colocar las CardImageView iniciales en el centro
		int cardOffsetX = cardWidth / 8;
		int cardOffsetY = cardHeight / 8;
		// The deck is always 40 views, drawn face down.
		int cardCount = 40;

		for (int i = 0; i < cardCount; i++) {
			CardImageView cardView = new CardImageView(this);
			cardView.showBack();

			// Colocarla en el origen y diferencial de posición
			int x = originX - cardOffsetX * i / cardCount;
			// Each card is shifted up and left by a fraction of one eighth of the card size; with
			// a card 80 px wide the offset is 10 px, so card 39 sits 10 * 39 / 40 = 9 px left of
			// the origin.
			int y = originY - cardOffsetY * i / cardCount;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					cardWidth, cardHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.setMargins(x, y, 0, 0);
			cardView.setLayoutParams(params);

			// Añadirla a la mesa
			table.addView(cardView);
			// The last view added is the top of the deck, which DealTask takes first.
			animatingCards.add(cardView);
		}

		// Sonido de barajar
		if (soundEnabled) {
			playSound(SOUND_SHUFFLE);
		}

		// Marcar en el panel al jugador anterior al que empieza
		seatPanel.setDealerBorder(
				(e.getFirstPlayer() + seats.length - 1) % seats.length);

		// Actualizar el icono del palo en el centro
		if (e.getTrumpCard() != null) {
			// El palo se muestra más tarde
		} else {
			// An auction round has no suit until the auction is won, so the icon is set later by
			// onAuctionWon; other rounds without a trump card show their suit, or the no-suit
			// image for null.
			if (!e.getRoundName().equals("SUBASTA")) {
				updateSuitIcon(e.getSuit());
			}
		}

		// Deals seats times hand size cards starting from the top index; for 8-card hands that is
		// 40 cards, the whole deck. The dealer border marks the seat before the first player, so
		// with first player 0 it goes to seat 4.
		handler.postDelayed(new DealTask(
				this, animatingCards.size() - 1, seats.length
						* e.getHands()[0].size(), e.getFirstPlayer(), e.getTrumpCard(),
				trumpInHand, e), speed * moveDelayFactor);

	}

	/**
	 * Speed is read here so every delay after this event uses the configured value; the chain then
	 * continues at once.
	 */
	private void onSettings(SettingsEvent e) {
		// Configura algunos settings de partida
		speed = GameConfig.getInstance().getSpeed();
		processNextEvent();
	}

	/**
	 * A null bid means the player passed, so the marker is cleared instead of showing a trick
	 * count.
	 */
	private void onAuctionBid(AuctionBidEvent bidEvent) {
		// Mostrar la apuesta del jugador
		if (bidEvent.getPlayer() == 0) {

			if (bidEvent.getBid() == null) {
				// Sin apuesta: limpiar el marcador
				seatPanel.clearBet(bidEvent.getPlayer());
			} else {
				seatPanel.setBet(bidEvent.getPlayer(),
						bidEvent.getBid().getTricks());
			}

			// Continuar tras un retardo
			handler.postDelayed(new HumanAuctionBidTask(this),
					speed * moveDelayFactor);
		} else {

			// Marcar el turno y tocar el cante
			seatPanel.setCurrentPlayer(bidEvent.getPlayer(),
					bidEvent.isMano());
			if (soundEnabled)
				playSound(SOUND_CALL);

			if (bidEvent.getBid() == null) {
				// Sin apuesta: limpiar el marcador
				seatPanel.clearBet(bidEvent.getPlayer());
			} else {
				seatPanel.setBet(bidEvent.getPlayer(),
						bidEvent.getBid().getTricks());
			}

			handler.postDelayed(new BotAuctionBidTask(this),
					speed * moveDelayFactor);
		}
	}

	// Reproduce un sonido en el volumen actual
	private void playSound(int id) {
		// Volume is a fraction of the music stream's current level, so 7 of 15 plays at about 0.47
		// on both channels.
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;
		soundPool.play(soundIds[id], volume, volume, 1, 0, 1f);
	}

	// Puntos del pochómetro según el puesto, el tipo de brileren y el modo
	private int pochometroPoints(int rank) {

		// Points depend on the game mode and on the config mode, which only takes values 1 and 2
		// here; "Mi brileren", any other mode and ranks outside 1 to 5 all fall through to 0. For
		// "Olímpica" with mode 2, third place gives 8.
		String tipo = GameConfig.getInstance().getGameMode();
		int modo = GameConfig.getInstance().getMode();

		if (tipo.equals("Corta") && modo == 1) {
			switch (rank) {
			case 1:
				return 6;
			case 2:
				return 4;
			case 3:
				return 2;
			case 4:
				return 1;
			case 5:
				return 0;
			}
		} else if (tipo.equals("Corta") && modo == 2) {
			switch (rank) {
			case 1:
				return 8;
			case 2:
				return 5;
			case 3:
				return 3;
			case 4:
				return 1;
			case 5:
				return 0;
			}
		} else if (tipo.equals("Normal") && modo == 1) {
			switch (rank) {
			case 1:
				return 8;
			case 2:
				return 5;
			case 3:
				return 3;
			case 4:
				return 2;
			case 5:
				return 0;
			}
		} else if (tipo.equals("Normal") && modo == 2) {
			switch (rank) {
			case 1:
				return 12;
			case 2:
				return 8;
			case 3:
				return 4;
			case 4:
				return 2;
			case 5:
				return 0;
			}
		} else if (tipo.equals("Olímpica") && modo == 1) {
			switch (rank) {
			case 1:
				return 12;
			case 2:
				return 8;
			case 3:
				return 5;
			case 4:
				return 2;
			case 5:
				return 0;
			}
		} else if (tipo.equals("Olímpica") && modo == 2) {
			switch (rank) {
			case 1:
				return 18;
			case 2:
				return 12;
			case 3:
				return 8;
			case 4:
				return 3;
			case 5:
				return 0;
			}
		}

		return 0;
	}

	// Coloca el icono del palo en el panel central
	private void updateSuitIcon(Suit suit) {
		// A null suit means a round without trump and shows the no-suit image; the four suits map
		// to their own images.
		if (suit == null) {
			suitIcon.setImageResource(R.drawable.sin_palo);
		} else if (suit == Suit.OROS) {
			suitIcon.setImageResource(R.drawable.pinte_oros);
		} else if (suit == Suit.COPAS) {
			suitIcon.setImageResource(R.drawable.pinte_copas);
		} else if (suit == Suit.ESPADAS) {
			suitIcon.setImageResource(R.drawable.pinte_espadas);
		} else if (suit == Suit.BASTOS) {
			suitIcon.setImageResource(R.drawable.pinte_bastos);
		}
	}

	// ===============================================
	// Logros y marcadores
	// ===============================================

	private void showHito(String text) {

		// When h() returns false the milestone is only announced in a toast and its flag waits in
		// the stats; otherwise all pending flags are sent through reportAchievements.
		if (!h()) {
			Toast.makeText(this, "Hito: " + text, Toast.LENGTH_LONG).show();
		} else {
			// Reportar logros en linea
			reportAchievements();
		}

	}

	/**
	 * When h() returns false the stats are only saved locally with their flags still set;
	 * otherwise each pending item is sent, its flag cleared, the stats marked synced and saved.
	 */
	final void reportAchievements() {

		if (!h()) {
			stats.save(this);
		} else {

			// Each milestone flag is passed with its string id and g(), then cleared so the same
			// milestone is not sent again on the next call.
			if (stats.hitoBazasCuatro) {
				com.google.android.gms.games.c.g.a(
						g(),
						getString(R.string.hito_bazas_cuatro));
				stats.hitoBazasCuatro = false;
			}

			if (stats.hitoBazasCinco) {
				com.google.android.gms.games.c.g.a(
						g(),
						getString(R.string.hito_bazas_cinco));
				stats.hitoBazasCinco = false;
			}

			if (stats.hitoBazasSeis) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_bazas_seis));
				stats.hitoBazasSeis = false;
			}

			if (stats.hitoBazasSiete) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_bazas_siete));
				stats.hitoBazasSiete = false;
			}

			if (stats.hitoBazasOcho) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_bazas_ocho));
				stats.hitoBazasOcho = false;
			}

			if (stats.hitoRachaCinco) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_racha_cinco));
				stats.hitoRachaCinco = false;
			}

			if (stats.hitoRachaDiez) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_racha_diez));
				stats.hitoRachaDiez = false;
			}

			if (stats.hitoRachaVeinte) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_racha_veinte));
				stats.hitoRachaVeinte = false;
			}

			if (stats.hitoRachaFallosCinco) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_racha_fallos_cinco));
				stats.hitoRachaFallosCinco = false;
			}

			if (stats.hitoRachaFallosDiez) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_racha_fallos_diez));
				stats.hitoRachaFallosDiez = false;
			}

			if (stats.hitoMuchosFallosMano) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_muchos_fallos_mano));
				stats.hitoMuchosFallosMano = false;
			}

			if (stats.hitoPartidaCero) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_partida_cero));
				stats.hitoPartidaCero = false;
			}

			if (stats.hitoGanarEmpatePuntos) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_empate_puntos));
				stats.hitoGanarEmpatePuntos = false;
			}

			if (stats.hitoGanarDoscientosPuntos) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_doscientos_puntos));
				stats.hitoGanarDoscientosPuntos = false;
			}

			// Pending wins are sent to all four win-count ids at once with the same increment,
			// then zeroed, so each win is reported exactly once.
			if (stats.unreportedWins > 0) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_diez_partidas),
						stats.unreportedWins);
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_cincuenta_partidas),
						stats.unreportedWins);
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_doscientas_partidas),
						stats.unreportedWins);
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_mil_partidas),
						stats.unreportedWins);
				stats.unreportedWins = 0;
			}

			// Score totals are sent on every call while positive, not only when they change.
			if (stats.pochometro > 0) {
				com.google.android.gms.games.c.j.a(g(),
						getString(R.string.marcador_pochometro),
						stats.pochometro);
			}

			if (stats.totalGameScore > 0) {
				com.google.android.gms.games.c.j.a(
						g(),
						getString(R.string.marcador_puntos_totales),
						stats.totalGameScore);
			}

			if (stats.bestShortScore > 0) {
				com.google.android.gms.games.c.j.a(g(),
						getString(R.string.marcador_puntos_brileren_corta),
						stats.bestShortScore);
			}

			if (stats.bestNormalScore > 0) {
				com.google.android.gms.games.c.j.a(g(),
						getString(R.string.marcador_puntos_brileren_normal),
						stats.bestNormalScore);
			}

			if (stats.bestOlympicScore > 0) {
				com.google.android.gms.games.c.j.a(
						g(),
						getString(R.string.marcador_puntos_brileren_olimpica),
						stats.bestOlympicScore);
			}

			// Marked synced only in this branch; the local-only branch leaves synced as it was, so
			// z_ will try again.
			stats.synced = true;
			stats.save(this);
		}
	}

	/**
	 * Loading is asynchronous; isLoaded in showAd and onResume tells whether a loaded ad is ready.
	 */
	private void loadAd() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	final void showAd() {

		// The timer and the stored time reset only when an ad is really shown; if none is ready
		// the interval stays exceeded and the next round end tries again.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			adTimer = new Date();
			adTimeMs = 0;
		}

		// Loads a new ad after each attempt, shown or not, so one can be ready at the next check.
		loadAd();

	}

	// ===============================================
	// Eventos de teclado y ciclo de vida de la aplicación
	// ===============================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed and asks for confirmation; other keys keep their default
		// handling.
		boolean handled;

		// Atrapar el botón de retorno
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String message = (String) this.getResources().getText(
					R.string.really_quit);
			// The negative button is the one that leaves; the positive cancel button only closes
			// the dialog.
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.quit)
					.setMessage(message)
					.setNegativeButton(R.string.salir,
							new ExitDialogListener(this))
					.setPositiveButton(R.string.cancelar, null)
					.show();
			handled = true;
		} else {
			// Resto de teclas: comportamiento por defecto
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// Acumular el tiempo transcurrido desde el último anuncio
		Date now = new Date();
		// Time since the last resume is stored, so ad timing counts only time spent in the
		// foreground.
		adTimeMs = adTimeMs + now.getTime() - adTimer.getTime();
		super.onPause();
	}

	@Override
	protected void onResume() {

		// Cargar un anuncio si no hay uno listo
		super.onResume();
		if (!interstitialAd.isLoaded()) {
			loadAd();
		}
		// Starts a new foreground interval; onPause and onRoundEnd measure from here.
		adTimer = new Date();
	}

	/**
	 * Counts the game as abandoned when it did not reach the game-end handler, adding the points
	 * the human had on the panel, then reports and sends an analytics event.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Partida abandonada si no terminó
		if (!gameFinished) {

			stats.abandonedGames++;

			// Estadisticas por modalidad de juego
			String gameType = GameConfig.getInstance().getGameMode();

			if (gameType.equals("Corta")) {
				stats.shortAbandoned++;
			} else if (gameType.equals("Normal")) {
				stats.normalAbandoned++;
			} else if (gameType.equals("Olímpica")) {
				stats.olympicAbandoned++;
			} else if (gameType.equals("Mi brileren")) {
				stats.brilerenAbandoned++;
			}

			// Sumar los puntos conseguidos hasta el abandono
			stats.totalGameScore = stats.totalGameScore + seatPanel.getPoints(0);

			// Reportar logros
			reportAchievements();

			// Set before the tracker call so a repeat call cannot count the same abandon twice.
			gameFinished = true;

			// Enviar estadística Google Analytics
			((BrilerenApp) getApplication()).getTracker().a(
					new com.google.android.gms.a.g().a("Brileren").b("Fin de la partida")
							.c("El jugador se desconectó (abandona la partida)").a());
		}
		finish(); // Cerrar la brileren

	}

	// ===============================================
	// Utilidades de la clase
	// ===============================================

	// Asignar los componentes de la vista a sus respectivas variables y crear
	// los asientos
	private void bindViews() {

		// Asignar una altura y anchura para las cartas según el tamaño de
		// pantalla donde se abre. Mediante el uso de dpi se normaliza el
		// resultado de la misma forma para móvil y para tablet.
		float scale = getResources().getDisplayMetrics().density;
		final int alto = getResources().getInteger(R.integer.alto_carta_dp);
		final int ancho = getResources().getInteger(R.integer.ancho_carta_dp);

		// Card size in pixels is the dp value times the screen density; 90 dp at density 2.0 gives
		// 180 px.
		cardHeight = (int) (alto * scale);
		cardWidth = (int) (ancho * scale);

		// Centro de la mesa
		table = (RelativeLayout) findViewById(R.id.mesa);
		felt = (RelativeLayout) findViewById(R.id.tapete_layout);
		feltView = (ImageView) findViewById(R.id.tapete_view);
		roundName = (TextView) findViewById(R.id.nombre_ronda);
		subRoundName = (TextView) findViewById(R.id.nombre_subronda);
		suitIcon = (ImageView) findViewById(R.id.pinte);

		// Jugadores (panel superior)
		RelativeLayout[] markers = new RelativeLayout[]{
				(RelativeLayout) findViewById(R.id.marcador_J0),
				(RelativeLayout) findViewById(R.id.marcador_J1),
				(RelativeLayout) findViewById(R.id.marcador_J2),
				(RelativeLayout) findViewById(R.id.marcador_J3),
				(RelativeLayout) findViewById(R.id.marcador_J4)};
		// Marker panels are passed in seat order 0 to 4, so panel indexes match engine player
		// numbers.
		seatPanel = new PlayerPanels(this, markers);

		// Crear los asientos de cada jugador (las manos)
		seats = new CardLayout[5];
		// The human hand also gets the felt view, unlike the bot hands.
		hand = new HumanHandLayout(
				(LinearLayout) findViewById(R.id.cartas_jugador),
				feltView, this);
		seats[0] = hand;
		// Bot seats are numbered 1 to 4 clockwise from the right: right, top right, top left and
		// left.
		seats[1] = new HandLayout(
				(LinearLayout) findViewById(R.id.cartas_derecha), this, 1);
		seats[2] = new HandLayout(
				(LinearLayout) findViewById(R.id.cartas_arriba_der), this, 2);
		seats[3] = new HandLayout(
				(LinearLayout) findViewById(R.id.cartas_arriba_izq), this, 3);
		seats[4] = new HandLayout(
				(LinearLayout) findViewById(R.id.cartas_izquierda), this, 4);

		// Crear el espacio de cartas en la mesa
		cardViews = new CardImageView[5];
		// Created empty here; onRoundStart fills it with the deck views.
		animatingCards = new ArrayList<CardImageView>();

	}

	// Sitúa los jugadores y cartas en sus posiciones iniciales
	final void computePositions() {

		// Colocar los asientos de los bots
		seatX = new int[5];
		seatY = new int[5];

		// Recoger posición x,y del tapete y sus dimensiones
		int[] positionTapete = new int[2];
		// All positions are window coordinates of the felt, which only hold real values after
		// layout, hence the call from LayoutListener.
		feltView.getLocationInWindow(positionTapete);
		int[] dimensionsTapete = new int[2];
		dimensionsTapete[0] = feltView.getWidth();
		dimensionsTapete[1] = feltView.getHeight();

		// Los cálculos serán relativos a la posición del tapete en pantalla
		seatX[0] = positionTapete[0] + dimensionsTapete[0] / 2 - cardWidth / 3;
		// Each seat's card spot is placed around the felt centre; seat 0 sits a third of a card
		// left of centre and slightly above it, the two upper seats one card above it.
		seatY[0] = positionTapete[1] + dimensionsTapete[1] / 2 - cardHeight / 14;

		seatX[1] = positionTapete[0] + dimensionsTapete[0] * 2 / 3;
		seatY[1] = positionTapete[1] + dimensionsTapete[1] / 2 - cardHeight / 2 - cardWidth
				/ 12 + cardHeight;

		seatX[2] = positionTapete[0] + dimensionsTapete[0] * 2 / 3 - cardWidth * 3 / 4;
		seatY[2] = positionTapete[1] + dimensionsTapete[1] / 2 - cardHeight + cardHeight / 14;

		seatX[3] = positionTapete[0] + dimensionsTapete[0] / 3 - cardWidth * 3 / 4;
		seatY[3] = positionTapete[1] + dimensionsTapete[1] / 2 - cardHeight + cardHeight / 14;

		seatX[4] = positionTapete[0] + dimensionsTapete[0] / 3 - cardWidth * 3 / 2 + cardWidth
				/ 3;
		seatY[4] = positionTapete[1] + dimensionsTapete[1] / 2 - cardHeight / 2 - cardWidth
				/ 12 + cardHeight;

		// Colocar el origen del mazo
		deckOrigin = new int[2];
		// Centres one card on the felt; a felt at (100, 200) of 600 by 400 with a 60 by 90 card
		// gives (370, 355).
		deckOrigin[0] = positionTapete[0] + dimensionsTapete[0] / 2 - cardWidth / 2;
		deckOrigin[1] = positionTapete[1] + dimensionsTapete[1] / 2 - cardHeight / 2;

		// Posiciones fuera de la mesa de cada jugador
		tableX = new int[5];
		tableY = new int[5];

		// Destinations lie just outside the table edge on each seat's side: below for seat 0,
		// beyond the right and left edges for seats 1 and 4, above for seats 2 and 3.
		tableX[0] = table.getWidth() / 2 - cardWidth / 2;
		tableY[0] = table.getHeight();

		tableX[1] = table.getWidth();
		tableY[1] = table.getHeight() / 2 - cardWidth;

		tableX[2] = table.getWidth() * 5 / 6 - cardWidth / 2;
		tableY[2] = -cardHeight;

		tableX[3] = table.getWidth() / 6 - cardWidth / 2;
		tableY[3] = -cardHeight;

		tableX[4] = -cardWidth;
		tableY[4] = table.getHeight() / 2 - cardWidth;

	}

	// ===============================================
	// Métodos de inicialización al empezar el juego
	// ===============================================

	// Preparar la partida
	final void startGame() {

		// Inicializar la configuración de la app
		new GameConfig(this);
		// The GameConfig instance is constructed before any getInstance call in this method.
		soundEnabled = GameConfig.getInstance().isSoundOn();

		// Inicializar el motor de juego
		game = new GameSession();
		// Players are added in seat order, the human first, so the engine's player numbers match
		// the seat indexes.
		HumanPlayer humanPlayer = new HumanPlayer(
				GameConfig.getInstance().getPlayerName(0));
		game.addPlayer(humanPlayer);

		// Crear los jugadores virtuales
		try {
			// If one bot cannot be created its stack trace is printed and the bots after it in
			// this block are not added.
			game.addPlayer(new BotPlayer(GameConfig.getInstance()
					.getPlayerName(1), GameConfig.getInstance().getStrategyName(1)));
			game.addPlayer(new BotPlayer(GameConfig.getInstance()
					.getPlayerName(2), GameConfig.getInstance().getStrategyName(2)));
			game.addPlayer(new BotPlayer(GameConfig.getInstance()
					.getPlayerName(3), GameConfig.getInstance().getStrategyName(3)));
			game.addPlayer(new BotPlayer(GameConfig.getInstance()
					.getPlayerName(4), GameConfig.getInstance().getStrategyName(4)));
		} catch (InstantiationException error) {
			error.printStackTrace();
		} catch (IllegalAccessException error) {
			error.printStackTrace();
		} catch (ClassNotFoundException error) {
			error.printStackTrace();
		}

		// Nombrar los jugadores
		((TextView) findViewById(R.id.nombre_J1))
				.setText(GameConfig.getInstance().getPlayerName(1));
		((TextView) findViewById(R.id.nombre_J2))
				.setText(GameConfig.getInstance().getPlayerName(2));
		((TextView) findViewById(R.id.nombre_J3))
				.setText(GameConfig.getInstance().getPlayerName(3));
		((TextView) findViewById(R.id.nombre_J4))
				.setText(GameConfig.getInstance().getPlayerName(4));
		// The names are passed in seat order to match the marker panels.
		seatPanel.setNames(new String[] { GameConfig.getInstance().getPlayerName(0),
				GameConfig.getInstance().getPlayerName(1), GameConfig.getInstance().getPlayerName(2),
				GameConfig.getInstance().getPlayerName(3), GameConfig.getInstance().getPlayerName(4) });
		// The human player gets the engine as its view only after all players are added, and
		// before game.startGame().
		humanPlayer.setView(game);

		// Empezar el juego
		game.startGame();

		// Enviar estadísticas a Google Analytics
		((BrilerenApp) getApplication()).getTracker().a(
				new com.google.android.gms.a.g().a("Brileren").b("Nueva brileren")
						.c(GameConfig.getInstance().getGameMode() + " (" +
								GameConfig.getInstance().getModeName() + ")").a());

		// Cargar los sonidos o continuar con el juego
		if (soundEnabled) {
			// With sound on, the first event waits until every sound has loaded; with sound off
			// the chain starts at once.
			loadSounds();
		} else {
			processNextEvent();
		}

	}

	private void loadSounds() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The sounds use the music stream, matching the volume control stream and playSound's
		// volume.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		int[] sounds = new int[SOUND_COUNT];
		soundIds = new int[SOUND_COUNT];

		// Preparar los sonidos
		sounds[SOUND_SHUFFLE] = R.raw.barajeo;
		sounds[SOUND_DEAL] = R.raw.reparte_carta;
		sounds[SOUND_PLAY] = R.raw.echar_carta;
		sounds[SOUND_TURN] = R.raw.turno;
		sounds[SOUND_TRICK] = R.raw.baza;
		sounds[SOUND_CALL] = R.raw.cante;
		sounds[SOUND_GAME_END] = R.raw.fin_juego;
		sounds[SOUND_WIN] = R.raw.gana;
		sounds[SOUND_LOSE] = R.raw.pierde;

		// Cargar los sonidos
		loadSound(SOUND_SHUFFLE, sounds); // Luego sigue con los demás

	}

	/**
	 * The listener is replaced before each load so the completion callback knows which index has
	 * just finished.
	 */
	private void loadSound(int i, int[] sounds) {
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(
				this, i, sounds));
		soundIds[i] = soundPool.load(this, sounds[i], 1);
	}

	@Override
	public void onStart() {
		super.onStart();
		((BrilerenApp) getApplication()).getTracker();
		com.google.android.gms.a.c.a((Context) this).a(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.android.gms.a.c.a((Context) this).c(this);
	}

	@Override
	public void y_() {
	}

	/**
	 * Publishes achievements and scores only when the stats are not yet synced, and tells the user
	 * they will appear soon.
	 */
	@Override
	public void z_() {
		// Publicar los logros pendientes
		if (!stats.isSynced()) {
			reportAchievements();
			Toast.makeText(
					BrilerenActivity.this,
					"Tus logros y puntuaciones se publicarán enseguida",
					Toast.LENGTH_LONG).show();
		}
	}

	// ===============================================
	// Tareas y escuchadores de la partida
	// ===============================================

	// Pide el siguiente evento del motor: continúa la cadena una vez
	static class NextEventTask implements Runnable {
		/**
		 * Holds the activity so the task can continue the event chain when the handler runs it.
		 */
		final BrilerenActivity a;

		NextEventTask(BrilerenActivity a) {
			this.a = a;
		}

		@Override
		public void run() {
			a.processNextEvent();
		}
	}

	/**
	 * The subclasses below differ only in name; each one just calls processNextEvent when it runs.
	 */
	static final class RetryTask extends NextEventTask {
		RetryTask(BrilerenActivity a) {
			super(a);
		}
	}

	static final class HumanBetTask extends NextEventTask {
		HumanBetTask(BrilerenActivity a) {
			super(a);
		}
	}

	/**
	 * The event argument is accepted but not stored.
	 */
	static final class BotBetTask extends NextEventTask {
		BotBetTask(BrilerenActivity a, BetEvent e) {
			super(a);
		}
	}

	static final class HumanCardTask extends NextEventTask {
		HumanCardTask(BrilerenActivity a) {
			super(a);
		}
	}

	static final class BotCardTask extends NextEventTask {
		BotCardTask(BrilerenActivity a) {
			super(a);
		}
	}

	static final class HumanAuctionBidTask extends NextEventTask {
		HumanAuctionBidTask(BrilerenActivity a) {
			super(a);
		}
	}

	static final class BotAuctionBidTask extends NextEventTask {
		BotAuctionBidTask(BrilerenActivity a) {
			super(a);
		}
	}

	// Con el tapete ya medido: coloca los asientos y empieza la partida
	static final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		/**
		 * Runs once: it removes itself first so later layout passes do not place the seats or
		 * start the game again.
		 */
		private final BrilerenActivity a;

		LayoutListener(BrilerenActivity a) {
			this.a = a;
		}

		@Override
		public void onGlobalLayout() {
			a.removeLayoutListenerApi16(a.feltView.getViewTreeObserver(), this);
			// Positions must be computed before the seats are prepared and the game starts, since
			// both the dealing and the card animations read them.
			a.computePositions();
			for (CardLayout seat : a.seats) {
				seat.prepare();
			}
			a.startGame();
		}
	}

	// Reparte una carta del mazo por vez y, al final, entrega las cartas a los asientos
	static final class DealTask implements Runnable {
		/**
		 * Posts itself once per card, so a whole deal is one task object stepping through the
		 * deck.
		 */
		private final BrilerenActivity a;
		/**
		 * Index of the next deck view to deal, counting down from the top; what is left after the
		 * deal is the rest of the deck.
		 */
		private int index;
		/**
		 * Cards still to deal; with five seats and 7-card hands it starts at 35.
		 */
		private int remaining;
		/**
		 * Seat receiving the next card, starting at the round's first player and wrapping after
		 * seat 4.
		 */
		private int player;
		private final Card trumpCard;
		private final boolean trumpInHand;
		private final RoundStartEvent e;
		/**
		 * One list per seat collecting its dealt views in order, handed to the seat when the deal
		 * ends.
		 */
		private final List<List<CardImageView>> dealt = new ArrayList<List<CardImageView>>();

		DealTask(BrilerenActivity a, int index, int remaining, int player, Card trumpCard,
				boolean trumpInHand, RoundStartEvent e) {
			this.a = a;
			this.index = index;
			this.remaining = remaining;
			this.player = player;
			this.trumpCard = trumpCard;
			this.trumpInHand = trumpInHand;
			this.e = e;
			for (int i = 0; i < a.seats.length; i++) {
				dealt.add(new ArrayList<CardImageView>());
			}
		}

		@Override
		public void run() {
			if (remaining > 0) {
				// Takes the current top deck view and moves the index down; with 8-card hands the
				// last card taken is index 0 and the index ends at -1.
				CardImageView cardView = a.animatingCards.get(index--);
				List<CardImageView> seatCards = dealt.get(player);
				// The target spot depends on the seat's final hand size and how many cards it
				// already has, so each card lands in its slot.
				int[] location = a.seats[player].computePosition(e.getHands()[player].size(),
						seatCards.size());
				a.animateCardMove(cardView, player, location, a.speed * a.dealDelayFactor);
				seatCards.add(cardView);
				if (a.soundEnabled) {
					a.playSound(a.SOUND_DEAL);
				}
				// With first player 2 the cards go to seats 2, 3, 4, 0, 1, 2 and so on.
				player = (player + 1) % a.seats.length;
				remaining--;
				a.handler.postDelayed(this, a.speed * a.dealDelayFactor);
			} else {
				// Seats take their views only when the deal has finished, so no seat works with a
				// half-dealt hand.
				for (int i = 0; i < a.seats.length; i++) {
					a.seats[i].setViews(dealt.get(i));
				}
				// Called with the human's hand for the round, after the views were given to seat
				// 0.
				a.hand.hideAll(e.getHands()[0]);
				// La carta de pinte se descubre en lo alto del mazo, si queda mazo
				if (trumpCard != null) {
					// The trump is shown face up on the top remaining deck view only if it is not
					// in a hand and a card is left; with 7-card hands index 4 is the top card
					// left.
					if (!trumpInHand && index >= 0) {
						a.animatingCards.get(index).setCarta(trumpCard);
					}
					a.updateSuitIcon(trumpCard.getSuit());
				}
				// Continues the chain only when the deal is complete.
				a.processNextEvent();
			}
		}
	}

	// Marca la baza al ganador
	static final class TrickTask implements Runnable {
		/**
		 * Plays the trick sound and adds one trick to the winner's marker.
		 */
		private final BrilerenActivity a;
		private final TrickEndEvent e;

		TrickTask(BrilerenActivity a, TrickEndEvent e) {
			this.a = a;
			this.e = e;
		}

		@Override
		public void run() {
			if (a.soundEnabled) {
				a.playSound(a.SOUND_TRICK);
			}
			a.seatPanel.addTrick(e.getWinner());
		}
	}

	// Lleva las cartas de la baza hacia el borde del ganador
	static final class TrickCardTask implements Runnable {
		private final BrilerenActivity a;
		private final TrickEndEvent e;

		TrickCardTask(BrilerenActivity a, TrickEndEvent e) {
			this.a = a;
			this.e = e;
		}

		@Override
		public void run() {
			// Moves every played card to the winner's off-table spot, lasting the gap between the
			// move and end delays, so the views are still on screen until TrickEndTask removes
			// them.
			int winner = e.getWinner();
			int[] location = { a.tableX[winner], a.tableY[winner] };
			for (CardImageView cardView : a.cardViews) {
				if (cardView != null) {
					a.animateCardMove(cardView, winner, location,
							a.speed * (a.endDelayFactor - a.moveDelayFactor));
				}
			}
		}
	}

	// Retira la baza de la mesa y sigue
	static final class TrickEndTask implements Runnable {
		private final BrilerenActivity a;

		TrickEndTask(BrilerenActivity a) {
			this.a = a;
		}

		@Override
		public void run() {
			// Removes and clears every slot, including empty ones, so the next trick starts with
			// all slots null.
			for (int i = 0; i < a.cardViews.length; i++) {
				a.table.removeView(a.cardViews[i]);
				a.cardViews[i] = null;
			}
			a.processNextEvent();
		}
	}

	// Fin de la mano aceptado: puntos al marcador, fuera el mazo sobrante, y sigue
	static final class HandDialogListener implements DialogInterface.OnClickListener {
		private final BrilerenActivity a;
		private final Scoreboard scores;

		HandDialogListener(BrilerenActivity a, Scoreboard scores) {
			this.a = a;
			this.scores = scores;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Each player's position in the scoreboard list is used as the panel index for its
			// points.
			List<?> players = scores.getPlayers();
			for (int i = 0; i < players.size(); i++) {
				a.seatPanel.setPoints(i, scores.getScore((Player) players.get(i)));
			}
			// Removes the whole deck, dealt cards included, and empties the list before the next
			// round creates a new one.
			for (CardImageView cardView : a.animatingCards) {
				a.table.removeView(cardView);
			}
			a.animatingCards.clear();
			// The next event is requested only after the dialog is accepted, so the next round
			// waits for the user.
			a.processNextEvent();
		}
	}

	/**
	 * Shows the end-of-hand dialog and its sound after the milestone delay.
	 */
	static final class HandDialogTask implements Runnable {
		private final BrilerenActivity a;
		private final AlertDialog alert;

		HandDialogTask(BrilerenActivity a, AlertDialog alert) {
			this.a = a;
			this.alert = alert;
		}

		@Override
		public void run() {
			alert.show();
			if (a.soundEnabled) {
				a.playSound(a.SOUND_GAME_END);
			}
		}
	}

	/**
	 * Closes the activity from the game-end dialog; gameFinished is already set, so onDestroy
	 * counts no abandon.
	 */
	static final class GameDialogListener implements DialogInterface.OnClickListener {
		private final BrilerenActivity a;

		GameDialogListener(BrilerenActivity a) {
			this.a = a;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			a.finish();
		}
	}

	/**
	 * Shows the game-end dialog after the milestone delay, with the same win and lose sound rules
	 * as the immediate path.
	 */
	static final class GameDialogTask implements Runnable {
		private final BrilerenActivity a;
		private final AlertDialog alert;
		private final Scoreboard playerOrder;
		private final HumanPlayer human;

		GameDialogTask(BrilerenActivity a, AlertDialog alert, Scoreboard playerOrder, HumanPlayer human) {
			this.a = a;
			this.alert = alert;
			this.playerOrder = playerOrder;
			this.human = human;
		}

		@Override
		public void run() {
			alert.show();
			if (a.soundEnabled) {
				if (playerOrder.getWinners().contains(human)) {
					a.playSound(a.SOUND_WIN);
				} else if (playerOrder.getRank(human) == 4 || playerOrder.getRank(human) == 5) {
					a.playSound(a.SOUND_LOSE);
				}
			}
		}
	}

	// Quita del tapete el diálogo, da la respuesta del jugador y sigue
	abstract static class PopupListener implements View.OnClickListener {
		/**
		 * Shared by popup buttons that end an answer: the popup is removed, the answer delivered,
		 * then the chain continues.
		 */
		final BrilerenActivity a;
		private final View popup;

		PopupListener(BrilerenActivity a, View popup) {
			this.a = a;
			this.popup = popup;
		}

		abstract void answer();

		@Override
		public void onClick(View v) {
			a.felt.removeView(popup);
			// The answer is given to the engine before the next event is requested, so that event
			// can reflect it.
			answer();
			a.processNextEvent();
		}
	}

	/**
	 * OK on the auction result popup only closes it and continues; no answer is sent.
	 */
	static final class FinSubastaOkListener extends PopupListener {
		FinSubastaOkListener(BrilerenActivity a, AuctionWonEvent e, View popup) {
			super(a, popup);
		}

		@Override
		void answer() {
		}
	}

	// Botones - y + de la apuesta: muestran la apuesta y validan los botones
	abstract static class ApuestaListener implements View.OnClickListener {
		/**
		 * Shared by the bet minus and plus buttons, which keep the count in the activity's bid
		 * field.
		 */
		final BrilerenActivity a;
		private final TextView numBazas;
		private final View menos;
		private final View mas;
		final BidPromptEvent e;
		private final Button ok;

		ApuestaListener(BrilerenActivity a, TextView numBazas, View menos, View mas, BidPromptEvent e,
				Button ok) {
			this.a = a;
			this.numBazas = numBazas;
			this.menos = menos;
			this.mas = mas;
			this.e = e;
			this.ok = ok;
		}

		@SuppressWarnings("deprecation")
		void showBid() {
			numBazas.setText(String.valueOf(a.bid));
			// Minus is enabled above 0 and plus below the round's limit; with a limit of 3, plus
			// turns off at 3.
			menos.setEnabled(a.bid > 0);
			mas.setEnabled(a.bid < e.getRound());
			// OK is disabled and greyed only on the forbidden count; with forbidden 2, counts 0, 1
			// and 3 can be sent.
			ok.setEnabled(a.bid != e.getForbiddenBid());
			ok.setTextColor(a.getResources().getColor(
					a.bid == e.getForbiddenBid() ? R.color.black_overlay : R.color.color_marcador));
		}
	}

	static final class ApuestaMenosListener extends ApuestaListener {
		ApuestaMenosListener(BrilerenActivity a, TextView numBazas, ImageButton menos, ImageButton mas,
				BidPromptEvent e, Button ok) {
			super(a, numBazas, menos, mas, e, ok);
		}

		@Override
		public void onClick(View v) {
			// Clamped at 0, so the count never goes negative even if the button is pressed while
			// disabled.
			a.bid = Math.max(0, a.bid - 1);
			showBid();
		}
	}

	static final class ApuestaMasListener extends ApuestaListener {
		ApuestaMasListener(BrilerenActivity a, TextView numBazas, BidPromptEvent e, ImageButton mas,
				ImageButton menos, Button ok) {
			super(a, numBazas, menos, mas, e, ok);
		}

		@Override
		public void onClick(View v) {
			// Clamped at the round's limit, matching the upper bound used in showBid.
			a.bid = Math.min(e.getRound(), a.bid + 1);
			showBid();
		}
	}

	static final class ApuestaOkListener extends PopupListener {
		private final BidPromptEvent e;

		ApuestaOkListener(BrilerenActivity a, BidPromptEvent e, View popup) {
			super(a, popup);
			this.e = e;
		}

		@Override
		void answer() {
			// Sends the chosen count to the engine listener carried by the prompt.
			e.getListener().betSelected(a.bid);
		}
	}

	// Botones - y + de la subasta, entre la puja mínima y la máxima
	abstract static class SubastaListener implements View.OnClickListener {
		/**
		 * Shared by the auction minus and plus buttons; unlike the bet version it does not touch
		 * OK, which depends only on the suit.
		 */
		final BrilerenActivity a;
		private final TextView numBazas;
		final AuctionPromptEvent e;
		private final View menos;
		private final View mas;

		SubastaListener(BrilerenActivity a, TextView numBazas, AuctionPromptEvent e, View menos, View mas) {
			this.a = a;
			this.numBazas = numBazas;
			this.e = e;
			this.menos = menos;
			this.mas = mas;
		}

		void showBid() {
			numBazas.setText(String.valueOf(a.bid));
			// Minus is enabled above the event's minimum and plus below its maximum.
			menos.setEnabled(a.bid > e.getMinBid());
			mas.setEnabled(a.bid < e.getMaxBid());
		}
	}

	static final class SubastaMenosListener extends SubastaListener {
		SubastaMenosListener(BrilerenActivity a, TextView numBazas, AuctionPromptEvent e, ImageButton menos,
				ImageButton mas) {
			super(a, numBazas, e, menos, mas);
		}

		@Override
		public void onClick(View v) {
			// Clamped to the minimum, so the count stays within the event's range.
			a.bid = Math.max(e.getMinBid(), a.bid - 1);
			showBid();
		}
	}

	static final class SubastaMasListener extends SubastaListener {
		SubastaMasListener(BrilerenActivity a, TextView numBazas, AuctionPromptEvent e, ImageButton mas,
				ImageButton menos) {
			super(a, numBazas, e, menos, mas);
		}

		@Override
		public void onClick(View v) {
			// Clamped to the maximum, the same bound showBid uses.
			a.bid = Math.min(e.getMaxBid(), a.bid + 1);
			showBid();
		}
	}

	// Cambia el palo de pinte: oros, copas, espadas, bastos, y otra vez oros
	static final class SubastaPinteListener implements View.OnClickListener {
		private final BrilerenActivity a;
		private final Button ok;
		private final ImageButton palo;

		SubastaPinteListener(BrilerenActivity a, Button ok, ImageButton palo) {
			this.a = a;
			this.ok = ok;
			this.palo = palo;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// The first press picks the first suit; each later press steps by ordinal modulo 4, so
			// after the fourth it wraps back to the first. The first four Suit constants must be
			// the four playable suits.
			a.auctionSuit = Suit.values()[a.auctionSuit == null ? 0 : (a.auctionSuit.ordinal() + 1) % 4];
			// The icon is looked up by ordinal, so SUIT_ICONS must follow the declaration order of
			// Suit.
			palo.setImageResource(SUIT_ICONS[a.auctionSuit.ordinal()]);
			ok.setEnabled(true);
			ok.setTextColor(a.getResources().getColor(R.color.color_marcador));
		}
	}

	/**
	 * Ordered to match the Suit ordinals used by SubastaPinteListener.
	 */
	private static final int[] SUIT_ICONS = { R.drawable.pinte_oros, R.drawable.pinte_copas,
			R.drawable.pinte_espadas, R.drawable.pinte_bastos };

	static final class SubastaOkListener extends PopupListener {
		private final AuctionPromptEvent e;

		SubastaOkListener(BrilerenActivity a, AuctionPromptEvent e, View popup) {
			super(a, popup);
			this.e = e;
		}

		@Override
		void answer() {
			// OK is only enabled once a suit was chosen, so the bid normally carries a non-null
			// suit.
			Bid bid = new Bid(a.bid, a.auctionSuit);
			if (e.isTrumpChoice()) {
				e.getListener().trumpSelected(bid);
			} else {
				e.getListener().bidSelected(bid);
			}
		}
	}

	static final class SubastaNoListener extends PopupListener {
		private final AuctionPromptEvent e;

		SubastaNoListener(BrilerenActivity a, AuctionPromptEvent e, View popup) {
			super(a, popup);
			this.e = e;
		}

		@Override
		void answer() {
			// Tells the engine the human passes this auction turn.
			e.getListener().turnPassed();
		}
	}

	// "Salir" en el diálogo de abandonar: onDestroy cuenta la partida abandonada
	static final class ExitDialogListener implements DialogInterface.OnClickListener {
		private final BrilerenActivity a;

		ExitDialogListener(BrilerenActivity a) {
			this.a = a;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// All pending tasks and messages are dropped before finishing, so no scheduled step of
			// the game runs once the user has left.
			a.handler.removeCallbacksAndMessages(null);
			a.finish();
		}
	}

	// Carga los sonidos uno tras otro; tras el último empieza la partida
	static final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
		private final BrilerenActivity a;
		private final int i;
		private final int[] sounds;

		SoundLoadListener(BrilerenActivity a, int i, int[] sounds) {
			this.a = a;
			this.i = i;
			this.sounds = sounds;
		}

		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			// Loads the next sound after each completion; after the last index the game's first
			// event is requested.
			if (i + 1 < sounds.length) {
				a.loadSound(i + 1, sounds);
			} else {
				a.processNextEvent();
			}
		}
	}
}
