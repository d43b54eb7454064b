package ixrabex.brileren.actividades;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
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
import ixrabex.brileren.cartas.Card;
import ixrabex.brileren.cartas.Suit;
import ixrabex.brileren.eventos.AuctionPromptEvent;
import ixrabex.brileren.eventos.AuctionWonEvent;
import ixrabex.brileren.eventos.BidPromptEvent;
import ixrabex.brileren.eventos.BidRequestEvent;
import ixrabex.brileren.eventos.DealEvent;
import ixrabex.brileren.eventos.GameEndEvent;
import ixrabex.brileren.eventos.GameEvent;
import ixrabex.brileren.eventos.GameListener;
import ixrabex.brileren.eventos.PlayCardEvent;
import ixrabex.brileren.eventos.RoundEndEvent;
import ixrabex.brileren.eventos.RoundStartEvent;
import ixrabex.brileren.eventos.SettingsEvent;
import ixrabex.brileren.eventos.TrickEndEvent;
import ixrabex.brileren.eventos.TurnEvent;
import ixrabex.brileren.juego.GameRules;
import ixrabex.brileren.juego.PlayerOrder;
import ixrabex.brileren.juego.RoundState;
import ixrabex.brileren.juego.Settings;
import ixrabex.brileren.jugadores.BotPlayer;
import ixrabex.brileren.jugadores.GameControl;
import ixrabex.brileren.jugadores.GameHost;
import ixrabex.brileren.jugadores.GameInput;
import ixrabex.brileren.jugadores.HumanPlayer;
import ixrabex.brileren.jugadores.LocalPlayerFactory;
import ixrabex.brileren.vistas.AuctionView;
import ixrabex.brileren.vistas.CardView;
import ixrabex.brileren.vistas.HandView;
import ixrabex.brileren.vistas.SeatPanel;
import ixrabex.brileren.vistas.SeatView;
import ixrabex.brileren.vistas.SideHandView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Screen for one game. The engine is pulled one event at a time: each handler either calls
 * processNextEvent again directly or posts a delayed task. That keeps a single chain of event
 * pulls, so any new handler must continue the chain exactly once, or the game stalls or runs two
 * loops.
 */
public class BrilerenActivity extends com.google.a.a.a.a implements GameListener {

	// Vistas de los asientos
	SeatPanel seatPanel; // Panel superior
	SeatView[] seats; // Asientos de cada jugador
	HandView hand; // Asiento del jugador humano

	// Centro de la mesa
	RelativeLayout table;
	RelativeLayout felt;
	ImageView feltView;
	ImageView suitIcon;
	private TextView roundName;
	private TextView subRoundName;

	CardView[] cardViews; // Cartas en centro de la mesa
	List<CardView> animatingCards; // Cartas animándose

	// Coordenadas de las vistas de cada jugador
	private int[] seatX, seatY;
	int[] tableX, tableY;
	private int[] deckOrigin; // Origen del mazo

	// Dimensiones de las cartas en píxeles
	private int cardHeight;
	private int cardWidth;

	Handler handler;

	// Sonido y animaciones
	int speed; // Velocidad de las animaciones
	boolean soundEnabled;
	private SoundPool soundPool;
	private int[] soundIds;

	// Datos sobre las partidas del usuario (estadísticas)
	GameStats stats;
	boolean gameFinished;

	// Anuncios
	private InterstitialAd interstitialAd;
	Date adTimer;
	long adTimeMs;

	// motor del juego
	private GameRules game;
	private boolean pinteMode;
	int bid;
	Suit auctionSuit;

	// Factores de retardo, multiplicados por la velocidad de las animaciones
	int bidDelayFactor = 2;
	private int cardDelayFactor = 8; // Retardo en mover una carta al centro
										// de la mesa
	int turnDelayFactor = 15;
	int moveDelayFactor = 18; // Retardo tras cada jugada
	int endDelayFactor = 24; // Retardo en recoger la baza
	private int dialogDelayMs = 1000; // Retardo de los diálogos cuando se
										// muestra un hito

	private final int SOUND_COUNT = 9;

	private final int SOUND_SHUFFLE = 0;
	private final int SOUND_DEAL = 1;
	private final int SOUND_PLAY = 2;
	private final int SOUND_TURN = 3;
	private final int SOUND_TRICK = 4;
	private final int SOUND_CALL = 5;
	private final int SOUND_GAME_END = 6;
	private final int SOUND_WIN = 7;
	private final int SOUND_LOSE = 8;

	private final long AD_INTERVAL_MS = 240000; // intervalo entre anuncios (ms)
	private final long MINUTE_MS = 60000; // un minuto

	// Procesa el siguiente evento del motor del juego
	@Override
	public void processNextEvent() {
		GameEvent event;

		event = game.nextEvent();

		// A null event means the engine has nothing ready yet, so the pull is retried after speed
		// ms instead of busy-looping.
		if (event == null) {
			// Esperar y repetir
			handler.postDelayed(new ClearTableNextTask(this), speed);
		} else if (event instanceof SettingsEvent) {
			onSettings((SettingsEvent) event);
		} else if (event instanceof RoundStartEvent) {
			onRoundStart((RoundStartEvent) event);
		} else if (event instanceof AuctionPromptEvent) {
			onAuctionPrompt((AuctionPromptEvent) event);
		} else if (event instanceof DealEvent) {
			onDeal((DealEvent) event);
		} else if (event instanceof AuctionWonEvent) {
			onAuctionWon((AuctionWonEvent) event);
		} else if (event instanceof BidPromptEvent) {
			onBidPrompt((BidPromptEvent) event);
		} else if (event instanceof TurnEvent) {
			onTurn((TurnEvent) event);
		} else if (event instanceof BidRequestEvent) {
			onBidRequest((BidRequestEvent) event);
		} else if (event instanceof PlayCardEvent) {
			onPlayCard((PlayCardEvent) event);
		} else if (event instanceof TrickEndEvent) {
			onTrickEnd((TrickEndEvent) event);
		} else if (event instanceof RoundEndEvent) {
			onRoundEnd((RoundEndEvent) event);
		} else if (event instanceof GameEndEvent) {
			onGameEnd((GameEndEvent) event);
		} else {
			processNextEvent();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brileren);

		f().b(0);

		// Cargar estadísticas
		stats = new GameStats();
		stats.load(this);
		gameFinished = false;

		// Inicializar el handler
		handler = new Handler();

		bindViews(); // Enlazar con vistas y crear los asientos

		// Crear y configurar el anuncio intersticial
		interstitialAd = new InterstitialAd(this);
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

	@TargetApi(16)
	final void removeLayoutListenerApi16(ViewTreeObserver observer,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		observer.removeOnGlobalLayoutListener(listener);
	}

	// Coloca una carta en la mesa y la anima desde la mano del jugador
	private void dealCard(Card card, int i, int[] location, int animTime) {

		cardViews[i] = new CardView(this);

		RelativeLayout.LayoutParams params;
		if (i == 0 || i == 2 || i == 3) {
			cardViews[i].setCard(card, false);
			params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
		} else {
			cardViews[i].setCard(card, true);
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

			// The translation starts at the offset back to location and ends at 0 on the new
			// margins. Example: location x 100 and fromX 300 give a start delta of -200, so the
			// card slides from 100 to 300.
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
			// RotateAnimation(90, 0) turns around the view's top-left corner. The margin is raised
			// by cardHeight and the start offsets add cardHeight to make up for that pivot, so the
			// rotated card starts over location.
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
			// set up. It was set up rotated at line 231.
			cardViews[i].setCard(card, false);
			cardViews[i].startAnimation(animSet);
		}

	}

	// Anima una carta hasta la posición indicada
	private void animateCardMove(CardView cardView, int i, int[] location,
			int animTime) {
		// Window coordinates are taken before the new layout params are applied. After
		// setLayoutParams the view would already report its destination.
		int[] fromLocation = new int[2];
		cardView.getLocationInWindow(fromLocation);

		RelativeLayout.LayoutParams params;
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
			// A view with no card gets the covered look instead of a face, so cards from a hidden
			// hand animate face down.
			if (cardView.getCarta() != null) {
				cardView.setCard(cardView.getCarta(), true);
			} else {
				cardView.setCartaTapada(true);
			}
			cardView.startAnimation(animSet);
		}
	}

	// tarea temporizada para esperar a generar la siguiente accion del juego
	// depende de si se trata de un jugador humano o virtual
	private void onTurn(TurnEvent e) {
		if (e.getPlayer() == 0) {
			// Marcar el turno
			seatPanel.showTricks(e.getPlayer(), e.getTricks());
			if (e.isTurn())
				seatPanel.highlightHand();

			handler.postDelayed(new PlayCardTask(this), speed
					* moveDelayFactor);
		} else {
			// Marcar el turno, tocar la canta y avanzar
			seatPanel.setTurn(e.getPlayer(), e.isTurn());
			if (soundEnabled)
				playSound(SOUND_CALL);

			seatPanel.showTricks(e.getPlayer(), e.getTricks());

			handler.postDelayed(
					new PlayCardDelayTask(this, e),
					speed * moveDelayFactor);
		}
	}

	/**
	 * Puts the played card in the player's table slot. The old card in that slot is removed first
	 * so that views do not pile up on the table.
	 */
	private void onPlayCard(PlayCardEvent e) {
		int i = e.getPlayer();
		Card card = e.getCard();

		// Borrar posible carta vieja
		if (cardViews[i] != null) {
			table.removeView(cardViews[i]);
		}

		// Eliminar la carta de la mano y animarla hacia el centro de la mesa
		if (i == 0) {
			// For the human, the selected card view from the hand may be reused as the table card.
			cardViews[i] = hand.getSelectedCard();

			// Sin carta seleccionada: animarla desde la mano
			if (cardViews[i] == null) {
				dealCard(card, i, hand.getPlayLocation(), speed
						* cardDelayFactor);
				handler.postDelayed(new ClearTableTask(this),
						speed * cardDelayFactor);
			} else if (cardViews[i].getCarta() != card) {
				// La carta jugada no es la seleccionada
				if (soundEnabled)
					playSound(SOUND_PLAY);

				cardViews[i] = new CardView(this);
				cardViews[i].setCard(card, false);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						cardWidth, cardHeight);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				int cardOffsetX = cardHeight / 8;
				int cardOffsetY = cardWidth / 8;
				Random r = new Random();
				// location starts at zeros, so += simply sets it.
				int[] location = new int[2];
				location[0] += seatX[i] + r.nextInt(cardOffsetX);
				location[1] += seatY[i] + r.nextInt(cardOffsetY);
				params.setMargins(location[0], location[1], 0, 0);

				cardViews[i].setLayoutParams(params);
				table.addView(cardViews[i]);

				processNextEvent();
			} else {
				if (soundEnabled)
					playSound(SOUND_PLAY);

				table.addView(cardViews[i]);

				processNextEvent();
			}
		} else {
			seatPanel.setTurn(i, false);

			// The card location is read before the card leaves the bot's hand view.
			int[] location = ((SideHandView) seats[i]).getCardLocation();
			seats[i].removeCard(card);

			dealCard(card, i, location, speed * cardDelayFactor);
			handler.postDelayed(new ClearTableDelayTask(this),
					speed * cardDelayFactor);
		}
	}

	/**
	 * Lets the human play. The hand gets the playable cards and the cards already on the table,
	 * and it resumes the game after a choice.
	 */
	private void onBidRequest(BidRequestEvent e) {
		// Desmarcar el turno y avisar al jugador
		seatPanel.setTurn(0, false);
		if (soundEnabled) {
			playSound(SOUND_TURN);
		}

		// Habilitar la mano del jugador para que eche carta
		hand.enablePlay(e.getPlayableCards(), e.getTrickCards(),
				BrilerenActivity.this);
	}

	/**
	 * Three steps are posted at rising delays: 8, 18 and 24 times speed. The winner is shown, then
	 * the cards go to the winning pile, then the trick is closed. The order depends on the delay
	 * factors staying in rising order.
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

	@SuppressWarnings("deprecation")
	private void onRoundEnd(RoundEndEvent e) {

		// Enviar evento de fin de ronda
		if (e.isRoundOver()) {
			// Expects a message of the form "...:  NAME  -..." and takes the text between the two
			// separators. If a separator is missing, the [1] index throws
			// ArrayIndexOutOfBoundsException.
			String playerName = e.getMessage().split(":  ")[1].split("  -")[0];
			((BrilerenApp) getApplication()).getTracker().a(
					new com.google.android.gms.a.g().a("Brileren").b("Fin de ronda")
							.c(playerName).a());
		}

		// Limpiar los marcadores
		seatPanel.clearTurns();
		seatPanel.clearBids();

		String message;

		boolean delay = false;

		// Recuperar los datos de la mano terminada
		RoundState state = e.getState();
		PlayerOrder players = e.getOrder();
		message = e.getMessage();
		String roundType = e.getRoundType();

		// El resultado para el jugador humano se encuentra al inicio
		HumanPlayer human = (HumanPlayer) players.getPlayers().get(0);

		// Preparar la vista con los datos de la mano
		AuctionView auctionView = new AuctionView(this);
		auctionView.showRound(state, players);

		// Acumular rachas y fallos para el jugador humano
		if (state.madeBid(human)) { // El jugador cumplió su apuesta
			// Incrementar la racha
			stats.madeStreak++;
			stats.failStreak = 0;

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
			if (stats.madeStreak == 5) {
				stats.hitoRachaCinco = true; // Racha 5
				stats.synced = false;
				showHito(getString(R.string.hito_racha_cinco_texto));
				delay = true;
			}
			if (stats.madeStreak == 10) {
				stats.hitoRachaDiez = true; // Racha 10
				stats.synced = false;
				showHito(getString(R.string.hito_racha_diez_texto));
				delay = true;
			}
			if (stats.madeStreak == 20) {
				stats.hitoRachaVeinte = true; // Racha 20
				stats.synced = false;
				showHito(getString(R.string.hito_racha_veinte_texto));
				delay = true;
			}

		} else {
			// El jugador falló su apuesta
			stats.madeStreak = 0;

			// Incrementar la racha de fallos
			stats.failStreak++;

			// Comprobar una diferencia de tres o más bazas
			if (Math.abs(state.getDifference(human)) >= 3) {
				stats.hitoMuchosFallosMano = true; // Muchos fallos
				stats.synced = false;
				showHito(getString(R.string.hito_muchos_fallos_mano_texto));
				delay = true;
			}

			// Comprobar rachas de fallos
			if (stats.failStreak == 5) {
				stats.hitoRachaFallosCinco = true; // Racha 5 fallos
				stats.synced = false;
				showHito(getString(R.string.hito_racha_fallos_cinco_texto));
				delay = true;
			}
			if (stats.failStreak == 10) {
				stats.hitoRachaFallosDiez = true; // Racha 10 fallos
				stats.synced = false;
				showHito(getString(R.string.hito_racha_fallos_diez_texto));
				delay = true;
			}
		}

		// Manos cumplidas y falladas
		if (state.madeBid(human)) {
			stats.handsMade = stats.handsMade + 1;
			if (pinteMode)
				stats.handsMadePinte = stats.handsMadePinte + 1;
		} else {
			stats.handsFailed = stats.handsFailed + 1;
			if (pinteMode)
				stats.handsFailedPinte = stats.handsFailedPinte + 1;
		}

		stats.handsBid = stats.handsBid + state.getTricksBid(human);
		stats.handsTricks = stats.handsTricks + state.getTricksWon(human);
		stats.handsPoints = stats.handsPoints + state.getPoints(human);

		// Round type names must match the engine's strings exactly, including case, spaces and the
		// accent in ÚLTIMA. An unmatched type is left out of the per-type stats.
		if (roundType.equals("UNO")) {
			if (state.madeBid(human)) {
				stats.unoMade = stats.unoMade + 1;
				if (pinteMode)
					stats.unoMadePinte = stats.unoMadePinte + 1;
			} else {
				stats.unoFailed = stats.unoFailed + 1;
				if (pinteMode)
					stats.unoFailedPinte = stats.unoFailedPinte + 1;
			}

			stats.unoBid = stats.unoBid + state.getTricksBid(human);
			stats.unoTricks = stats.unoTricks + state.getTricksWon(human);
			stats.unoPoints = stats.unoPoints + state.getPoints(human);
		} else if (roundType.equals("SUBIENDO")) {
			if (state.madeBid(human)) {
				stats.subiendoMade = stats.subiendoMade + 1;
				if (pinteMode)
					stats.subiendoMadePinte = stats.subiendoMadePinte + 1;
			} else {
				stats.subiendoFailed = stats.subiendoFailed + 1;
				if (pinteMode)
					stats.subiendoFailedPinte = stats.subiendoFailedPinte + 1;
			}

			stats.subiendoBid = stats.subiendoBid + state.getTricksBid(human);
			stats.subiendoTricks = stats.subiendoTricks + state.getTricksWon(human);
			stats.subiendoPoints = stats.subiendoPoints + state.getPoints(human);
		} else if (roundType.equals("BAJANDO")) {
			if (state.madeBid(human)) {
				stats.bajandoMade = stats.bajandoMade + 1;
				if (pinteMode)
					stats.bajandoMadePinte = stats.bajandoMadePinte + 1;
			} else {
				stats.bajandoFailed = stats.bajandoFailed + 1;
				if (pinteMode)
					stats.bajandoFailedPinte = stats.bajandoFailedPinte + 1;
			}

			stats.bajandoBid = stats.bajandoBid + state.getTricksBid(human);
			stats.bajandoTricks = stats.bajandoTricks + state.getTricksWon(human);
			stats.bajandoPoints = stats.bajandoPoints + state.getPoints(human);
		} else if (roundType.equals("SIN PALO")) {
			if (state.madeBid(human)) {
				stats.sinPaloMade = stats.sinPaloMade + 1;
				if (pinteMode)
					stats.sinPaloMadePinte = stats.sinPaloMadePinte + 1;
			} else {
				stats.sinPaloFailed = stats.sinPaloFailed + 1;
				if (pinteMode)
					stats.sinPaloFailedPinte = stats.sinPaloFailedPinte + 1;
			}

			stats.sinPaloBid = stats.sinPaloBid + state.getTricksBid(human);
			stats.sinPaloTricks = stats.sinPaloTricks + state.getTricksWon(human);
			stats.sinPaloPoints = stats.sinPaloPoints + state.getPoints(human);
		} else if (roundType.equals("SUBASTA")) {
			if (state.madeBid(human)) {
				stats.subastaMade = stats.subastaMade + 1;
				if (pinteMode)
					stats.subastaMadePinte = stats.subastaMadePinte + 1;
			} else {
				stats.subastaFailed = stats.subastaFailed + 1;
				if (pinteMode)
					stats.subastaFailedPinte = stats.subastaFailedPinte + 1;
			}

			stats.subastaBid = stats.subastaBid + state.getTricksBid(human);
			stats.subastaTricks = stats.subastaTricks + state.getTricksWon(human);
			stats.subastaPoints = stats.subastaPoints + state.getPoints(human);
		} else if (roundType.equals("\u00daLTIMA PINTA")) {
			if (state.madeBid(human)) {
				stats.ultimaPintaMade = stats.ultimaPintaMade + 1;
				if (pinteMode)
					stats.ultimaPintaMadePinte = stats.ultimaPintaMadePinte + 1;
			} else {
				stats.ultimaPintaFailed = stats.ultimaPintaFailed + 1;
				if (pinteMode)
					stats.ultimaPintaFailedPinte = stats.ultimaPintaFailedPinte + 1;
			}

			stats.ultimaPintaBid = stats.ultimaPintaBid + state.getTricksBid(human);
			stats.ultimaPintaTricks = stats.ultimaPintaTricks + state.getTricksWon(human);
			stats.ultimaPintaPoints = stats.ultimaPintaPoints + state.getPoints(human);
		} else if (roundType.equals("OROS")) {
			if (state.madeBid(human)) {
				stats.orosMade = stats.orosMade + 1;
				if (pinteMode)
					stats.orosMadePinte = stats.orosMadePinte + 1;
			} else {
				stats.orosFailed = stats.orosFailed + 1;
				if (pinteMode)
					stats.orosFailedPinte = stats.orosFailedPinte + 1;
			}

			stats.orosBid = stats.orosBid + state.getTricksBid(human);
			stats.orosTricks = stats.orosTricks + state.getTricksWon(human);
			stats.orosPoints = stats.orosPoints + state.getPoints(human);
		} else if (roundType.equals("COPAS")) {
			if (state.madeBid(human)) {
				stats.copasMade = stats.copasMade + 1;
				if (pinteMode)
					stats.copasMadePinte = stats.copasMadePinte + 1;
			} else {
				stats.copasFailed = stats.copasFailed + 1;
				if (pinteMode)
					stats.copasFailedPinte = stats.copasFailedPinte + 1;
			}

			stats.copasBid = stats.copasBid + state.getTricksBid(human);
			stats.copasTricks = stats.copasTricks + state.getTricksWon(human);
			stats.copasPoints = stats.copasPoints + state.getPoints(human);
		} else if (roundType.equals("ESPADAS")) {
			if (state.madeBid(human)) {
				stats.espadasMade = stats.espadasMade + 1;
				if (pinteMode)
					stats.espadasMadePinte = stats.espadasMadePinte + 1;
			} else {
				stats.espadasFailed = stats.espadasFailed + 1;
				if (pinteMode)
					stats.espadasFailedPinte = stats.espadasFailedPinte + 1;
			}

			stats.espadasBid = stats.espadasBid + state.getTricksBid(human);
			stats.espadasTricks = stats.espadasTricks + state.getTricksWon(human);
			stats.espadasPoints = stats.espadasPoints + state.getPoints(human);
		} else if (roundType.equals("BASTOS")) {
			if (state.madeBid(human)) {
				stats.bastosMade = stats.bastosMade + 1;
				if (pinteMode)
					stats.bastosMadePinte = stats.bastosMadePinte + 1;
			} else {
				stats.bastosFailed = stats.bastosFailed + 1;
				if (pinteMode)
					stats.bastosFailedPinte = stats.bastosFailedPinte + 1;
			}

			stats.bastosBid = stats.bastosBid + state.getTricksBid(human);
			stats.bastosTricks = stats.bastosTricks + state.getTricksWon(human);
			stats.bastosPoints = stats.bastosPoints + state.getPoints(human);
		}

		// Mostrar un anuncio si ha pasado el intervalo
		Date newTimer = new Date();
		long delta = newTimer.getTime() - adTimer.getTime();
		if (adTimeMs + delta > AD_INTERVAL_MS) {
			showAd();
		}

		AlertDialog alert = new AlertDialog.Builder(this).setTitle("Fin de la mano")
				.setMessage(message).setView(auctionView).setCancelable(false)
				.setPositiveButton(R.string.ok, new HandDialogListener(this,
								players)).create();

		// Mostrar el diálogo
		if (!delay) { // mostrar sin retardo
			alert.show();
			if (soundEnabled) {
				playSound(SOUND_GAME_END);
			}
		} else { // mostrar después de un retardo
			handler.postDelayed(new HandDialogTask(this, alert),
					dialogDelayMs);
		}
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	private void onGameEnd(GameEndEvent e) {
		HumanPlayer human;
		String message;
		String cutomessage;
		boolean delay;

		PlayerOrder playerOrder = e.getOrder();
		delay = false;
		human = (HumanPlayer) playerOrder.getPlayers().get(0);

		// Tipo de brileren
		String gameType = Settings.getInstance().getGameType();

		// Informar de que terminó la brileren
		((BrilerenApp) getApplication()).getTracker().a(
				new com.google.android.gms.a.g().a("Brileren").b("Brileren terminada")
						.c("Posición: " + e.getOrder().getPosition(human)).a());

		// Comprobar hito de terminar la brileren con cero puntos
		if (playerOrder.getPoints(human) == 0) {
			stats.hitoPartidaCero = true;
			stats.synced = false;
			showHito(getString(R.string.hito_partida_cero_texto));
			delay = true;
		}

		// Best score per game type is kept only if beaten. A type not listed here keeps no best
		// score.
		if (gameType.equals("Corta")) {
			if (playerOrder.getPoints(human) > stats.bestCorta) {
				stats.bestCorta = playerOrder.getPoints(human);
				stats.synced = false;
			}
		} else if (gameType.equals("Normal")) {
			if (playerOrder.getPoints(human) > stats.bestNormal) {
				stats.bestNormal = playerOrder.getPoints(human);
				stats.synced = false;
			}
		} else if (gameType.equals("Olímpica")) {
			if (playerOrder.getPoints(human) > stats.bestOlimpica) {
				stats.bestOlimpica = playerOrder.getPoints(human);
				stats.synced = false;
			}
		}

		// Points are added for the position. The sentence below uses singular wording for 1 and
		// plural for more, and adds nothing for 0.
		stats.pochometro = stats.pochometro + pochometroPoints(playerOrder.getPosition(human));
		stats.totalPoints = stats.totalPoints + playerOrder.getPoints(human);

		cutomessage = "";

		if (pochometroPoints(playerOrder.getPosition(human)) == 1) {
			cutomessage = "\n" + pochometroPoints(playerOrder.getPosition(human))
					+ " punto más al pochómetro.";
		} else if (pochometroPoints(playerOrder.getPosition(human)) > 1) {
			cutomessage = "\n" + pochometroPoints(playerOrder.getPosition(human))
					+ " puntos más al pochómetro.";
		}

		// Añadir al diálogo mensajes de logros y acumular datos del jugador
		ImageView iv = new ImageView(BrilerenActivity.this);

		// Positions run 1 to 5. Any other value leaves the message null and counts no position
		// stats.
		switch (e.getOrder().getPosition(human)) {
		case (1):
			message = "¡" + human.getName() + " gana!" + cutomessage;
			iv.setImageResource(R.drawable.fin_brileren_gana);
			stats.gamesWon++;
			if (gameType.equals("Corta"))
				stats.cortaWon++;
			else if (gameType.equals("Normal"))
				stats.normalWon++;
			else if (gameType.equals("Olímpica"))
				stats.olimpicaWon++;

			// Hitos y acumulados
			stats.pendingWins++; // Partidas ganadas por reportar

			// Comprobar quedar primero con otros a igualdad de puntos
			if (e.getOrder().getWinners().size() > 1) {
				stats.hitoGanarEmpatePuntos = true;
				stats.synced = false;
				showHito(getString(R.string.hito_ganar_empate_puntos_texto));
				delay = true;
			}

			// Comprobar si el segundo queda a doscientos puntos o más
			int score = e.getOrder().getPoints(human) - 200;
			for (HumanPlayer player : (List<HumanPlayer>) e.getOrder().getPlayers()) {
				if (e.getOrder().getPosition(player) == 2
						&& e.getOrder().getPoints(player) <= score) {
					stats.hitoGanarDoscientosPuntos = true;
					stats.synced = false;
					showHito(getString(R.string.hito_ganar_doscientos_puntos_texto));
					delay = true;
				}
			}
			break;
		case (2):
			message = human.getName() + " queda segundo." + cutomessage;
			iv.setImageResource(R.drawable.fin_brileren_medio);
			stats.gamesSecond++;
			if (gameType.equals("Corta"))
				stats.cortaSecond++;
			else if (gameType.equals("Normal"))
				stats.normalSecond++;
			else if (gameType.equals("Olímpica"))
				stats.olimpicaSecond++;
			break;
		case (3):
			message = human.getName() + " queda tercero." + cutomessage;
			iv.setImageResource(R.drawable.fin_brileren_medio);
			stats.gamesThird++;
			if (gameType.equals("Corta"))
				stats.cortaThird++;
			else if (gameType.equals("Normal"))
				stats.normalThird++;
			else if (gameType.equals("Olímpica"))
				stats.olimpicaThird++;
			break;
		case (4):
			message = human.getName() + " queda cuarto." + cutomessage;
			iv.setImageResource(R.drawable.fin_brileren_paliza);
			stats.gamesFourth++;
			if (gameType.equals("Corta"))
				stats.cortaFourth++;
			else if (gameType.equals("Normal"))
				stats.normalFourth++;
			else if (gameType.equals("Olímpica"))
				stats.olimpicaFourth++;
			break;
		case (5):
			message = human.getName() + " queda quinto." + cutomessage;
			iv.setImageResource(R.drawable.fin_brileren_paliza);
			stats.gamesFifth++;
			if (gameType.equals("Corta"))
				stats.cortaFifth++;
			else if (gameType.equals("Normal"))
				stats.normalFifth++;
			else if (gameType.equals("Olímpica"))
				stats.olimpicaFifth++;
			break;
		default:
			message = null;
			break;
		}

		// Intentar reportar logros si es necesario
		reportAchievements();

		// Marcar el final de la partida para que no se cuente la desconexión
		gameFinished = true;

		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("Fin de la partida").setView(iv).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new GameDialogListener(this))
				.create();

		if (!delay) {
			alert.show();
			if (soundEnabled) {
				// A winner hears the win sound, fourth and fifth hear the lose sound, and second
				// and third hear no sound.
				if (playerOrder.getWinners().contains(human)) {
					playSound(SOUND_WIN);
				} else if (playerOrder.getPosition(human) == 4
						|| playerOrder.getPosition(human) == 5) {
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
	 * Counts an auction the human won, then shows the result popup and sets the centre suit icon.
	 */
	private void onAuctionWon(AuctionWonEvent e) {
		// Incrementar el número de subastas ganadas
		if (e.getWinner() == 0) {
			// Ha ganado la subasta el usuario
			stats.auctionsWon++;
		}

		// Carga la vista de fin de subasta
		View popup = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_fin_subasta, table, false);

		// Fijar las nuevas dimensiones y mostrar el diálogo
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		// The popup is added to the felt before the findViewById lookups below, so that its ids
		// can be found.
		felt.addView(popup, params);

		// Extraer los elementos de la vista y asignarles valores
		TextView ganador = (TextView) findViewById(R.id.subasta_ganador);
		TextView numBazas = (TextView) findViewById(R.id.num_bazas);
		ImageView iv = (ImageView) findViewById(R.id.pinte);
		Button okButton = (Button) findViewById(R.id.fin_subasta_ok);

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

		okButton.setOnClickListener(new FinSubastaOkListener(this, e, popup));

	}

	/**
	 * Opens the bid dialog on the felt. The bid starts at 0, and the minus button starts disabled
	 * because 0 is the lowest bid.
	 */
	@SuppressWarnings("deprecation")
	private void onBidPrompt(BidPromptEvent e) {

		// Desmarcar el turno
		seatPanel.setTurn(0, e.isPinte());

		pinteMode = e.isPinte(); // para saber si pinta

		// Carga la vista de apuesta
		View view = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_apuesta, table, false);

		// Fijar las nuevas dimensiones y mostrar el diálogo
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		felt.addView(view, params);

		// Actualizar el texto en el caso de que no pueda pedir esta apuesta
		if (e.getForbiddenBid() >= 0) {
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
		numBazas.setText(String.valueOf(bid));
		menosButton.setEnabled(false);
		// OK is disabled while the shown bid equals the forbidden one. The plus and minus
		// listeners get okButton so they can update it.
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
	 * Opens the auction dialog. The bid starts at the minimum, and plus is disabled when the
	 * minimum equals the maximum.
	 */
	@SuppressWarnings("deprecation")
	private void onAuctionPrompt(AuctionPromptEvent e) {

		seatPanel.setTurn(0, e.isPinte());// Desmarcar el turno

		// Carga la vista de la subasta
		View view = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_subasta, table, false);

		// Fijar las nuevas dimensiones y mostrar el diálogo
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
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
		bid = e.getMinBid();
		numBazas.setText(String.valueOf(bid));
		menosButton.setEnabled(false);
		if (e.getMinBid() == e.getMaxBid())
			masButton.setEnabled(false);
		okButton.setEnabled(false);
		okButton.setTextColor(getResources().getColor(R.color.black_overlay));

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
		suitIcon.setImageResource(0);

		// Borrar los marcadores
		seatPanel.resetMarkers();

		// Toast duration is passed as speed * moveDelayFactor instead of a LENGTH_ constant.
		Toast.makeText(this, e.getRoundName() + " " + e.getSubRoundName(),
				speed * moveDelayFactor).show();

		// Mano de ocho cartas con carta de pinte
		boolean references = e.getHands()[0].size() == 8 && e.getTrumpCard() != null;

		// Origen de las cartas y diferencial de posición
		int originX = deckOrigin[0];
		int originY = deckOrigin[1];

		// Crear y colocar las CardView iniciales en el centro
		int cardOffsetX = cardWidth / 8;
		int cardOffsetY = cardHeight / 8;
		int cardCount = 40;

		for (int i = 0; i < cardCount; i++) {
			CardView cardView = new CardView(this);
			cardView.setCartaTapada(false);

			// Colocarla en el origen y diferencial de posición
			int x = originX - cardOffsetX * i / cardCount;
			int y = originY - cardOffsetY * i / cardCount;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					cardWidth, cardHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.setMargins(x, y, 0, 0);
			cardView.setLayoutParams(params);

			// Añadirla a la mesa
			table.addView(cardView);
			// Every stack card is kept in animatingCards. DealTask gets size()-1, the index of the
			// last card added.
			animatingCards.add(cardView);
		}

		// Sonido de barajar
		if (soundEnabled) {
			playSound(SOUND_SHUFFLE);
		}

		// Marcar en el panel al jugador anterior al que empieza
		seatPanel.markPlayer(
				(e.getFirstPlayer() + seats.length - 1) % seats.length);

		// Actualizar el icono del palo en el centro
		if (e.getTrumpCard() != null) {
			// El palo se muestra más tarde
		} else {
			if (!e.getRoundName().equals("SUBASTA")) {
				updateSuitIcon(e.getSuit());
			}
		}

		handler.postDelayed(new DealTask(
				this, animatingCards.size() - 1, seats.length
						* e.getHands()[0].size(), e.getFirstPlayer(), e.getTrumpCard(),
				references, e), speed * moveDelayFactor);

	}

	private void onSettings(SettingsEvent e) {
		// Configura algunos settings de partida
		speed = Settings.getInstance().getSpeed();
		processNextEvent();
	}

	/**
	 * Shows the bid a player has placed. A null bid clears that player's marker. Human and bot
	 * branches continue through different delayed tasks after the same delay.
	 */
	private void onDeal(DealEvent dealEvent) {
		// Mostrar la apuesta del jugador
		if (dealEvent.getPlayer() == 0) {

			if (dealEvent.getBid() == null) {
				// Sin apuesta: limpiar el marcador
				seatPanel.clearBid(dealEvent.getPlayer());
			} else {
				seatPanel.showTricks(dealEvent.getPlayer(),
						dealEvent.getBid().getTricks());
			}

			// Continuar tras un retardo
			handler.postDelayed(new RetryDelayTask(this),
					speed * moveDelayFactor);
		} else {

			// Marcar el turno y tocar el cante
			seatPanel.setTurn(dealEvent.getPlayer(),
					dealEvent.isTurn());
			if (soundEnabled)
				playSound(SOUND_CALL);

			if (dealEvent.getBid() == null) {
				// Sin apuesta: limpiar el marcador
				seatPanel.clearBid(dealEvent.getPlayer());
			} else {
				seatPanel.showTricks(dealEvent.getPlayer(),
						dealEvent.getBid().getTricks());
			}

			handler.postDelayed(new DealNextTask(this),
					speed * moveDelayFactor);
		}
	}

	// Reproduce un sonido en el volumen actual
	private void playSound(int id) {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;
		soundPool.play(soundIds[id], volume, volume, 1, 0, 1f);
	}

	// Puntos del pochómetro según el puesto, el tipo de brileren y el modo
	private int pochometroPoints(int par) {

		String tipo = Settings.getInstance().getGameType();
		int modo = Settings.getInstance().getMode();

		if (tipo.equals("Corta") && modo == 1) {
			switch (par) {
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
			switch (par) {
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
			switch (par) {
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
			switch (par) {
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
			switch (par) {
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
			switch (par) {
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

		if (!h()) {
			Toast.makeText(this, "Hito: " + text, Toast.LENGTH_LONG).show();
		} else {
			// Reportar logros en linea
			reportAchievements();
		}

	}

	/**
	 * When h() is false, stats are only saved, and the flags and counters are kept for a later
	 * call. When it is true, each set flag is reported and cleared, so each is sent once.
	 */
	final void reportAchievements() {

		if (!h()) {
			stats.save(this);
		} else {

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

			// Pending wins go as one step count to all four win achievements, then the count
			// resets so the same wins are not sent twice.
			if (stats.pendingWins > 0) {
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_diez_partidas),
						stats.pendingWins);
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_cincuenta_partidas),
						stats.pendingWins);
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_doscientas_partidas),
						stats.pendingWins);
				com.google.android.gms.games.c.g.a(g(),
						getString(R.string.hito_ganar_mil_partidas),
						stats.pendingWins);
				stats.pendingWins = 0;
			}

			// Leaderboard values are sent only when positive. They are totals and bests, so they
			// are not reset after sending.
			if (stats.pochometro > 0) {
				com.google.android.gms.games.c.j.a(g(),
						getString(R.string.marcador_pochometro),
						stats.pochometro);
			}

			if (stats.totalPoints > 0) {
				com.google.android.gms.games.c.j.a(
						g(),
						getString(R.string.marcador_puntos_totales),
						stats.totalPoints);
			}

			if (stats.bestCorta > 0) {
				com.google.android.gms.games.c.j.a(g(),
						getString(R.string.marcador_puntos_brileren_corta),
						stats.bestCorta);
			}

			if (stats.bestNormal > 0) {
				com.google.android.gms.games.c.j.a(g(),
						getString(R.string.marcador_puntos_brileren_normal),
						stats.bestNormal);
			}

			if (stats.bestOlimpica > 0) {
				com.google.android.gms.games.c.j.a(
						g(),
						getString(R.string.marcador_puntos_brileren_olimpica),
						stats.bestOlimpica);
			}

			// Marked synced and saved only after everything is sent. The stats.synced = false
			// assignments elsewhere force the next report.
			stats.synced = true;
			stats.save(this);
		}
	}

	private void loadAd() {
		AdRequest requestInt = new AdRequest.Builder().build();
		interstitialAd.loadAd(requestInt);
	}

	/**
	 * The ad timer resets only if an ad is actually shown. Otherwise the time keeps adding up, so
	 * the next round end tries again. A new ad is always requested for next time.
	 */
	final void showAd() {

		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			adTimer = new Date();
			adTimeMs = 0;
		}

		loadAd();

	}

	// ===============================================
	// Eventos de teclado y ciclo de vida de la aplicación
	// ===============================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled;

		// Atrapar el botón de retorno
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String message = (String) this.getResources().getText(
					R.string.really_quit);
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
		// Banks the time since the last resume. Together with the reset in onResume, time spent
		// paused is not counted toward the ad interval.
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
		// Restarts the interval clock on every resume, including the first. onRoundEnd and onPause
		// read adTimer.
		adTimer = new Date();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Partida abandonada si no terminó
		if (!gameFinished) {

			stats.gamesAbandoned++;

			// Estadisticas por modalidad de juego
			String gameType = Settings.getInstance().getGameType();

			if (gameType.equals("Corta")) {
				stats.cortaAbandoned++;
			} else if (gameType.equals("Normal")) {
				stats.normalAbandoned++;
			} else if (gameType.equals("Olímpica")) {
				stats.olimpicaAbandoned++;
			}

			// Sumar los puntos conseguidos hasta el abandono
			stats.totalPoints = stats.totalPoints + seatPanel.getPoints(0);

			// Reportar logros
			reportAchievements();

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
		seatPanel = new SeatPanel(markers, this);

		// Crear los asientos de cada jugador (las manos)
		seats = new SeatView[5];
		hand = new HandView(
				(LinearLayout) findViewById(R.id.cartas_jugador),
				felt, feltView, this);
		seats[0] = hand;
		seats[1] = new SideHandView(
				(LinearLayout) findViewById(R.id.cartas_derecha), this, 1);
		seats[2] = new SideHandView(
				(LinearLayout) findViewById(R.id.cartas_arriba_der), this, 2);
		seats[3] = new SideHandView(
				(LinearLayout) findViewById(R.id.cartas_arriba_izq), this, 3);
		seats[4] = new SideHandView(
				(LinearLayout) findViewById(R.id.cartas_izquierda), this, 4);

		// Crear el espacio de cartas en la mesa
		cardViews = new CardView[5];
		animatingCards = new ArrayList<CardView>();

	}

	// Sitúa los jugadores y cartas en sus posiciones iniciales
	final void computePositions() {

		// Colocar los asientos de los bots
		seatX = new int[5];
		seatY = new int[5];

		// Recoger posición x,y del tapete y sus dimensiones
		int[] positionTapete = new int[2];
		feltView.getLocationInWindow(positionTapete);
		int[] dimensionsTapete = new int[2];
		dimensionsTapete[0] = feltView.getWidth();
		dimensionsTapete[1] = feltView.getHeight();

		// Los cálculos serán relativos a la posición del tapete en pantalla
		seatX[0] = positionTapete[0] + dimensionsTapete[0] / 2 - cardWidth / 3;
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
		deckOrigin[0] = positionTapete[0] + dimensionsTapete[0] / 2 - cardWidth / 2;
		deckOrigin[1] = positionTapete[1] + dimensionsTapete[1] / 2 - cardHeight / 2;

		// Posiciones fuera de la mesa de cada jugador
		tableX = new int[5];
		tableY = new int[5];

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
		new Settings(this);
		soundEnabled = Settings.getInstance().isSoundEnabled();

		// Inicializar el motor de juego
		game = new GameRules();
		LocalPlayerFactory localFactory = new LocalPlayerFactory(
				Settings.getInstance().getPlayerName(0));
		// The local player is added first, so it is index 0. Every handler treats player 0 as the
		// human, and players.get(0) is cast to HumanPlayer.
		game.addPlayer(localFactory);

		// Crear los jugadores virtuales
		try {
			game.addPlayer(new BotPlayer(Settings.getInstance()
					.getPlayerName(1), Settings.getInstance().getPlayerClass(1)));
			game.addPlayer(new BotPlayer(Settings.getInstance()
					.getPlayerName(2), Settings.getInstance().getPlayerClass(2)));
			game.addPlayer(new BotPlayer(Settings.getInstance()
					.getPlayerName(3), Settings.getInstance().getPlayerClass(3)));
			game.addPlayer(new BotPlayer(Settings.getInstance()
					.getPlayerName(4), Settings.getInstance().getPlayerClass(4)));
		} catch (InstantiationException error) {
			error.printStackTrace();
		} catch (IllegalAccessException error) {
			error.printStackTrace();
		} catch (ClassNotFoundException error) {
			error.printStackTrace();
		}

		// Nombrar los jugadores
		((TextView) findViewById(R.id.nombre_J1))
				.setText(Settings.getInstance().getPlayerName(1));
		((TextView) findViewById(R.id.nombre_J2))
				.setText(Settings.getInstance().getPlayerName(2));
		((TextView) findViewById(R.id.nombre_J3))
				.setText(Settings.getInstance().getPlayerName(3));
		((TextView) findViewById(R.id.nombre_J4))
				.setText(Settings.getInstance().getPlayerName(4));
		// The factory gets the engine's control, input and host only after all players are added,
		// and before game.start().
		localFactory.setGameControl((GameControl) game);
		localFactory.setGameInput((GameInput) game);
		localFactory.setGameHost((GameHost) game);

		// Empezar el juego
		game.start();

		// Enviar estadísticas a Google Analytics
		((BrilerenApp) getApplication()).getTracker().a(
				new com.google.android.gms.a.g().a("Brileren").b("Nueva brileren")
						.c(Settings.getInstance().getGameType() + " (" +
								Settings.getInstance().getModeName() + ")").a());

		// Cargar los sonidos o continuar con el juego
		if (soundEnabled) {
			loadSounds();
		} else {
			processNextEvent();
		}

	}

	private void loadSounds() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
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
	 * Loads one sound at a time. The completion listener is replaced on every call and receives
	 * the index and the resource table, so the next sound is loaded from there.
	 */
	private void loadSound(int i, int[] sounds) {
		soundPool.setOnLoadCompleteListener(new DialogCloseListener(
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
	 * Stats not yet synced are reported here and the user is told they will be posted.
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

}
