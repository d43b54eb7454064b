/*
 * Chooses bets, trump bids and cards for one computer player in a trick-taking game, where each
 * suit counts as ten cards. chooseBet and chooseBid turn the hand-strength estimate from
 * evaluateHand into a number of tricks. chooseCard runs resetTracking, then updateRemaining, which
 * rebuild the shared per-suit fields from the round's tricks and the hand. analyzeRound then reads
 * those fields to set the isSafe, isRisky and urgent flags. The scoring methods read those flags
 * and fields to give each valid move an integer score, and the highest-scoring move is played,
 * with ties broken at random. The derived fields are rebuilt on every call that has more than one
 * valid move, so the methods must run in that order.
 */
package ixrabex.brileren.jugadores;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import control.Strategy;
import trick.DiscardedTrickState;
import trick.EmptyTrickState;
import trick.FollowedTrickState;
import trick.Trick;
import trick.TrumpedTrickState;
import cards.Card;
import cards.CardOrderComparator;
import cards.RankComparator;
import cards.Rank;
import cards.Suit;
import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;

public class EstrategiaBrilerenMedia extends Strategy {

	/**
	 * Reset by resetTracking. Once a trump suit exists, it holds the number of trump ranks seen
	 * outside the current trick, face-up card included. estimateSuitPoints and countSafeTricks
	 * compare it with 10 to tell whether every trump is accounted for.
	 */
	private int playedThisRound = 0;
	private final int positiveBonus = 10;
	private final int negativeBonus = -positiveBonus;

	//Analizar algunas variables: cuantas bazas quedan, cuantas faltan para llegar a mi apuesta, etc...
	private void analyzeRound(Trick trick, RoundState rs, List<Player> players, Player player, Card trumpCard, Suit trump, Hand ai) {
		// cardsLeft is the count of finished tricks set by resetTracking, so this is the round
		// number minus tricks already played. neededTricks turns negative once more tricks are won
		// than bet.
		tricksToGo = rs.getRound() - cardsLeft;
		neededTricks = rs.getBet(player) - rs.getTricksWon(player);
		threshold = countSafeTricks(trick, rs, players, player, trumpCard, trump, ai);
		scoresBySuit = estimateSuitPoints(trick, rs, players, player, trumpCard, trump, ai);
		isSafe = false;
		isRisky = false;
		urgent = false;

		// Sums only the positive bet differences of all players. Its gap to tricksToGo picks the
		// margins used below.
		pointsTotal = 0;
		for (Player p : players) {
			int bdif = rs.getBetDifference(p);
			if (bdif > 0)
				pointsTotal += bdif;
		}

		double bonusFactor;
		double negativeCoeff;
			// The two checks give three bands: a positive gap gives 0.75 and -0.5, a negative gap
			// gives 0.5 and -0.75, and a gap of zero keeps 0.6 and -0.6. For example, pointsTotal
			// 3 with tricksToGo 5 gives -2, so the second check sets 0.5 and -0.75.
			if ((pointsTotal - tricksToGo) > 0) {
				bonusFactor = 0.75;
				negativeCoeff = -0.5;
			}else{
				bonusFactor = 0.6;
				negativeCoeff = -0.6;
			}
		if ((pointsTotal - tricksToGo) < 0) {
			bonusFactor = 0.5;
			negativeCoeff = -0.75;
		}
		// Urgent when the bet is already exceeded or fewer tricks are needed than countSafeTricks
		// reports as sure. Then only the sign of the gap chooses between risky and safe.
		if (neededTricks < 0 || (neededTricks < threshold)) {
			urgent = true;
		}

		if (urgent) {
			if ((pointsTotal - tricksToGo) < 0) {
				isRisky = true;
			} else {
				isSafe = true;
			}
		} else {
			double pointsPerSuit = 0.0;

			for (Double pts : scoresBySuit.values()) {
				pointsPerSuit += pts;
			}
			// Surplus of estimated suit points over tricks still needed. With points summing to
			// 1.0, neededTricks 2 and threshold 1, the surplus is -1.0, which is below -0.75 in
			// the 0.5/-0.75 band and sets isSafe. A value between the two margins leaves both
			// flags false.
			double ptsRemaining = (pointsPerSuit - neededTricks);
			if (neededTricks == 0 || neededTricks == threshold) {
				isRisky = true;
			} else if ((ptsRemaining > bonusFactor)) {
				isRisky = true;
			} else if ((ptsRemaining < negativeCoeff)) {
				isSafe = true;
			}
		}
	}

	// Dependiendo de las variables obtenidas,elegir un pesos para las cartas, que
	// se usarán para decidir la que se juega.
	private int[] scoreCards(Hand ai, List<Card> validMoves, Trick trick, RoundState rs, Card trumpCard, Suit trump,
			List<Player> players, Player player) {
		int[] scores = new int[validMoves.size()];

		// With pre set, the current trick's cards stay in playedBySuit, so positions below are
		// counted among ranks not on the table either. The flags from analyzeRound keep their
		// chooseCard values.
		resetTracking(trick, rs, players, player, trumpCard, trump, ai);
		updateRemaining(trick, ai, rs, playedBySuit, true);

		// Le digo que se ha jugado una carta de un determinado palo y le sumo un valor mas
		playsBySuit.put(trick.getCard(0).getSuit(), ((playsBySuit.get(trick.getCard(0).getSuit()).intValue()) + 1));

		if (!isRisky && !isSafe) {

			for (Card c : validMoves) {

				int index = positionInSuit(c, ai);
				Suit s = c.getSuit();
				int card = validMoves.indexOf(c);

				// Si es triunfo...
				if (s == trump) {
					// With neither flag set, a trump scores index minus 10, a side card at
					// position 0 or 1 also scores index minus 10, and a deeper one scores 10 minus
					// index. So position 3 scores 7 and position 1 scores -9.
					scores[card] += index + negativeBonus;
				} else {
					if (index <= 1)
						scores[card] += index + negativeBonus;
					else
						scores[card] += positiveBonus - index;
				}
			}
		} else if (isSafe) {
			for (Card c : validMoves) {

				int index = positionInSuit(c, ai);
				Suit s = c.getSuit();
				int card = validMoves.indexOf(c);

				// Si es triunfo
				if (s == trump) {
					// Safe: scores rise with position, and trumps sit 10 below side cards at the
					// same position.
					scores[card] += index + negativeBonus * 2;
				} else {
					//descuento dependiendo en donde caigas en palo
					scores[card] += index + negativeBonus;
				}
			}

		} else {

			for (Card c : validMoves) {

				int index = positionInSuit(c, ai);
				Suit s = c.getSuit();
				int card = validMoves.indexOf(c);

				// Si es triunfo...
				if (s == trump) {
					// Risky: scores fall with position, and trumps sit 10 above side cards at the
					// same position.
					scores[card] += positiveBonus * 2 - index;
				} else {
					scores[card] += positiveBonus - index;
				}
			}
		}
		return scores;
	}

	private double evaluateHand(Hand ai, Card trumpCard, Suit trump) {
		// Weights scale with hand size. With five cards they are 0.65 for an ace, 0.30 for a three
		// with a companion, and 0.10 for a lone three or for a king in a suit of three or more.
		int cardCount = ai.getCards().size();

		double aiHalfTrumpValue = cardCount * 0.1 + 0.15;
		double aiLeadTrumpValue = cardCount * 0.06;
		double aiedJackValue = cardCount * 0.02;

		// Sin triunfo, los ases, treses y reyes de cada palo valen mas
		if (trump == null) {
			aiLeadTrumpValue = cardCount * 0.1 + 0.1;
			aiedJackValue = cardCount * 0.04;
			aiHalfTrumpValue = 1.01;
		}

		double handValue = 0.0;

		for (Suit s : Suit.values()) {
			int currentCardCount = ai.countOf(s);
			if (s != trump) {
				if (ai.contains(s, Rank.AS)) {
					handValue += aiHalfTrumpValue;
				}

				if (ai.contains(s, Rank.TRES)) {
					if (currentCardCount > 1) {
						handValue += aiLeadTrumpValue;
					} else {
						handValue += aiedJackValue;
					}

				}

				if (ai.contains(s, Rank.REY) && currentCardCount > 2) {
					handValue += aiedJackValue;
				}

			} else {

				// The get(0), get(1) and get(2) calls below read the first three slots, so
				// removing a rank moves later ranks up.
				List<Rank> vRanks = new ArrayList<Rank>();
				vRanks.add(Rank.AS);
				vRanks.add(Rank.TRES);
				vRanks.add(Rank.REY);
				vRanks.add(Rank.CABALLO);

				if (trumpCard != null) {
					// With TRES face up and fewer than eight cards in hand, the slots become AS,
					// REY, CABALLO, so a held king earns 0.95 or 0.48.
					if (ai.getCards().size() < 8)
						vRanks.remove(trumpCard.getRank());
				}

				if (ai.contains(s, vRanks.get(0))) {
					handValue += 1.01;
				}

				if (ai.contains(s, vRanks.get(1))) {

					if (currentCardCount > 1)
						handValue += 0.95;
					else
						handValue += 0.48;
				}

				if (ai.contains(s, vRanks.get(2))) {

					if (currentCardCount > 2)
						handValue += 0.48;
					else if (currentCardCount > 1)
						handValue += 0.16;
				}

				// Bonificacion por tener muchos triunfos
				if (currentCardCount > (cardCount * 0.30)) {
					// Trump length beyond 30 percent of the hand adds the excess directly. Three
					// trumps in a five-card hand exceed 1.5, so they add 1.5.
					handValue += currentCardCount - (cardCount * 0.30);
				}
			}
		}

		return handValue;
	}

	// Valuar y agregar puntos de en que palo parece ser mas beneficioso para mi jugador
	private Map<Suit, Double> estimateSuitPoints(Trick trick, RoundState rs, List<Player> players, Player player,
			Card trumpCard, Suit trump, Hand ai) {
		Map<Suit, Double> scores = new HashMap<Suit, Double>();

		for (Suit s : Suit.values()) {
			scores.put(s, 0.0);
		}



		// In the trump case, PV is indexed by how many finished tricks were led in a suit. Later
		// leads lower the value of the same holding, and it reaches zero from index 3.
		int cards = rs.getRound();
		double[] PV = new double[10];
		PV[0] = 0.15 + cards * 0.1;
		PV[1] = cards * 0.065;
		PV[2] = cards * 0.02;
		for (int i = 3; i < 10; i++) {
			PV[i] = 0.0;
		}
		int t = playedThisRound;

		// With a face-up card in a round of fewer than eight cards, that card is taken back out of
		// the seen-trump count.
		if (trumpCard != null && cards < 8) {
			t -= 1;
		}

		// Estimated trump tricks still open. With 8 cards and t 2, this is 2 - 0.1 - 0.4 = 1.5,
		// which Math.round turns into 2. Negative results are clamped to 0 below.
		int iTrumpsLeft = (int) Math.round((cards / 4.0) - 0.10 - ((t * 1.6) / cards));

		if (iTrumpsLeft < 0) {
			iTrumpsLeft = 0;
		}

		if (trump != null && playedThisRound < 10) {
			int aTrumps = ai.countOf(trump);
			// Whether the hand holds the first, second or third trump rank still unplayed, in Rank
			// order. The size checks keep get inside the list.
			boolean one = unplayedBySuit.get(trump).size() > 0 && ai.contains(trump, unplayedBySuit.get(trump).get(0));
			boolean two = unplayedBySuit.get(trump).size() > 1 && ai.contains(trump, unplayedBySuit.get(trump).get(1));
			boolean three = unplayedBySuit.get(trump).size() > 2 && ai.contains(trump, unplayedBySuit.get(trump).get(2));
			double tScore = 0;
			// Only one or two expected trump rounds add honour values; any other count skips the
			// switch. With two, the top rank is worth 1.00, and lower ranks take the richer PV
			// entry when more than one trump is held.
			switch (iTrumpsLeft) {
			case 1:
				if (one) {
					tScore += 1.00;
				} else if (two) {
					tScore += PV[1];
				} else if (three) {
					tScore += PV[2];
				}
				break;
			case 2:
				if (one) {
					tScore += 1.00;
				}

				if (two) {
					if (aTrumps > 1)
						tScore += PV[0];
					else
						tScore += PV[1];
				}

				if (three && (!one || !two)) {

					if (aTrumps > 1)
						tScore += PV[1];
					else
						tScore += PV[2];
				}
				break;
			}

			if (aTrumps > iTrumpsLeft) {
				tScore += (aTrumps - iTrumpsLeft);
			}

			scores.put(trump, tScore + scores.get(trump));


			// True when seen trumps plus trumps in hand make ten, so no other player can still
			// trump. Side suits then count as near-certain tricks; for example, three cards
			// holding the top two unplayed ranks add 3.
			if ((playedThisRound + aTrumps) == 10) {
				for (Suit s : Suit.values()) {
					if (s != trump) {

						int aOf = ai.countOf(s);

						boolean first = unplayedBySuit.get(s).size() > 0 && ai.contains(s, unplayedBySuit.get(s).get(0));
						boolean second = unplayedBySuit.get(s).size() > 1 && ai.contains(s, unplayedBySuit.get(s).get(1));
						boolean third = unplayedBySuit.get(s).size() > 2 && ai.contains(s, unplayedBySuit.get(s).get(2));
						if (aOf == 1) {
							// Caso 1
							if (first) {
								scores.put(s, 1 + scores.get(s));
							}
						} else if (aOf > 1) {
							//caso 1
							if (first && (second || third)) {
								scores.put(s, aOf + scores.get(s));
								//caso 2
							} else if (first && !second && !third) {
								scores.put(s, 1 + scores.get(s));
								//caso 4
							} else if (second && third) {
								scores.put(s, (aOf - 1) + scores.get(s));
								//caso 3
							} else if (second && !third) {
								scores.put(s, 1 + scores.get(s));
							}
						}
					}
				}
			} else {
				// While others may still hold trumps, only the top two unplayed ranks count. A
				// suit led twice before gets PV[2] for its top rank and the zero PV[3] for its
				// second.
				for (Suit s : Suit.values()) {
					if (s != trump) {
						int aOf = ai.countOf(s);


						if (unplayedBySuit.get(s).size() > 0 && ai.contains(s, unplayedBySuit.get(s).get(0))) {
							scores.put(s, PV[playsBySuit.get(s)] + scores.get(s));
						}

						if (unplayedBySuit.get(s).size() > 1 && ai.contains(s, unplayedBySuit.get(s).get(1))) {
							if (aOf > 1) {
								scores.put(s, PV[playsBySuit.get(s) + 1] + scores.get(s));
							}
						}
					}
				}
			}
		} else {
			// Reached without a trump suit, or once ten trump ranks have been seen. Here a top
			// rank is a full point, and the second and third holdings count only with enough
			// length behind them.
			PV[0] = 1;
			PV[1] = 0.1 + cards * 0.1;
			PV[2] = cards * 0.04;
			PV[3] = cards * 0.012;

			for (Suit s : Suit.values()) {
				int aOf = ai.countOf(s);

				if (unplayedBySuit.get(s).size() > 0 && ai.contains(s, unplayedBySuit.get(s).get(0))) {
					scores.put(s, PV[playsBySuit.get(s)] + scores.get(s));
				}

				if (unplayedBySuit.get(s).size() > 1 && ai.contains(s, unplayedBySuit.get(s).get(1))) {
					if (aOf > 1) {
						scores.put(s, PV[playsBySuit.get(s) + 1] + scores.get(s));
					}
				}

				if (unplayedBySuit.get(s).size() > 2 && ai.contains(s, unplayedBySuit.get(s).get(2))) {
					if (aOf > 2) {
						scores.put(s, PV[playsBySuit.get(s) + 2] + scores.get(s));
					}
				}

			}
		}

		return scores;
	}

	private int countSafeTricks(Trick trick, RoundState rs, List<Player> players, Player player, Card trumpCard,
			Suit trump, Hand ai) {
		int validCards = 0;

		// Counts trumps in hand that no remaining opposing trump can beat. Further down, it
		// overrides the count when the held runs cover every remaining trick.
		if (trump != null && playedThisRound < 10) {
			List<Rank> AT = new ArrayList<Rank>();
			for (Card c : ai.getCards()) {
				if (c.getSuit() == trump) {
					AT.add(c.getRank());
				}
			}
			List<Rank> RT = new ArrayList<Rank>();

			RT.addAll(unplayedBySuit.get(trump));
			RT.removeAll(AT);

			// Works from the last own trump to the first. If any opposing trump has a lower
			// getOrder, that opposing trump is removed and the own trump does not count. Otherwise
			// the own trump counts, and the last opposing trump is used up against it. One own
			// trump against one lower-order opposing trump gives 0.
			for (int i = AT.size() - 1; i >= 0; i--) {
				Rank ownRank = AT.remove(i);

				if (RT.size() > 0) {

					for (int j = RT.size() - 1; j >= 0; j--) {
						Rank otherRank = RT.get(j);

						if (otherRank.getOrder() < ownRank.getOrder()) {

							RT.remove(otherRank);
							ownRank = null;
							break;
						}
					}
				}

				if (ownRank != null) {
					validCards++;
					if (RT.size() > 0)
						RT.remove(RT.size() - 1);
				}
			}

			int aT = ai.countOf(trump);
			// When all ten trumps are accounted for and knownCards matches the tricks left, every
			// remaining trick counts as sure.
			if (playedThisRound + aT == 10) {

				if (knownCards.size() == tricksToGo) {
					validCards = knownCards.size();
				}
			}
		} else {

			// Same override without trumps, but when following it applies only with a held run in
			// the led suit.
			if (knownCards.size() == tricksToGo) {

				if (trick.getState() instanceof EmptyTrickState) {
					validCards = knownCards.size();
				} else {

					Suit s = trick.getCard(0).getSuit();
					if (heldBySuit.get(s).size() > 0) {
						validCards = knownCards.size();
					}
				}

			}
		}

		return validCards;
	}

	private int positionInSuit(Card card, Hand ai) {
		// Index of the rank among its suit's ranks not seen played, own ranks included, in Rank
		// order. 0 means no unseen rank comes before it. updateRemaining must have run first.
		return unplayedBySuit.get(card.getSuit()).indexOf(card.getRank());
	}

	private void resetTracking(Trick trick, RoundState rs, List<Player> players, Player player, Card trumpCard,
			Suit trump, Hand ai) {

		playedBySuit = new HashMap<Suit, SortedSet<Rank>>();
		sortedPlays = new TreeSet<Card>(new CardOrderComparator());
		playsBySuit = new HashMap<Suit, Integer>();
		voidSuitsByPlayer = new HashMap<Player, Set<Suit>>();
		seenCountBySuit = new HashMap<Suit, Integer>();
		playedThisRound = 0;

		for (Player p : players) {
			voidSuitsByPlayer.put(p, new HashSet<Suit>());
		}

		for (Suit s : Suit.values()) {
			playedBySuit.put(s, new TreeSet<Rank>(new RankComparator()));
			playsBySuit.put(s, 0);
		}

		// The face-up card is recorded under the trump suit, so trump must be non-null whenever
		// trumpCard is set.
		if (trumpCard != null && !rs.isLastRound()) {
			playedThisRound++;
			sortedPlays.add(trumpCard);
			playedBySuit.get(trump).add(trumpCard.getRank());
		}

		List<Trick> allTricks = new ArrayList<Trick>();
		allTricks.addAll(rs.getTricks());
		// Taken before the current trick is appended, so it counts only finished tricks.
		cardsLeft = allTricks.size();

		// An empty trick has no first card, so the current trick is included only once a card has
		// been led.
		if (!(trick.getState() instanceof EmptyTrickState)) {
			allTricks.add(trick);
		}

		for (Trick t : allTricks) {

			Suit firstCardSuit = t.getCard(0).getSuit();
			if (t != trick) {
				playsBySuit.put(firstCardSuit, playsBySuit.get(firstCardSuit).intValue() + 1);
			}

			for (Card c : t.getCards()) {
				playedBySuit.get(c.getSuit()).add(c.getRank());
				sortedPlays.add(c);
			}

			for (Player p : players) {

				if (t.getCardOf(p) != null) {
					Suit s = t.getCardOf(p).getSuit();
					// A player who does not follow the led suit is marked void in it. If that card
					// is also not a trump and no earlier card in the trick was a trump, the player
					// is marked void in trumps too.
					if (s != firstCardSuit) {
						voidSuitsByPlayer.get(p).add(firstCardSuit);

						if (s != trump && (trump != null)) {
							int cardIndex = t.getCards().indexOf(t.getCardOf(p));
							List<Card> priorCards = t.getCards().subList(0, cardIndex);
							boolean hasTrump = false;
							for (Card prior : priorCards) {
								if (prior.getSuit() == trump) {
									hasTrump = true;
								}
							}
							if (!hasTrump) {
								voidSuitsByPlayer.get(p).add(trump);
							}
						}
					}
				}
			}
		}

		for (Suit s : Suit.values()) {
			int thisSuitSeen = playedBySuit.get(s).size();
			seenCountBySuit.put(s, thisSuitSeen);
		}

		if (trump != null) {

			int playCount = seenCountBySuit.get(trump);
			for (Card c : trick.getCards()) {
				if (c.getSuit() == trump) {
					playCount--;
				}
			}
			// Trump ranks seen, face-up card included, minus trumps in the current trick.
			playedThisRound = playCount;
		}

		for (Suit s : Suit.values()) {


			int aCount = ai.countOf(s);
			if (aCount == 0) {
				voidSuitsByPlayer.get(player).add(s);
			}
			int otherCount = seenCountBySuit.get(s);

			// When seen ranks plus held ranks make ten, nobody else can hold the suit.
			if (otherCount + aCount == 10) {


				for (Player p : players) {
					if (p != player) {
						voidSuitsByPlayer.get(p).add(s);
					}
				}
			}
		}
	}

	private void updateRemaining(Trick trick, Hand ai, RoundState rs, Map<Suit, SortedSet<Rank>> remaining,
			boolean pre) {

		// With pre false, the current trick's ranks are removed from the passed map, which is
		// playedBySuit itself. Everything computed afterwards then treats those cards as unplayed.
		if (!pre) {
			for (Card c : trick.getCards()) {
				remaining.get(c.getSuit()).remove(c.getRank());
			}
		}

		heldBySuit = new HashMap<>();
		knownCards = new TreeSet<Card>(new CardOrderComparator());

		// heldBySuit keeps the hand's ranks met while walking Rank order from the start. It skips
		// played ranks and stops at the first rank that is neither held nor played. For example,
		// holding the first and third ranks with the second played keeps both.
		for (Suit s : Suit.values()) {
			SortedSet<Rank> sFrom = remaining.get(s);
			Set<Rank> sMine = ai.ranksOf(s);
			SortedSet<Rank> sHeld = new TreeSet<>(new RankComparator());

			// Cartas propias mas altas sin huecos de cartas pendientes entre ellas
			for (Rank r : Rank.values()) {

				if (sMine.contains(r)) {

					sHeld.add(r);
					knownCards.add(ai.find(s, r));
				} else {
					if (!sFrom.contains(r))
						break;
				}
			}
			heldBySuit.put(s, sHeld);
		}

		unplayedBySuit = new HashMap<>();

		// Every rank not in the played map, in Rank order, the hand's own ranks included.
		for (Suit s : Suit.values()) {
			List<Rank> ranksLeftInSuit = new ArrayList<>();
			SortedSet<Rank> rCards = remaining.get(s);
			for (Rank r : Rank.values()) {
				if (!rCards.contains(r)) {
					ranksLeftInSuit.add(r);
				}
			}
			unplayedBySuit.put(s, ranksLeftInSuit);
		}
	}

	private int[] scoreLastTrick(Hand ai, List<Card> validMoves, Trick trick, RoundState rs, Card trumpCard, Suit trump,
			List<Player> players, Player player) {

		// Scores a lead while trumps may still be out: per-suit adjustments go into histogram, and
		// each card adds a position bonus. The caller guarantees at least one unplayed trump rank,
		// which the get(0) calls on the trump list rely on.
		int[] result = new int[validMoves.size()];
		Map<Suit, Integer> histogram = new HashMap<Suit, Integer>();

		for (Suit s : Suit.values()) {
			histogram.put(s, 0);
		}

		for (Suit s : Suit.values()) {
			if (s == trump) {

				if (ai.countOf(trump) == 1) {

					if (unplayedBySuit.get(trump).size() > 1 && ai.contains(trump, unplayedBySuit.get(trump).get(1))) {

						if (!isRisky) {

							histogram.put(trump, histogram.get(trump) - positiveBonus);
						}
					}
				}


				// When risky, short trump holdings gain: one trump, or two that are not both in
				// the held run.
				if (isRisky) {
					if (ai.countOf(trump) == 1 || (ai.countOf(trump) == 2 && heldBySuit.get(trump).size() != 2)) {

						histogram.put(trump, histogram.get(trump) + positiveBonus);
					}
				}
			} else {

				// For each suit the hand lacks but others may hold, trumps lose 10 in two cases.
				// One is not risky, with under three trumps and no top unplayed trump. The other
				// is risky, with more than two trumps or the top one.
				if (ai.countOf(s) == 0 && unplayedBySuit.get(s).size() > 0) {
					if (!isRisky && ai.countOf(trump) < 3) {

						if (!ai.contains(trump, unplayedBySuit.get(trump).get(0))) {
							histogram.put(trump, histogram.get(trump) - positiveBonus);
						}
					} else if (isRisky) {


						if (ai.countOf(trump) > 2) {
							histogram.put(trump, histogram.get(trump) - positiveBonus);
						} else if (ai.contains(trump, unplayedBySuit.get(trump).get(0))) {
							histogram.put(trump, histogram.get(trump) - positiveBonus);
						}
					}
				}

				// At 0, no other player holds this suit. Leading it then loses 10 unless safe, and
				// when safe it gains 10 if the top unplayed trump is not held.
				int unseen = 10 - ai.countOf(s) - playedBySuit.get(s).size();


				if (unseen == 0) {
					if (!isSafe) {
						histogram.put(s, histogram.get(s) - positiveBonus);
					} else if (isSafe && !ai.contains(trump, unplayedBySuit.get(trump).get(0))) {
						histogram.put(s, histogram.get(s) + positiveBonus);
					}
				}

				else if (ai.countOf(s) == 1 && ai.countOf(trump) > 0 && (!isRisky || (isRisky && (ai.contains(trump, unplayedBySuit.get(trump).get(0))
								&& !ai.contains(s, unplayedBySuit.get(s).get(0))
								|| (ai.countOf(trump) == 0 && !ai.contains(s, unplayedBySuit.get(s).get(0))))))) {
					histogram.put(s, histogram.get(s) + positiveBonus);
					histogram.put(trump, histogram.get(trump) - (positiveBonus / 2));
				}
			}
		}

		// With neither flag set, a side card at position 1 gets -9, while trumps get 10 at
		// position 0 or their index otherwise.
		for (Card c : validMoves) {

			Suit c_s = c.getSuit();
			result[validMoves.indexOf(c)] += histogram.get(c_s);

			int indexInSuit = positionInSuit(c, ai);
			if (c_s == trump) {
				if (!isRisky) {
					if (indexInSuit == 0)
						result[validMoves.indexOf(c)] += positiveBonus;
					else
						result[validMoves.indexOf(c)] += indexInSuit;
				} else if (isRisky) {
					if (!heldBySuit.get(trump).contains(c.getRank())) {
						result[validMoves.indexOf(c)] += positiveBonus - indexInSuit;
					}
				}
			} else {

				if (isRisky || isSafe) {
					if (isSafe) {
						if (indexInSuit == 0)
							result[validMoves.indexOf(c)] += positiveBonus;
						else
							result[validMoves.indexOf(c)] += indexInSuit;
					} else if (isRisky) {

						boolean mSuit = heldBySuit.get(c.getSuit()).contains(c.getRank());

						int cIndex = validMoves.indexOf(c);

						if (mSuit) {
							result[cIndex] -= positiveBonus;
						} else {
							result[cIndex] += positiveBonus - indexInSuit;
						}
					}

				} else {

					if (indexInSuit == 0)
						result[validMoves.indexOf(c)] += positiveBonus;
					else if (indexInSuit == 1)
						result[validMoves.indexOf(c)] += indexInSuit - positiveBonus;
					else
						result[validMoves.indexOf(c)] += positiveBonus - indexInSuit;
				}
			}
		}

		return result;
	}

	private int[] scoreFinalTricks(Hand ai, List<Card> validMoves, Trick trick, RoundState rs, Card trumpCard, Suit trump,
			List<Player> players, Player player) {

		// Scores a lead when there is no trump suit or no trump rank is unseen. Like
		// scoreLastTrick, it adds a per-suit histogram to a per-card position bonus.
		int[] result = new int[validMoves.size()];
		Map<Suit, Integer> histogram = new HashMap<Suit, Integer>();
		int positiveActivationThreshold = 0;

		for (Suit s : Suit.values()) {
			histogram.put(s, 0);
			// Total held-run length across suits, compared with neededTricks when neither flag is
			// set.
			positiveActivationThreshold += heldBySuit.get(s).size();
		}

		for (Suit s : Suit.values()) {


			if (!isRisky && !isSafe) {

				if (positiveActivationThreshold >= neededTricks) {

					if (unplayedBySuit.get(s).size() > 0) {
						if (ai.contains(s, unplayedBySuit.get(s).get(0))) {
							histogram.put(s, histogram.get(s) + positiveBonus);
						}
					}
				} else {

					if (unplayedBySuit.get(s).size() > 1) {
						if (ai.contains(s, unplayedBySuit.get(s).get(1))) {

							if (ai.countOf(s) != 1) {
								histogram.put(s, histogram.get(s) + positiveBonus);
							} else {
								histogram.put(s, histogram.get(s) - positiveBonus);
							}
						}
					}
				}
			} else if (isSafe) {

				// Safe: a held run of two or more gives 20 and the top unplayed rank gives 10. The
				// second unplayed rank gives +10 or -10, depending on whether it has a companion
				// card.
				if (heldBySuit.get(s).size() > 1) {



					histogram.put(s, histogram.get(s) + positiveBonus * 2);
				} else if (unplayedBySuit.get(s).size() > 0 && ai.contains(s, unplayedBySuit.get(s).get(0))) {
					histogram.put(s, histogram.get(s) + positiveBonus);
				} else if (unplayedBySuit.get(s).size() > 1 && ai.contains(s, unplayedBySuit.get(s).get(1))) {

					if (ai.countOf(s) != 1) {
						histogram.put(s, histogram.get(s) + positiveBonus);
					} else {
						histogram.put(s, histogram.get(s) - positiveBonus);
					}
				}
			} else if (isRisky) {



				int unseen = 10 - ai.countOf(s) - playedBySuit.get(s).size();

				// Risky and needing one trick: a suit led by its top unplayed rank gains 10, and
				// 10 more when that rank is its last unseen one.
				if (neededTricks == 1) {

					if (unplayedBySuit.get(s).size() > 0) {
						if (ai.contains(s, unplayedBySuit.get(s).get(0))) {
							histogram.put(s, histogram.get(s) + positiveBonus);

							if (unplayedBySuit.get(s).size() == 1) {
								histogram.put(s, histogram.get(s) + positiveBonus);
							}
						}
					}
				} else {

					// A suit nobody else holds loses 10. A singleton below the top rank gains 10.
					// A longer suit topped by the top rank gains 10 only if some of its cards are
					// outside the held run.
					if (unseen == 0) {

						histogram.put(s, histogram.get(s) - positiveBonus);
					} else {



						if (ai.countOf(s) == 1) {
							if (!ai.contains(s, unplayedBySuit.get(s).get(0))) {
								histogram.put(s, histogram.get(s) + positiveBonus);
							}
						} else if (ai.countOf(s) > 1) {
							if (ai.contains(s, unplayedBySuit.get(s).get(0))) {


								if (ai.countOf(s) != heldBySuit.get(s).size()) {
									histogram.put(s, histogram.get(s) + positiveBonus);
								} else {
									histogram.put(s, histogram.get(s) - positiveBonus);
								}
							}
						}
					}
				}
			}
		}

		// With neither flag set, position 0 gains 10, positions 1 and 2 lose 10, and deeper cards
		// gain 10 minus index. When risky with more than one trick needed, only cards outside the
		// held run gain.
		for (Card c : validMoves) {

			Suit c_s = c.getSuit();
			result[validMoves.indexOf(c)] += histogram.get(c_s);

			int indexInSuit = positionInSuit(c, ai);
			if (!isRisky && !isSafe) {
				if (indexInSuit == 0)
					result[validMoves.indexOf(c)] += positiveBonus;
				else if (indexInSuit == 1 || indexInSuit == 2)
					result[validMoves.indexOf(c)] -= positiveBonus;
				else
					result[validMoves.indexOf(c)] += positiveBonus - indexInSuit;
			} else if (isSafe) {

				if (indexInSuit == 0)
					result[validMoves.indexOf(c)] += positiveBonus;
				else
					result[validMoves.indexOf(c)] += indexInSuit;
			} else if (isRisky) {


				if (neededTricks == 1) {
					if (indexInSuit == 0)
						result[validMoves.indexOf(c)] += positiveBonus;
					else
						result[validMoves.indexOf(c)] += positiveBonus - indexInSuit;
				} else {
					boolean amIOKInThisSuit = heldBySuit.get(c.getSuit()).contains(c.getRank());
					if (!amIOKInThisSuit) {
						result[validMoves.indexOf(c)] += positiveBonus - indexInSuit;
					}
				}
			}
		}

		return result;
	}

	// Se elige la apuesta en base de nuestra estimacion
	@Override
	public int chooseBet(Hand baci, RoundState rs, Card trumpCard, Suit trump, Player leadPlayer, Player fromPlayer, List<Player> players, Player ai) {

		// Whether this player is fromPlayer selects the bets offered; a single option is taken as
		// is.
		List<Integer> validBets = rs.getAvailableBets(ai == fromPlayer);
		int choice = 0;

		if (validBets.size() == 1) {
			choice = validBets.get(0);
		} else {

			int bestBet = 0;
			// Chooses the bet nearest the estimate, keeping the earlier one on ties. An estimate
			// of 1.6 with bets 0, 1 and 3 gives distances 1.6, 0.6 and 1.4, so the bet is 1.
			double entry = evaluateHand(baci, trumpCard, trump);
			bestBet += validBets.get(0);
			double lowestDiff = Math.abs(entry - bestBet);
			for (int i = 1; i < validBets.size(); i++) {
				int thisBet = validBets.get(i);
				double diff = Math.abs(entry - thisBet);

				if (diff < lowestDiff) {
					bestBet = thisBet;
					lowestDiff = diff;
				}
			}

			choice = bestBet;

		}
		return choice;
	}

	/**
	 * Ranks seen played per suit; updateRemaining may take the current trick's ranks back out.
	 */
	private Map<Suit, SortedSet<Rank>> playedBySuit;
	/**
	 * Hand cards in the held runs; countSafeTricks compares its size with tricksToGo.
	 */
	private SortedSet<Card> knownCards;
	private Map<Suit, SortedSet<Rank>> heldBySuit;
	private Map<Suit, List<Rank>> unplayedBySuit;
	private SortedSet<Card> sortedPlays;
	/**
	 * Finished tricks led in each suit; estimateSuitPoints uses it as the PV index.
	 */
	private Map<Suit, Integer> playsBySuit;
	private Map<Player, Set<Suit>> voidSuitsByPlayer;
	private Map<Suit, Integer> seenCountBySuit;

	private int cardsLeft;
	private int tricksToGo;
	private int neededTricks;
	/**
	 * Set by analyzeRound, which never sets both isSafe and isRisky; the scoring methods also
	 * handle both being false.
	 */
	private boolean isSafe;
	private boolean isRisky;
	private boolean urgent;
	private int threshold;
	private Map<Suit, Double> scoresBySuit;
	private int pointsTotal;

	@Override
	public Card chooseCard(Hand ai, List<Card> validMoves, Trick trick, RoundState rs, Card trumpCard, Suit trump,
			List<Player> players, Player player) {

		Card choice = null;
		if (validMoves.size() == 1) {
			choice = validMoves.get(0);
		} else {

			// Order matters: analyzeRound reads what resetTracking and updateRemaining build.
			resetTracking(trick, rs, players, player, trumpCard, trump, ai);
			updateRemaining(trick, ai, rs, playedBySuit, false);

			analyzeRound(trick, rs, players, player, trumpCard, trump, ai);

			int[] cardScores = new int[validMoves.size()];

			Random r = new Random();

			for (int i = 0; i < validMoves.size(); i++) {
				// Random 0 or 1 per move. The scoring methods that return a fresh array replace
				// these values.
				cardScores[i] += r.nextInt(2);
			}


			// Leading: scoreFinalTricks when no trump rank can still be out, otherwise
			// scoreLastTrick.
			if (trick.getState() instanceof EmptyTrickState) {


				if (trump == null || unplayedBySuit.get(trump).size() == 0) {

					cardScores = scoreFinalTricks(ai, validMoves, trick, rs, trumpCard, trump, players, player);
				} else {

					cardScores = scoreLastTrick(ai, validMoves, trick, rs, trumpCard, trump, players, player);
				}
			} else {

				// Whether the hand can beat the current winner is judged from the first valid move
				// only, through getValue against the led suit and trump.
				if (trick.getCards().size() != 4) {

					Card lastCard = validMoves.get(0);


					if (lastCard.getValue(trick.getCard(0).getSuit(), trump) > trick.getWinningCard()
							.getValue(trick.getCard(0).getSuit(), trump)) {


						
						if ((trick.getState() instanceof FollowedTrickState)
								&& (validMoves.get(0).getSuit() != trump)) {

							if (!isRisky && !isSafe) {

								for (Card c : validMoves) {

									int index = positionInSuit(c, ai);
									int card = validMoves.indexOf(c);

									if (index == 0)
										cardScores[card] += positiveBonus;
									else if (index == 1)
										cardScores[card] -= positiveBonus;
									else
										cardScores[card] += positiveBonus - index;
								}

							} else if (isSafe) {

								for (Card c : validMoves) {
									int index = positionInSuit(c, ai);
									int card = validMoves.indexOf(c);

									if (index == 0)
										cardScores[card] += positiveBonus;
									else
										cardScores[card] += index;
								}


							} else {

								for (Card c : validMoves) {

									int index = positionInSuit(c, ai);

									boolean mSuit = heldBySuit.get(c.getSuit()).contains(c.getRank());

									int card = validMoves.indexOf(c);

									if (mSuit) {
										cardScores[card] -= positiveBonus;
									} else {
										cardScores[card] += positiveBonus - index;
									}
								}
							}


						} else {

							
							// Beating with a trump; with neither flag set, no bonus is added, so
							// only the random values decide.
							if (((trick.getState() instanceof FollowedTrickState)
									|| (trick.getState() instanceof TrumpedTrickState))
									&& (validMoves.get(0).getSuit() == trump)) {

								if (isSafe) {

									for (Card c : validMoves) {

										int index = positionInSuit(c, ai);
										int card = validMoves.indexOf(c);

										cardScores[card] += index;
									}
								} else {

									if (isRisky) {

										for (Card c : validMoves) {

											int index = positionInSuit(c, ai);
											int card = validMoves.indexOf(c);

											if (index == 0)
												cardScores[card] += positiveBonus;
										}
									}
								}

							} else if (trick.getState() instanceof DiscardedTrickState) {

								if (!isRisky) {

									for (Card c : validMoves) {
										int index = positionInSuit(c, ai);
										int card = validMoves.indexOf(c);
										if (index == 0)
											cardScores[card] += positiveBonus;
										else
											cardScores[card] += index;
									}

								} else {

									for (Card c : validMoves) {
										int index = positionInSuit(c, ai);
										int card = validMoves.indexOf(c);
										cardScores[card] += positiveBonus - index;
									}

								}
							}
						}
					} else {

						cardScores = scoreCards(ai, validMoves, trick, rs, trumpCard, trump, players, player);
					}
				} else if (trick.getCards().size() == 4) {

					// Four cards already played: the first valid move decides. When it beats the
					// winner, only position scores, and with neither flag set trumps gain as their
					// index rises.
					Card lastCard = validMoves.get(0);

					if (lastCard.getValue(trick.getCard(0).getSuit(), trump) > trick.getWinningCard()
							.getValue(trick.getCard(0).getSuit(), trump)) {

						if (!isRisky && !isSafe) {

							for (Card c : validMoves) {
								int index = positionInSuit(c, ai);
								Suit s = c.getSuit();
								int card = validMoves.indexOf(c);

								if (s == trump)
									cardScores[card] += index + positiveBonus;
								else
									cardScores[card] += positiveBonus - index;
							}

						} else if (isSafe) {

							for (Card c : validMoves) {
								int index = positionInSuit(c, ai);
								int card = validMoves.indexOf(c);

								cardScores[card] += positiveBonus + index;
							}

						} else {

							for (Card c : validMoves) {
								int index = positionInSuit(c, ai);
								int card = validMoves.indexOf(c);

								cardScores[card] += positiveBonus - index;
							}
						}
					} else {
						cardScores = scoreCards(ai, validMoves, trick, rs, trumpCard, trump, players, player);
					}
				}
			}

			// Finds the top score, then picks uniformly among all moves that share it.
			int pos = -100;

			for (int i = 0; i < validMoves.size(); i++) {

				if (cardScores[i] > pos) {
					pos = cardScores[i];
				}
			}
			List<Card> prefCards = new ArrayList<Card>();
			for (int i = 0; i < validMoves.size(); i++) {
				if (cardScores[i] == pos) {
					prefCards.add(validMoves.get(i));
				}
			}

			int cardsWithSameScore = prefCards.size();
			Random randomness = new Random();
			int bonus = randomness.nextInt(cardsWithSameScore);
			choice = prefCards.get(bonus);

		}

		return choice;
	}

	// Elige el palo que mas valor da a la mano y la apuesta estimada con el
	@Override
	public Bid chooseBid(Hand ai, int highestBid) {

		// Tries each suit as trump with no face-up card and keeps the strictly highest estimate.
		// COPAS stays the choice if nothing scores above 0.
		Suit bestOne = Suit.COPAS;
		double score = 0.0;

		for (Suit s : Suit.values()) {
			double pScore = evaluateHand(ai, null, s);


			if (pScore > score) {
				bestOne = s;
				score = pScore;
			}
		}
		// Rounds the estimate to whole tricks, so 2.5 becomes 3.
		int bet2 = (int)Math.round(score);
		return new Bid(bet2, bestOne);
	}

}
