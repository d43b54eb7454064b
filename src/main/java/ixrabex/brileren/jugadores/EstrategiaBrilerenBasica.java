/*
 * Chooses bids, bets and cards for one player of a trick-taking card game. On each card decision
 * it rebuilds from the round state which ranks of each suit are still unplayed, which held cards
 * nothing can beat, and how many tricks the hand is sure to take. chooseCard drives the flow:
 * initRound rebuilds played-card state, updateRemaining derives remaining ranks and held winners,
 * and updateState turns those into the canWin, mustLose and lowBid flags that the scoring helpers
 * read. Each legal card then gets an integer score, and a top scorer is played, with ties broken
 * at random. This state lives in instance fields that are overwritten on each call, so the helpers
 * must run in that order.
 */
package ixrabex.brileren.jugadores;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import cards.Card;
import cards.CardOrderComparator;
import cards.Rank;
import cards.RankComparator;
import cards.Suit;
import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;
import control.Strategy;
import trick.FollowedTrickState;
import trick.EmptyTrickState;
import trick.DiscardedTrickState;
import trick.TrumpedTrickState;
import trick.Trick;

public class EstrategiaBrilerenBasica extends Strategy {

	/**
	 * Set to 10 and used three ways: as the total that played plus held cards of a suit are
	 * compared with, as the length of the valores table in suitValues, and as the bonus or penalty
	 * weight in card scores.
	 */
	private final  int maxScore;
	private final  int minScore;
	/**
	 * Distinct trump ranks seen outside the current trick, counting the turned-up trump card when
	 * initRound counts it; reset by initRound and read by suitValues and countWonTricks.
	 */
	private int playedInRound = 0;


	/**
	 * Bet minus tricks already won; negative once the player has taken more tricks than bet.
	 */
	private int tricksNeeded;
	/**
	 * Tricks the hand is counted as sure to take, from countWonTricks.
	 */
	private int minTricks;
	private boolean lowBid;
	/**
	 * updateState sets at most one of canWin and mustLose per decision; each scoring helper picks
	 * its rule set from them, with a neutral set when both are false.
	 */
	private boolean canWin;
	private boolean mustLose;


	/**
	 * Suit to List of every rank not in the played set, in Rank.values() order; a card's index
	 * here is what rankOf returns, and indices 0, 1 and 2 are read as the suit's top unplayed
	 * cards.
	 */
	private Map remainingRanksBySuit;
	/**
	 * Per-suit Double trick estimates from suitValues; updateState reads only their sum.
	 */
	private Map suitScores;

	/**
	 * Holds the number of tricks in estado.getTricks(), taken before the current trick is added;
	 * updateState subtracts it from the round size.
	 */
	private int cardsInTrick;
	private Map playedRanksBySuit;
	/**
	 * Suit to the held ranks that form an unbroken run from the start of Rank.values(), where only
	 * played ranks may sit between them; the scoring treats these as held winners.
	 */
	private Map heldRanksBySuit;
	/**
	 * Suit to how many earlier tricks were led in that suit; suitValues uses it as an index into
	 * its weight table.
	 */
	private Map suitPlayCount;
	/**
	 * Player to the suits that player is inferred to hold none of, filled by initRound.
	 */
	private Map voidSuitsByPlayer;
	private Map playedCountBySuit;
	private SortedSet playedCards;
	/**
	 * The held cards behind heldRanksBySuit across all suits; when its size equals remainingCards
	 * every card in hand is counted a winner.
	 */
	private SortedSet winningCards;

	/**
	 * Sum over all players of the positive values of estado.getBetDifference.
	 */
	private int totalPoints;
	/**
	 * Round size minus the tricks in estado.getTricks().
	 */
	private int remainingCards;

	public EstrategiaBrilerenBasica() {
		maxScore = 10;
		minScore = -10;
	}

	/**
	 * Estimates per suit how many tricks the hand will take, as Suit to Double with every suit
	 * present. With a trump suit not fully seen, trumps are valued from holding the top three
	 * unplayed trump ranks and from length beyond a threshold, and side suits from their top one
	 * or two ranks, or in whole tricks when the player holds every trump still out. Otherwise
	 * every suit is valued from its top three unplayed ranks with a second weight table.
	 */
	private Map suitValues(final Trick trick, final RoundState estado,
			final List jugadores, final Player jugadorActual, Card carta,
			Suit palo, Hand mano) {
		Map resultado = new HashMap();
		final Suit[] palos = Suit.values();
		for (int i = 0; i < palos.length; i++) {
			final Suit auxPalo = palos[i];
			resultado.put(auxPalo, 0d);
		}
		final int jugadasRonda = estado.getRound();
		// Weight table that decreases along its index; round 6 gives 0.77, 0.42, 0.18 and then
		// zeros.
		final double[] valores = new double[maxScore];
		valores[0] = 0.17 + jugadasRonda * 0.1;
		valores[1] = jugadasRonda * 0.07;
		valores[2] = jugadasRonda * 0.03;
		for (int i = 3; i < valores.length; i++) {
			valores[i] = 0;
		}

		// Trump ranks seen so far, minus the turned-up trump card while the round is under 8
		// (maxScore - 2).
		int jugadasRestantes = this.playedInRound;
		if (carta != null && jugadasRonda < maxScore - 2) {
			jugadasRestantes -= 1;
		}

		// Threshold on trump count from round size and trumps already gone. Round 8 with 2 trumps
		// gone: 8/4 - 0.1 - 1.6*2/8 = 1.5, rounded to 2; negative results clamp to 0.
		int maxParaGanar = (int) Math.round((double) jugadasRonda / 4 - 0.1
				- (1.6 * jugadasRestantes / jugadasRonda));
		if (maxParaGanar < 0)
			maxParaGanar = 0;

		// Trump branch; playedInRound below maxScore means not every trump rank has been seen.
		if (palo != null && this.playedInRound < maxScore) {
			final int cartasPalo = mano.countOf(palo);
			// True when the hand holds the first, second or third unplayed trump rank; each size
			// check stops get from reading past the list.
			final boolean tieneUltimaJugada = ((List) this.remainingRanksBySuit
					.get(palo)).size() > 0
					&& mano.contains(palo, (Rank) ((List) this.remainingRanksBySuit
							.get(palo)).get(0));
			final boolean tienePenultimaJugada = ((List) this.remainingRanksBySuit
					.get(palo)).size() > 1
					&& mano.contains(palo, (Rank) ((List) this.remainingRanksBySuit
							.get(palo)).get(1));
			final boolean tieneAntepenultimaJugada = ((List) this.remainingRanksBySuit
					.get(palo)).size() > 2
					&& mano.contains(palo, (Rank) ((List) this.remainingRanksBySuit
							.get(palo)).get(2));

			double valor;

			// With threshold 1 only the best held of the top three counts. With 2 the top card is
			// a full trick, the second adds a larger weight when the hand has two or more trumps,
			// and the third adds only if the top two are not both held. Any other threshold gives
			// nothing from top cards.
			if (maxParaGanar == 1) {
				if (tieneUltimaJugada) {
					valor = 1.0;
				} else if (tienePenultimaJugada) {
					valor = valores[1];
				} else if (tieneAntepenultimaJugada) {
					valor = valores[2];
				} else
					valor = 0;
			} else if (maxParaGanar == 2) {
				valor = 0;
				if (tieneUltimaJugada)
					valor = 1.0;

				if (tienePenultimaJugada) {
					valor += (cartasPalo > 1) ? valores[0] : valores[1];
				}

				if (tieneAntepenultimaJugada
						&& (!tieneUltimaJugada || !tienePenultimaJugada)) {
					valor += (cartasPalo > 1) ? valores[1] : valores[2];
				}
			} else
				valor = 0;

			// Each trump beyond the threshold counts a trick: 4 trumps against a threshold of 2
			// add 2.
			if (cartasPalo > maxParaGanar)
				valor += cartasPalo - maxParaGanar;

			resultado.put(palo, valor + (Double) resultado.get(palo));

			// si pintas todas las jugadas de las rondas posibles
			// tienes amo para el resto de palos
			if ((this.playedInRound + cartasPalo) == maxScore) {
				final Suit[] palosAux = Suit.values();
				for (int i = 0; i < palosAux.length; i++) {
					final Suit auxPalo = palosAux[i];
					if (auxPalo == palo)
						continue;

					final int auxCartasPalo = mano.countOf(auxPalo);
					final boolean auxTieneUltimaJugada = ((List) this.remainingRanksBySuit
							.get(auxPalo)).size() > 0
							&& mano.contains(auxPalo,
									(Rank) ((List) this.remainingRanksBySuit
											.get(auxPalo)).get(0));
					final boolean auxTienePenultimaJugada = ((List) this.remainingRanksBySuit
							.get(auxPalo)).size() > 1
							&& mano.contains(auxPalo,
									(Rank) ((List) this.remainingRanksBySuit
											.get(auxPalo)).get(1));
					final boolean auxTieneAntepenultimaJugada = ((List) this.remainingRanksBySuit
							.get(auxPalo)).size() > 2
							&& mano.contains(auxPalo,
									(Rank) ((List) this.remainingRanksBySuit
											.get(auxPalo)).get(2));

					if (auxCartasPalo == 0)
						continue;
					else if (auxCartasPalo == 1) {
						if (auxTieneUltimaJugada)
							resultado
									.put(auxPalo,
											(Double) resultado.get(auxPalo) + 1);
					} else if (auxTieneUltimaJugada
							&& (auxTienePenultimaJugada || auxTieneAntepenultimaJugada)) {
						resultado
								.put(auxPalo,
										(Double) resultado.get(auxPalo) + auxCartasPalo);
					} else if (auxTieneUltimaJugada) {
						resultado
								.put(auxPalo,
										(Double) resultado.get(auxPalo) + 1);
					} else if (auxTienePenultimaJugada
							&& auxTieneAntepenultimaJugada) {
						resultado
								.put(auxPalo,
										(Double) resultado.get(auxPalo) + (auxCartasPalo - 1));
					} else if (auxTienePenultimaJugada) {
						resultado
								.put(auxPalo,
										(Double) resultado.get(auxPalo) + 1);
					}

				}
			} else {
				// Otherwise side suits add table weights indexed by how often the suit has been
				// led: the top rank adds valores[k], and the second adds valores[k+1] when the
				// suit has at least two cards.
				final Suit[] palosAux = Suit.values();
				for (int i = 0; i < palosAux.length; i++) {
					final Suit auxPalo = palosAux[i];
					if (auxPalo == palo)
						continue;

					final int auxCartasPalo = mano.countOf(auxPalo);

					final boolean auxTieneUltimaJugada = ((List) this.remainingRanksBySuit
							.get(auxPalo)).size() > 0
							&& mano.contains(auxPalo,
									(Rank) ((List) this.remainingRanksBySuit
											.get(auxPalo)).get(0));

					final boolean auxTienePenultimaJugada = ((List) this.remainingRanksBySuit
							.get(auxPalo)).size() > 1
							&& mano.contains(auxPalo,
									(Rank) ((List) this.remainingRanksBySuit
											.get(auxPalo)).get(1));

					if (auxTieneUltimaJugada) {
						resultado.put(auxPalo,
								valores[((Integer) this.suitPlayCount
										.get(auxPalo))]
								+ (Double) resultado.get(auxPalo));
					}
					if (auxTienePenultimaJugada && auxCartasPalo > 1) {
						resultado.put(
								auxPalo,
								valores[((Integer) this.suitPlayCount
										.get(auxPalo)) + 1]
										+ (Double) resultado.get(auxPalo));
					}
				}
			}

		} else {

			// No trump, or every trump rank seen: here a top card is a full trick and the second
			// and third weigh more than in the trump branch. Round 5 gives 1, 0.65, 0.25; the
			// second needs two cards of the suit and the third three.
			valores[0] = 1;
			valores[1] = 0.15 + jugadasRonda * 0.1;
			valores[2] = jugadasRonda * 0.05;
			valores[3] = 0;

			final Suit[] palosAux = Suit.values();
			for (int i = 0; i < palosAux.length; i++) {
				final Suit auxPalo = palosAux[i];
				final int auxCartasPalo = mano.countOf(auxPalo);
				if (((List) this.remainingRanksBySuit.get(auxPalo)).size() > 0
						&& mano.contains(auxPalo,
								(Rank) ((List) this.remainingRanksBySuit
										.get(auxPalo)).get(0))) {
					resultado.put(auxPalo,
							valores[((Integer) this.suitPlayCount.get(auxPalo))]
							+ (Double) resultado.get(auxPalo));
				}
				if (((List) this.remainingRanksBySuit.get(auxPalo)).size() > 1
						&& mano.contains(auxPalo,
								(Rank) ((List) this.remainingRanksBySuit
										.get(auxPalo)).get(1))
								&& auxCartasPalo > 1) {
					resultado.put(
							auxPalo,
							valores[((Integer) this.suitPlayCount.get(auxPalo)) + 1]
									+ (Double) resultado.get(auxPalo));
				}
				if (((List) this.remainingRanksBySuit.get(auxPalo)).size() > 2
						&& mano.contains(auxPalo,
								(Rank) ((List) this.remainingRanksBySuit
										.get(auxPalo)).get(2))
								&& auxCartasPalo > 2) {
					resultado.put(
							auxPalo,
							valores[((Integer) this.suitPlayCount.get(auxPalo)) + 2]
									+ (Double) resultado.get(auxPalo));
				}

			}

		}
		return resultado;
	}

	/**
	 * Static trick estimate from the hand alone, used for bidding and betting. Side-suit aces and
	 * threes add weights that grow with hand size, and kings add only with three or more cards of
	 * their suit. The trump suit instead adds 1.01 and 0.95 for its two best listed ranks and one
	 * per trump beyond a quarter of the hand. With palo null every suit follows the side-suit
	 * rules with higher no-trump weights.
	 */
	private double evaluateHand(Hand mano, Card carta, Suit palo) {
		final int numCartas = mano.getCards().size();
		double valorAs = 0.17 + 0.10 * numCartas;
		double valor3 = 0.07 * numCartas;
		double valorRey = 0.03 * numCartas;
		final double maxCartas = 0.25 * numCartas;
		double resultado = 0;

		// sin palo de triunfo los ases, treses y reyes valen mas
		if (palo == null) {
			valor3 = 0.10 * numCartas + 0.15;
			valorRey = numCartas * 0.05;
			valorAs = 1.01;
		}

		final Suit[] palos = Suit.values();
		for (int i = 0; i < palos.length; i++) {
			final Suit auxPalo = palos[i];
			final int cantidadPalo = mano.countOf(auxPalo);
			if (auxPalo == palo) {
				// comprobar que cartas son de este palo
				final List cartas = new ArrayList();
				cartas.add(Rank.AS);
				cartas.add(Rank.TRES);
				cartas.add(Rank.REY);
				cartas.add(Rank.CABALLO);
				// In hands under 8 cards the turned-up card's rank leaves the candidate list, so
				// the next rank moves up: with the ace turned up, the three earns 1.01 and the
				// king 0.95.
				if (carta != null && mano.getCards().size() < 8)
					cartas.remove(carta.getRank());

				if (mano.contains(auxPalo, (Rank) cartas.get(0)))
					resultado += 1.01;
				if (mano.contains(auxPalo, (Rank) cartas.get(1))
						&& cantidadPalo > 1)
					resultado += 0.95;
				// Length bonus: 8 cards give maxCartas 2, so ace and three of trumps plus two more
				// trumps total 1.01 + 0.95 + 2 = 3.96.
				if (cantidadPalo > maxCartas)
					resultado += cantidadPalo - maxCartas;
			} else {
				// comprobar si hay as de este palo
				if (mano.contains(auxPalo, Rank.AS)) {
					resultado += valorAs;
				}
				if (mano.contains(auxPalo, Rank.TRES)) {
					resultado += valor3;
				}
				if (mano.contains(auxPalo, Rank.REY) && cantidadPalo > 2) {
					resultado += valorRey;
				}
			}
		}

		return resultado;
	}

	/**
	 * Returns the available bet closest to evaluateHand's estimate; getAvailableBets is told
	 * whether jugadorActual is ultimoJugador.
	 */
	@Override
	public int chooseBet(Hand mano, RoundState estado, Card triunfo,
			Suit paloTriunfo, Player jugador, Player ultimoJugador,
			List jugadores, Player jugadorActual) {
		int i = 1;
		final List apuestas = estado.getAvailableBets(jugadorActual == ultimoJugador);
		// A single option is returned without evaluating the hand.
		if (apuestas.size() == 1) {
			return (Integer) apuestas.get(0);
		}
		// elige la apuesta valida mas cercana al valor estimado de la mano
		final double valorMano = evaluateHand(mano, triunfo, paloTriunfo);
		int apuesta = (Integer) apuestas.get(0);
		double distancia = Math.abs(valorMano - apuesta);
		// Strict comparison keeps the earlier bet on ties. Estimate 2.4 with bets 0, 1, 3, 4 gives
		// distances 2.4, 1.4, 0.6 and 1.6 and picks 3.
		for (; i < apuestas.size(); i++) {
			final int candidata = (Integer) apuestas.get(i);
			final double distanciaCandidata = Math.abs(valorMano - candidata);
			if (distanciaCandidata < distancia) {
				apuesta = candidata;
				distancia = distanciaCandidata;
			}
		}
		return apuesta;
	}

	/**
	 * Scores each legal card in mazoJugar and plays a top scorer. After the state rebuild the
	 * branch depends on whether the player leads, and otherwise on trick size, on whether the
	 * first legal card beats the current winner, and on the trick's state class.
	 */
	@Override
	public Card chooseCard(Hand mano, List mazoJugar,
			Trick mazoJugarOponentes, RoundState estado, Card triunfo,
			Suit paloTriunfo, List jugadores, Player jugadorActual) {
		Card result = null;

		// A forced card skips the state rebuild, so the fields keep their values from the previous
		// call.
		if (mazoJugar.size() == 1) {
			result = (Card) mazoJugar.get(0);
		} else {
			// Order matters: initRound marks the current trick's cards as played, updateRemaining
			// with false takes them back out so they count as unplayed, and updateState reads the
			// remaining ranks and held winners that updateRemaining just built.
			initRound(mazoJugarOponentes, estado, jugadores, jugadorActual,
					triunfo, paloTriunfo, mano);
			updateRemaining(mazoJugarOponentes, mano, estado,
					this.playedRanksBySuit, false);
			updateState(mazoJugarOponentes, estado, jugadores, jugadorActual,
					triunfo, paloTriunfo, mano);

			// Random noise of 0 to 2 per card; it survives only in branches that add to these
			// scores, while branches that assign a helper's array drop it.
			int[] puntuaciones = new int[mazoJugar.size()];
			Random rn = new Random();
			for (int i = 0; i < mazoJugar.size(); i++) {
				puntuaciones[i] = puntuaciones[i] + rn.nextInt(3);
			}

			// Leading: with trump ranks still unplayed scoreFollowCards is used, otherwise
			// scoreAlternateCards.
			if (mazoJugarOponentes.getState() instanceof EmptyTrickState) {
				// salimos nosotros
				if (paloTriunfo != null
						&& ((List) this.remainingRanksBySuit.get(paloTriunfo))
						.size() != 0) {
					puntuaciones = scoreFollowCards(mano, mazoJugar,
							mazoJugarOponentes, estado, triunfo, paloTriunfo,
							jugadores, jugadorActual);
				} else {
					puntuaciones = scoreAlternateCards(mano, mazoJugar,
							mazoJugarOponentes, estado, triunfo, paloTriunfo,
							jugadores, jugadorActual);
				}
			} else if (mazoJugarOponentes.getCards().size() != 4) {
				// The branch rests on the first legal card alone: if its getValue for the led suit
				// and trump exceeds the winning card's, state rules follow; if not, scoreCards.
				if (((Card) mazoJugar.get(0)).getValue(mazoJugarOponentes
						.getCard(0).getSuit(), paloTriunfo) > mazoJugarOponentes
						.getWinningCard().getValue(
								mazoJugarOponentes.getCard(0).getSuit(),
								paloTriunfo)) {
					// FollowedTrickState with a non-trump first card. Neutral play favours the top
					// unplayed rank (+maxScore) and pushes down the second (-maxScore). canWin
					// adds rankOf, with the top rank getting maxScore. Otherwise held winners lose
					// maxScore and other cards gain maxScore minus their index.
					if (mazoJugarOponentes.getState() instanceof FollowedTrickState
							&& ((Card) mazoJugar.get(0)).getSuit() != paloTriunfo) {
						if (!this.mustLose && !this.canWin) {
							for (Iterator it = mazoJugar.iterator(); it
									.hasNext();) {
								final Card carta = (Card) it.next();
								final int puntuacion = rankOf(carta, mano);
								if (puntuacion == 0) {
									puntuaciones[mazoJugar.indexOf(carta)] += maxScore;
								} else if (puntuacion == 1)
									puntuaciones[mazoJugar.indexOf(carta)] -= maxScore;
							}
						} else if (this.canWin) {
							// si me puedo llevar la baza sirve la mejor carta
							for (Iterator it = mazoJugar.iterator(); it
									.hasNext();) {
								final Card card = (Card) it.next();
								final int rank = rankOf(card, mano);
								final int idx = mazoJugar.indexOf(card);
								if (rank == 0)
									puntuaciones[idx] += maxScore;
								else
									puntuaciones[idx] += rank;
							}
						} else {
							// si no me la puedo llevar
							for (Iterator it = mazoJugar.iterator(); it
									.hasNext();) {
								final Card card = (Card) it.next();
								final int rank = rankOf(card, mano);
								final boolean isWinner = ((SortedSet) this.heldRanksBySuit
										.get(card.getSuit())).contains(card
												.getRank());
								final int idx = mazoJugar.indexOf(card);
								if (isWinner) {
									// bota la ganadora
									puntuaciones[idx] -= maxScore;

								} else {
									puntuaciones[idx] += maxScore - rank;
								}
							}
						}
					} else if ((mazoJugarOponentes.getState() instanceof FollowedTrickState || mazoJugarOponentes
							.getState() instanceof TrumpedTrickState)
							&& ((Card) mazoJugar.get(0)).getSuit() == paloTriunfo) {
						// Trump first card in a followed or trumped trick: canWin adds each card's
						// index, mustLose boosts only the top unplayed trump, and with neither set
						// only the noise remains.
						if (this.canWin) {
							double valor;
							for (Iterator it = mazoJugar.iterator(); it
									.hasNext();) {
								final Card carta = (Card) it.next();
								valor = rankOf(carta, mano);
								puntuaciones[mazoJugar.indexOf(carta)] += valor;
							}
						} else if (this.mustLose) {
							for (Iterator it = mazoJugar.iterator(); it
									.hasNext();) {
								final Card carta = (Card) it.next();

								if (rankOf(carta, mano) == 0) {
									// bota amo para deshacerse de él
									puntuaciones[mazoJugar.indexOf(carta)] += maxScore;
								}
							}
						}
					} else if (mazoJugarOponentes.getState() instanceof DiscardedTrickState) {
						if (!this.mustLose) {
							for (Iterator it = mazoJugar.iterator(); it
									.hasNext();) {
								final Card card = (Card) it.next();
								final int rank = rankOf(card, mano);
								final int idx = mazoJugar.indexOf(card);
								if (rank == 0)
									puntuaciones[idx] += maxScore;
								else
									puntuaciones[idx] += rank;
							}
						} else {
							for (Iterator it = mazoJugar.iterator(); it
									.hasNext();) {
								final Card card = (Card) it.next();
								final int rank = rankOf(card, mano);
								final int idx = mazoJugar.indexOf(card);
								// peor carta menos posibilidad de llevarse
								// la baza
								puntuaciones[idx] += maxScore - rank;
							}
						}
					}

				} else {
					puntuaciones = scoreCards(mano, mazoJugar,
							mazoJugarOponentes, estado, triunfo, paloTriunfo,
							jugadores, jugadorActual);

				}

			} else if (mazoJugarOponentes.getCards().size() == 4) {
				if (((Card) mazoJugar.get(0)).getValue(mazoJugarOponentes
						.getCard(0).getSuit(), paloTriunfo) > mazoJugarOponentes
						.getWinningCard().getValue(
								mazoJugarOponentes.getCard(0).getSuit(),
								paloTriunfo)) {
					if (!this.mustLose && !this.canWin) {
						for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
							final Card carta = (Card) it.next();
							final int puntuacion = rankOf(carta, mano);
							if (carta.getSuit() == paloTriunfo)
								puntuaciones[mazoJugar.indexOf(carta)] += puntuacion
								+ maxScore;
						}
					} else if (this.canWin) {
						double valor;
						for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
							final Card card = (Card) it.next();
							valor = rankOf(card, mano);
							puntuaciones[mazoJugar.indexOf(card)] += valor
									+ maxScore;
						}
					} else {
						for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
							final Card card = (Card) it.next();
							final int rank = rankOf(card, mano);
							puntuaciones[mazoJugar.indexOf(card)] += maxScore
									- rank;
						}
					}
				}

				else {
					puntuaciones = scoreCards(mano, mazoJugar,
							mazoJugarOponentes, estado, triunfo, paloTriunfo,
							jugadores, jugadorActual);

				}

			}
			// coger la carta maxima para el algoritmo
			int max = -100;

			// -100 starts below any score the rules above can reach.
			for (int i = 0; i < mazoJugar.size(); i++) {
				if (puntuaciones[i] > max)
					max = puntuaciones[i];
			}

			final List cartas = new ArrayList();
			for (int i = 0; i < mazoJugar.size(); i++) {

				if (puntuaciones[i] == max) {
					cartas.add(mazoJugar.get(i));
				}
			}
			// Ties are broken uniformly at random among the top-scoring cards.
			int temp = cartas.size();
			int r = new Random().nextInt(temp);
			result = (Card) cartas.get(r);
		}

		return result;
	}

	/**
	 * Index of the card's rank among its suit's unplayed ranks: 0 for the first unplayed rank in
	 * Rank.values() order, which the scoring treats as the suit's master card, and -1 if the rank
	 * is in the played set.
	 */
	private int rankOf(Card carta, Hand mano) {
		return ((List) this.remainingRanksBySuit.get(carta.getSuit()))
		.indexOf(carta.getRank());
	}

	/**
	 * Bids on the suit whose evaluateHand score as trump is highest, with no turned-up card. A
	 * suit replaces the best only on a strictly higher score, so COPAS stays when every suit
	 * scores 0 and earlier suits in Suit.values() win ties.
	 */
	@Override
	public Bid chooseBid(Hand mano, int highestBid) {
		Suit paloOriginal = Suit.COPAS;
		Suit palo = paloOriginal;
		double maximo = 0;

		final Suit[] palos = Suit.values();
		for (int i = 0; i < palos.length; i++) {
			final Suit auxPalo = palos[i];
			final double valor = evaluateHand(mano, null, auxPalo);
			if (valor > maximo) {
				maximo = valor;
				palo = auxPalo;
			}
		}

		// Math.round rounds halves up: 2.49 bids 2, 2.5 bids 3.
		final int valor = (int) Math.round(maximo);

		return new Bid(valor, palo);
	}

	/*
	 * todas las reglas iran enmarcadas segun el estado del juego, la puntuación
	 * y si se puede ganar ese juego.
	 */
	private int[] scoreCards(Hand mano, List mazoJugar,
			Trick mazoJugarOponentes, RoundState estado, Card triunfo,
			Suit paloTriunfo, List jugadores, Player jugadorActual) {
		// Used when the first legal card cannot beat the current winner; canWin and mustLose still
		// come from the updateState run in chooseCard.
		int[] score = new int[mazoJugar.size()];

		// Rebuilds state with the current trick counted as played, so rankOf indices here skip
		// those cards, then adds one to the led suit's lead count.
		initRound(mazoJugarOponentes, estado, jugadores, jugadorActual,
				triunfo, paloTriunfo, mano);
		updateRemaining(mazoJugarOponentes, mano, estado, this.playedRanksBySuit,
				true);
		final int jugadasPalo = ((Integer) this.suitPlayCount.get(mazoJugarOponentes
				.getCard(0).getSuit())).intValue() + 1;
		this.suitPlayCount.put(mazoJugarOponentes.getCard(0)
				.getSuit(), jugadasPalo);
		// canWin scores index minus 12 for trumps and minus 10 otherwise, so higher indices rank
		// first and a trump sits 2 below a side card of the same index; mustLose reverses this
		// with 12 or 10 minus the index.
		if (mustLose || canWin) {
			if (canWin) {

				for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
					final Card card = (Card) it.next();
					final int rank = rankOf(card, mano);
					final Suit paloCarta = card.getSuit();
					final int index = mazoJugar.indexOf(card);

					if (paloCarta == paloTriunfo) {
						score[index] += rank - 12;
					} else {
						score[index] += rank - 10;
					}
				}
			} else {
				for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
					final Card card = (Card) it.next();
					final int rank = rankOf(card, mano);
					final Suit suit = card.getSuit();
					final int index = mazoJugar.indexOf(card);

					if (suit == paloTriunfo) {
						score[index] += 12 - rank;
					} else {
						score[index] += 10 - rank;
					}
				}
			}
		} else {
			// Neutral: trumps score index minus maxScore, and side cards at index 0 or 1 lose
			// maxScore minus their index. A side card at index 5 keeps 0, a trump at 3 gets -7,
			// and a side card at 0 gets -10.
			for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
				final Card carta = (Card) it.next();
				final int puntuacion = rankOf(carta, mano);
				if (carta.getSuit() == paloTriunfo) {
					score[mazoJugar.indexOf(carta)] += puntuacion
					- maxScore;
				} else if (puntuacion <= 1) {
					score[mazoJugar.indexOf(carta)] -= maxScore - puntuacion;
				}

			}
		}

		return score;
	}

	/**
	 * Scores leads while trump ranks remain unplayed. Each card starts from its suit's lead bonus,
	 * then side cards and trumps follow separate rules chosen by canWin and mustLose.
	 */
	private int[] scoreFollowCards(Hand mano, List mazoJugar,
			Trick mazoJugarOponentes, RoundState estado, Card triunfo,
			Suit paloTriunfo, List jugadores, Player jugadorActual) {

		int[] score = new int[mazoJugar.size()];

		// si puedo ganar me llevo la baza si puedo
		// pego tanto más cuanto más alto es
		Map puntuacionSalida = new HashMap();
		final Suit[] palos = Suit.values();
		for (int i = 0; i < palos.length; i++) {
			final Suit auxPalo = palos[i];
			puntuacionSalida.put(auxPalo, 0);
		}// llenar de ceros la puntuacion de cada palo


		// para que juegue la ultima
		final Suit[] palosAux = Suit.values();
		// The trump suit's bonus is -maxScore only when the hand's single trump is the second
		// unplayed trump rank and mustLose is off.
		for (int i = 0; i < palosAux.length; i++) {
			final Suit auxPalo = palosAux[i];
			if (auxPalo == paloTriunfo) {
				if (mano.countOf(paloTriunfo) == 1) {
					if (((List) this.remainingRanksBySuit.get(paloTriunfo))
							.size() > 1
							&& mano.contains(
									paloTriunfo,
									(Rank) ((List) this.remainingRanksBySuit
											.get(paloTriunfo)).get(1)) && !this.mustLose) {
						// si solo tengo la penultima del palo le bajo la prioridad
						int valor = (Integer) puntuacionSalida.get(paloTriunfo)
						- maxScore;
						puntuacionSalida.put(paloTriunfo, valor);

					}
				}
			}

		}


		// Side cards: canWin gives the top rank maxScore and others their index; mustLose takes
		// maxScore off held winners and gives others maxScore minus index; neutral play gives the
		// top rank maxScore and the second 1 - maxScore, which is -9.
		for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
			final Card card = (Card) it.next();
			final int index = mazoJugar.indexOf(card);
			score[index] += (Integer) puntuacionSalida.get(card.getSuit());

			int rank = rankOf(card, mano);
			if (card.getSuit() != paloTriunfo) {

				if (this.mustLose || this.canWin) {
					if (this.canWin) {
						// me puedo llevar la baza, la subo
						if (rank == 0)
							score[index] += maxScore;
						else
							score[index] += rank;
					} else if (this.mustLose) {
						// cuando debo perder
						final boolean isWinner = ((SortedSet) this.heldRanksBySuit
								.get(card.getSuit())).contains(card.getRank());
						if (isWinner)
							score[index] -= maxScore;
						else
							score[index] += maxScore - rank;
					}
				} else {
					// para que valores bajos se de antes, pego
					// uno
					if (rank == 0)
						score[index] += maxScore;
					else if (rank == 1)
						score[index] += rank - maxScore;
				}
			} else {
				// Trumps: unless mustLose, the top rank gets maxScore and others their index;
				// under mustLose held winners stay unchanged and others get maxScore minus index.
				if (!this.mustLose) {

					if (rank == 0)
						score[index] += maxScore;
					else
						score[index] += rank;
				} else if (this.mustLose) {

					final boolean isWinner = ((SortedSet) this.heldRanksBySuit
							.get(paloTriunfo))
							.contains(card.getRank());
					if (!isWinner)
						score[index] += maxScore - rank;
				}

			}
		}
		return score;
	}

	/**
	 * Scores leads when there is no trump suit or none of its ranks is unplayed; the lead bonus
	 * map stays all zeros. canWin gives the top rank maxScore and others their index. mustLose
	 * with tricks still needed gives the top rank maxScore and others maxScore minus index, and
	 * with none needed gives that only to non-winners. Neutral play boosts only the top rank.
	 */
	private int[] scoreAlternateCards(Hand mano, List mazoJugar,
			Trick mazoJugarOponentes, RoundState estado, Card triunfo,
			Suit paloTriunfo, List jugadores, Player jugadorActual) {
		int[] score = new int[mazoJugar.size()];

		// si puedo ganar me llevo la baza si puedo
		// pego tanto más cuanto más alto es
		Map puntuacionSalida = new HashMap();
		final Suit[] palos = Suit.values();
		for (int i = 0; i < palos.length; i++) {
			final Suit auxPalo = palos[i];
			puntuacionSalida.put(auxPalo, 0);
			((SortedSet) this.heldRanksBySuit.get(auxPalo)).size();
		}

		for (Iterator it = mazoJugar.iterator(); it.hasNext();) {
			final Card carta = (Card) it.next();
			final int index = mazoJugar.indexOf(carta);
			score[index] += (Integer) puntuacionSalida.get(carta.getSuit());

			final int rank = rankOf(carta, mano);
			if (this.mustLose || this.canWin) {
				if (this.canWin) {
					// me puedo llevar la baza, la subo
					if (rank == 0)
						score[index] += maxScore;
					else
						score[index] += rank;
				} else if (this.mustLose) {
					// cuando debo perder
					if (this.tricksNeeded > 0) {
						if (rank == 0)
							score[index] += maxScore;
						else
							score[index] += maxScore - rank;
					} else {
						final boolean isWinner = ((SortedSet) this.heldRanksBySuit
								.get(carta.getSuit()))
								.contains(carta.getRank());
						if (!isWinner)
							score[index] += maxScore - rank;
					}

				}
			} else {
				// para que valores bajos se de antes, pego uno
				if (rank == 0)
					score[index] += maxScore;
			}
		}
		return score;

	}

	/**
	 * Derives heldRanksBySuit, winningCards and remainingRanksBySuit from a played-rank map. With
	 * conservarBaza false it first removes the current trick's ranks from that map in place, so
	 * passing this.playedRanksBySuit keeps the change in the field.
	 */
	private void updateRemaining(Trick mazoJugarOponentes, Hand mano,
			RoundState estado, Map played, boolean conservarBaza) {

		if (!conservarBaza) {
			for (Iterator it = mazoJugarOponentes.getCards().iterator(); it
			.hasNext();) {
				final Card carta = (Card) it.next();
				Rank auxCartaRank = carta.getRank();
				((SortedSet) played.get(carta.getSuit()))
				.remove(auxCartaRank);
			}
		}
		Map held = new HashMap();
		this.winningCards = new TreeSet(new CardOrderComparator());
		final Suit[] palos = Suit.values();
		for (int i = 0; i < palos.length; i++) {
			final Suit auxPalo = palos[i];
			final SortedSet playedRanks = (SortedSet) played.get(auxPalo);
			final Set heldRanks = mano.ranksOf(auxPalo);
			SortedSet set = new TreeSet(new RankComparator());
			final Rank[] ranks = Rank.values();
			// Walks ranks in Rank.values() order: held ranks join the run and winningCards, played
			// ranks are stepped over, and the first rank neither held nor played ends the run. If
			// the first rank is played, the second held and the third unseen, the run is just the
			// second.
			for (int j = 0; j < ranks.length; j++) {
				Rank r = ranks[j];
				if (heldRanks.contains(r)) {
					set.add(r);
					final Card carta = mano.find(auxPalo, r);
					this.winningCards.add(carta);
				} else if (!playedRanks.contains(r)) {
					break;
				}

			}
			held.put(auxPalo, set);
		}
		this.heldRanksBySuit = held;

		// Remaining ranks keep Rank.values() order, which gives rankOf's indices their meaning.
		Map remaining = new HashMap();
		final Suit[] palosAux = Suit.values();
		for (int i = 0; i < palosAux.length; i++) {
			final Suit auxPalo = palosAux[i];

			List rs = new ArrayList();
			final SortedSet playedRanks = (SortedSet) played.get(auxPalo);
			final Rank[] ranks = Rank.values();
			for (int j = 0; j < ranks.length; j++) {
				final Rank r = ranks[j];
				if (!playedRanks.contains(r))
					rs.add(r);
			}
			remaining.put(auxPalo, rs);
		}
		this.remainingRanksBySuit = remaining;
	}


	/**
	 * Rebuilds played-card state from scratch: played ranks and cards per suit, lead counts per
	 * suit, void suits per player, played counts per suit and playedInRound. It reads the tricks
	 * in estado plus the current trick when that has cards, so it must run again before each
	 * decision.
	 */
	private void initRound(Trick mazoJugarOponentes, RoundState estado,
			List jugadores, Player jugadorActual, Card triunfo,
			Suit paloTriunfo, Hand mano) {
		this.playedRanksBySuit = new HashMap();
		this.playedCards = new TreeSet(new CardOrderComparator());
		this.suitPlayCount = new HashMap();
		this.voidSuitsByPlayer = new HashMap();
		playedCountBySuit = new HashMap();
		this.playedInRound = 0;

		for (Iterator it = jugadores.iterator(); it.hasNext();) {
			final Player p = (Player) it.next();
			this.voidSuitsByPlayer.put(p, new HashSet());
		}

		final Suit[] palos = Suit.values();
		for (int i = 0; i < palos.length; i++) {
			final Suit auxPalo = palos[i];
			this.playedRanksBySuit.put(auxPalo,
					new TreeSet(new RankComparator()));
			this.suitPlayCount.put(auxPalo, new Integer(0));
		}

		// la carta de triunfo cuenta como jugada
		if (triunfo != null && !estado.isLastRound()) {
			// The turned-up trump counts as played except in the last round.
			this.playedInRound += 1;
			this.playedCards.add(triunfo);
			((SortedSet) this.playedRanksBySuit.get(paloTriunfo))
			.add(triunfo.getRank());
		}

		// cardsInTrick is taken before the current trick is appended, so it counts only estado's
		// tricks.
		final ArrayList bazas = new ArrayList();
		bazas.addAll(estado.getTricks());
		this.cardsInTrick = bazas.size();

		// cuenta la baza actual, a no ser que no tenga cartas
		if (!(mazoJugarOponentes.getState() instanceof EmptyTrickState)) {

			// The empty-state check keeps getCard(0) below from reading an empty trick.
			bazas.add(mazoJugarOponentes);
		}
		for (Iterator it = bazas.iterator(); it.hasNext();) {
			final Trick baza = (Trick) it.next();
			final Suit suitLed = baza.getCard(0).getSuit();
			// Only earlier tricks raise the lead count of their led suit; scoreCards adds the
			// current one itself.
			if (baza != mazoJugarOponentes) {
				Integer x = (Integer) this.suitPlayCount.get(suitLed);
				x = x.intValue() + 1;
				this.suitPlayCount.put(suitLed, x);

			}
			// registrar las cartas jugadas en la baza
			for (Iterator it2 = baza.getCards().iterator(); it2.hasNext();) {
				final Card carta = (Card) it2.next();
				final Rank rank = carta.getRank();
				((SortedSet) this.playedRanksBySuit.get(carta.getSuit()))
				.add(rank);
				this.playedCards.add(carta);
			}

			// averiguar quien esta vacio de un palo
			for (Iterator it2 = jugadores.iterator(); it2.hasNext();) {
				final Player player = (Player) it2.next();
				if (baza.getCardOf(player) == null)
					continue;

				final Suit suit = baza.getCardOf(player).getSuit();

				// A card off the led suit marks that player void in it; if it is also not trump
				// while a trump suit exists and no trump came earlier in that trick, the player is
				// marked void in trumps too.
				if (suit != suitLed) {
					((Set) this.voidSuitsByPlayer.get(player))
					.add(suitLed);

					if (suit != paloTriunfo && paloTriunfo != null) {
						int idx = baza.getCards().indexOf(
								baza.getCardOf(player));
						boolean trumped = false;
						for (Iterator it3 = baza.getCards()
								.subList(0, idx).iterator(); it3
								.hasNext();) {
							final Card carta = (Card) it3.next();
							if (carta.getSuit() == paloTriunfo)
								trumped = true;
						}

						if (!trumped)
							((Set) this.voidSuitsByPlayer
									.get(player)).add(paloTriunfo);
					}
				}
			}
		}

		// guardar cartas jugadas por palo
		final Suit[] paloAux = Suit.values();
		// Counts distinct played ranks per suit, since the sets hold ranks.
		for (int i = 0; i < paloAux.length; i++) {
			final Suit auxPalo = paloAux[i];
			final int jugadas = ((SortedSet) this.playedRanksBySuit
					.get(auxPalo)).size();
			this.playedCountBySuit.put(auxPalo, jugadas);
		}

		// cartas del palo de triunfo jugadas sin contar la baza actual
		if (paloTriunfo != null) {
			// With a trump suit, playedInRound becomes the distinct trump ranks played, turned-up
			// card included, minus trumps in the current trick.
			playedInRound = ((Integer) playedCountBySuit.get(paloTriunfo))
			.intValue();
			for (Iterator it = mazoJugarOponentes.getCards().iterator(); it
			.hasNext();) {
				final Card carta = (Card) it.next();
				if (carta.getSuit() == paloTriunfo)
					playedInRound--;
			}

		}
		final Suit[] palosAux = Suit.values();
		for (int i = 0; i < palosAux.length; i++) {
			final Suit auxPalo = palosAux[i];
			final int cartasPalo = mano.countOf(auxPalo);
			// averiguar quien no tiene este palo
			if (cartasPalo == 0)
				((Set) this.voidSuitsByPlayer.get(jugadorActual))
				.add(auxPalo);
			// si tengo las ultimas cartas de este palo, el resto
			// esta vacio
			if (((Integer) playedCountBySuit.get(auxPalo)).intValue()
					+ cartasPalo == maxScore) {
				// When played ranks plus the player's own cards of a suit reach maxScore, every
				// other player is marked void in it.
				final Iterator it = jugadores.iterator();
				while (it.hasNext()) {
					final Player player = (Player) it.next();
					if (player == jugadorActual) {
						continue;
					}
					((Set) this.voidSuitsByPlayer.get(player))
					.add(auxPalo);
				}
			}
		}

	}

	/**
	 * Sets remainingCards, tricksNeeded, minTricks and suitScores, then at most one of canWin and
	 * mustLose. initRound and updateRemaining must have run first, since countWonTricks and
	 * suitValues read the remaining ranks, held winners and playedInRound.
	 */
	private void updateState(Trick mazoJugarOponentes, RoundState estado,
			List jugadores, Player jugadorActual, Card triunfo,
			Suit paloTriunfo, Hand mano) {

		this.remainingCards = estado.getRound() - this.cardsInTrick;
		this.tricksNeeded = estado.getBet(jugadorActual)
		- estado.getTricksWon(jugadorActual);
		this.minTricks = countWonTricks(mazoJugarOponentes, estado,
				jugadores, jugadorActual, triunfo, paloTriunfo, mano);
		this.suitScores = suitValues(mazoJugarOponentes, estado, jugadores,
				jugadorActual, triunfo, paloTriunfo, mano);
		this.canWin = false;
		this.mustLose = false;
		this.lowBid = false;
		this.totalPoints = 0;

		for (Iterator it = jugadores.iterator(); it.hasNext();) {
			final Player player = (Player) it.next();
			final int betDiff = estado.getBetDifference(player);
			if (betDiff > 0)
				this.totalPoints += betDiff;
		}
		// lowBid when the player already has more tricks than bet, or needs fewer than the hand is
		// sure to take.
		if (this.tricksNeeded < 0 || this.tricksNeeded < this.minTricks)
			this.lowBid = true;

		// With a low bid, mustLose is set when the summed positive bet differences fall below the
		// cards left: 3 against 5 cards sets mustLose, 5 against 5 sets canWin.
		if (this.lowBid) {
			if (this.totalPoints - this.remainingCards < 0)
				this.mustLose = true;
			else
				this.canWin = true;
		} else {
			// Otherwise the summed suit estimates are compared with the tricks still needed:
			// estimates 2.9 with 2 needed give 0.9, above 0.6, so mustLose. Below -0.6 sets
			// canWin; needing no trick or exactly minTricks also sets mustLose.
			double suma = 0;
			double proportion = 0;
			for (Iterator it = this.suitScores.values().iterator(); it
			.hasNext();) {
				final Double puntuacion = (Double) it.next();
				suma += puntuacion;
			}
			proportion = suma - this.tricksNeeded;
			if (this.tricksNeeded == 0 || this.tricksNeeded == this.minTricks || proportion > 0.6)
				this.mustLose = true;
			else if (proportion < -0.6)
				this.canWin = true;
		}
	}

	/**
	 * Counts tricks the hand is sure to take. With trumps still out, each held trump, taken from
	 * the end of the hand's trump list, meets the unseen trumps: a stronger one absorbs it,
	 * otherwise it counts and removes one unseen trump. Holding every trump still out with only
	 * winners in hand, or, with no live trumps, holding only winners while leading or holding a
	 * winner in the led suit, counts every held winner.
	 */
	private int countWonTricks(Trick mazoJugarOponentes, RoundState estado,
			List jugadores, Player jugadorActual, Card triunfo,
			Suit paloTriunfo, Hand mano) {
		int won = 0;

		if (paloTriunfo != null && this.playedInRound < maxScore) {
			List misRangos = new ArrayList();
			for (Iterator it = mano.getCards().iterator(); it
			.hasNext();) {
				final Card carta = (Card) it.next();
				if (carta.getSuit() == paloTriunfo) {
					final Rank rank = carta.getRank();
					misRangos.add(rank);
				}
			}

			// Unseen trumps: remaining trump ranks minus the player's own.
			List rs = new ArrayList(
					(Collection) this.remainingRanksBySuit
					.get(paloTriunfo));
			rs.removeAll(misRangos);

			for (int i = misRangos.size() - 1; i >= 0; i--) {
				final Rank rank = (Rank) misRangos.remove(i);

				// With no unseen trumps left, each remaining held trump is a sure trick.
				if (rs.size() <= 0) {
					won++;
					continue;
				}

				boolean found = false;
				for (int j = rs.size() - 1; j >= 0; j--) {
					final Rank rank2 = (Rank) rs.get(j);
					// Rank.getOrder is smaller for stronger cards. A stronger unseen trump
					// absorbs this one; if there is none, this trump counts as a trick and
					// uses up an opponent card.
					if (rank2.getOrder() < rank.getOrder()) {
						found = true;
						rs.remove(rank2);
						break;
					}
				}

				// With orders 1, 2, 3 for ranks A, B, C, listed in that order, and unseen A and C:
				// holding B is absorbed by A, while holding A wins and removes C, the last unseen
				// trump.
				if (!found) {
					won++;

					if (rs.size() > 0) {
						rs.remove(rs.size() - 1);
					}
				}
			}

			final int cartas = mano
			.countOf(paloTriunfo);
			// If the hand holds every trump still out and every held card is a winner, the count
			// becomes the number of winners.
			if (this.playedInRound + cartas == maxScore) {

				if (this.winningCards.size() == this.remainingCards) {

					won = this.winningCards.size();

				}
			}
		}

		else {
			// todas mis cartas son ganadoras
			if (this.winningCards.size() == this.remainingCards) {

				// Counted only when leading, or when a winner is held in the led suit.
				if (mazoJugarOponentes.getState() instanceof EmptyTrickState
						|| ((Set) this.heldRanksBySuit
								.get(mazoJugarOponentes.getCard(0).getSuit()))
								.size() > 0) {
					won = this.winningCards.size();
				}

			}

		}

		return won;
	}

}
