package ixrabex.brileren.jugadores;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import trick.DiscardedTrickState;
import trick.FollowedTrickState;
import trick.EmptyTrickState;
import trick.TrumpedTrickState;
import trick.Trick;
import cards.Card;
import cards.CardOrderComparator;
import cards.Rank;
import cards.RankComparator;
import cards.Suit;
import control.Strategy;
import app.brileren.rounds.Bid;
import app.brileren.rounds.RoundState;

public class EstrategiaBrilerenPro extends Strategy {

    private List nextPlayers;
    private List previousPlayers;
    private SortedSet playedCards;//cartas jugadas
    private Map<Suit, SortedSet<Rank>> cardsBySuit;//rangos jugados de cada palo
    private Map<Suit, List<Rank>> unplayedCards;//rangos aún no jugados de cada palo
    private Map<Suit, SortedSet<Rank>> heldCards;//rangos propios seguidos desde el más alto, saltando los ya jugados
    private SortedSet myCards;//mis cartas presentes en heldCards

    private int trickSize;//cantidad de bazas ya jugadas en la ronda
    private Map<Suit, Integer> suitCounts;//cantidad de bazas abiertas con cada palo
    private Map<Player, Set<Suit>> possibleVoids;//rastrea los palos en los que se supone se está sin cartas
    private Map<Suit, Integer> cardsPlayedBySuit;//cantidad de cartas de cada palo ya jugadas
    private int playedTrumps = 0;//cartas del trumpSuit jugadas fuera de la baza actual
    private int tricksLeft, neededTricks, expectedWins, totalBids;
    private boolean overBid, desperate, conservative;

    private Map<Suit, Double> suitScores;

    private final int maxScore = 10;
    private final int minScore = -10;

    @Override
    public Card chooseCard(Hand hand, List legalCards, Trick trick, RoundState round, Card trumpCard, Suit trumpSuit, List players, Player self) {
        Iterator it;
        Card selectedCard;
        if (legalCards.size() == 1) {
            selectedCard = (Card) legalCards.get(0);
        } else {
            // These three calls must run in this order. setPlayerOrder fills nextPlayers, which
            // the canBonus loops read. initTrickState rebuilds the played sets and possibleVoids.
            // updateCardSets derives heldCards and unplayedCards from those sets, and
            // evaluateState needs all of that to set the desperate, conservative and overBid
            // flags.
            setPlayerOrder(trick, players, self);
            initTrickState(trick, round, players, self, trumpCard, trumpSuit, hand);
            // Passing false takes the current trick's cards back out of cardsBySuit. Those cards
            // then count as still unplayed, so ranks on the table still take part in rankInSuit.
            updateCardSets(trick, hand, round, cardsBySuit, false);
            evaluateState(trick, round, players, self, trumpCard, trumpSuit, hand);
            // Every card starts at 0 and the branches below add to it. Some branches replace the
            // whole array with the result of a scoring helper.
            int[] scores = new int[legalCards.size()];

            if (trick.getState() instanceof EmptyTrickState) {
                //abre la baza el bot
                if (trumpSuit == null || unplayedCards.get(trumpSuit).size() == 0) {//no quedan cartas del trumpSuit por jugar
                    scores = scoreFollowCards(hand, legalCards, trick, round, trumpCard, trumpSuit, players, self);
                } else {
                    scores = scoreLeadCards(hand, legalCards, trick, round, trumpCard, trumpSuit, players, self);
                }
            } else if (trick.getCards().size() != 4) {
                //yo voy ganando?
                boolean winning = ((Card) legalCards.get(0)).getValue(trick.getCard(0).getSuit(), trumpSuit) > trick.getWinningCard().getValue(trick.getCard(0).getSuit(), trumpSuit);
                if (winning) {//caso: voy ganando
                    // Following a suit other than the trumpSuit. A later player who is void in that
                    // suit but may still hold the trumpSuit could ruff, which is what canBonus
                    // detects.
                    if (trick.getState() instanceof FollowedTrickState && ((Card) legalCards.get(0)).getSuit() != trumpSuit) {//sigue el palo sin ser el trumpSuit

                        boolean canBonus = false;
                        for (Iterator itPlayers = nextPlayers.iterator(); itPlayers.hasNext(); ) {
                            Player id = (Player) itPlayers.next();
                            // canBonus needs a later player marked void in the suit played and not
                            // marked void in the trumpSuit. Voids are only inferred, so this is a
                            // likelihood, not a certainty.
                            if (possibleVoids.get(id).contains(((Card) legalCards.get(0)).getSuit()) && !possibleVoids.get(id).contains(trumpSuit)) {//alguien que sigue puede fallar con el trumpSuit
                                canBonus = true;
                            }
                        }
                        if (desperate || conservative) {
                            if (desperate) {
                                for (it = legalCards.iterator(); it.hasNext(); ) {
                                    Card card = (Card) it.next();
                                    int rank = rankInSuit(card, hand);
                                    // In desperate mode a card in the top run of heldCards is a
                                    // sure winner unless it gets ruffed. It is pushed down when
                                    // nobody can ruff and up when someone can.
                                    if (heldCards.get(card.getSuit()).contains(card.getRank())) {
                                        if (!canBonus) {
                                            scores[legalCards.indexOf(card)] -= maxScore;
                                        } else {
                                            scores[legalCards.indexOf(card)] += maxScore;
                                        }
                                    } else {
                                        // Cards outside the held run score higher the closer they
                                        // are to the top of the unplayed ranks. For example, rank
                                        // 2 gives 10 - 2 = 8.
                                        scores[legalCards.indexOf(card)] += maxScore - rank;//cartas altas
                                    }
                                }
                            } else {
                                for (it = legalCards.iterator(); it.hasNext(); ) {
                                    Card card = (Card) it.next();
                                    int rank = rankInSuit(card, hand);
                                    if (rank == 0) {//es la carta más alta viva del palo
                                        if (!canBonus) {
                                            scores[legalCards.indexOf(card)] += maxScore;
                                        } else {
                                            scores[legalCards.indexOf(card)] -= maxScore;
                                        }
                                    } else {
                                        scores[legalCards.indexOf(card)] += rank;
                                    }
                                }

                            }
                        } else {
                            for (it = legalCards.iterator(); it.hasNext(); ) {
                                Card card = (Card) it.next();
                                int rank = rankInSuit(card, hand);
                                if (rank == 0) {//es la carta más alta viva del palo
                                    if (!canBonus) {
                                        scores[legalCards.indexOf(card)] += maxScore;//jugarla para ganar
                                    } else {
                                        scores[legalCards.indexOf(card)] -= maxScore;//evitar que la fallen
                                    }
                                } else if (rank == 1 && suitCounts.get(card.getSuit()) < 2) {
                                    scores[legalCards.indexOf(card)] += rank - maxScore;
                                } else if (rank == 1 && suitCounts.get(card.getSuit()) >= 2) {
                                    scores[legalCards.indexOf(card)] += maxScore - rank;
                                } else {
                                    scores[legalCards.indexOf(card)] += maxScore - rank;//score segun rank
                                }
                            }


                        }
                    } else if (trick.getState() instanceof FollowedTrickState || trick.getState() instanceof TrumpedTrickState && ((Card) legalCards.get(0)).getSuit() == trumpSuit) {//se juega con cartas del trumpSuit

                        boolean canBonus = false;
                        for (Iterator itPlayers = nextPlayers.iterator(); itPlayers.hasNext(); ) {
                            Player id = (Player) itPlayers.next();
                            if (possibleVoids.get(id).contains(((Card) legalCards.get(0)).getSuit()) && !possibleVoids.get(id).contains(trumpSuit)) {
                                canBonus = true;
                            }
                        }
                        // The plain branch and the conservative branch score the same way: low
                        // ranks are preferred, except a top live card when a later player may
                        // ruff.
                        if (!desperate && !conservative) {
                            for (it = legalCards.iterator(); it.hasNext(); ) {
                                Card card = (Card) it.next();
                                int rank = rankInSuit(card, hand);
                                if (canBonus && rank == 0) {
                                    scores[legalCards.indexOf(card)] += maxScore;
                                } else {
                                    scores[legalCards.indexOf(card)] += rank;
                                }
                            }
                        } else if (conservative) {
                            for (it = legalCards.iterator(); it.hasNext(); ) {
                                Card card = (Card) it.next();
                                int rank = rankInSuit(card, hand);
                                if (canBonus && rank == 0) {
                                    scores[legalCards.indexOf(card)] += maxScore;
                                } else {
                                    scores[legalCards.indexOf(card)] += rank;
                                }
                            }
                        } else {
                            for (it = legalCards.iterator(); it.hasNext(); ) {
                                Card card = (Card) it.next();
                                int rank = rankInSuit(card, hand);
                                if (rank == 0) {
                                    scores[legalCards.indexOf(card)] += maxScore;
                                } else if (canBonus) {
                                    scores[legalCards.indexOf(card)] += rank;
                                } else {
                                    scores[legalCards.indexOf(card)] += maxScore - rank;
                                }
                            }
                        }
                    } else if (trick.getState() instanceof DiscardedTrickState) {
                        if (desperate) {
                            for (it = legalCards.iterator(); it.hasNext(); ) {
                                Card card = (Card) it.next();
                                int rank = rankInSuit(card, hand);
                                scores[legalCards.indexOf(card)] += maxScore - rank;
                            }
                        } else if (conservative) {
                            // is is true when any later player is marked void in the trumpSuit.
                            boolean is = false;
                            for (Iterator itPlayers = nextPlayers.iterator(); itPlayers.hasNext(); ) {
                                Player id = (Player) itPlayers.next();
                                if (possibleVoids.get(id).contains(trumpSuit)) {//alguien que sigue no tiene el trumpSuit
                                    is = true;
                                }

                            }
                            for (it = legalCards.iterator(); it.hasNext(); ) {
                                Card card = (Card) it.next();
                                int rank = rankInSuit(card, hand);
                                // When no later player is marked void in the trumpSuit, higher
                                // rankInSuit values (lower cards) are preferred and a top card
                                // gets no bonus.
                                if (!is) scores[legalCards.indexOf(card)] += rank;
                                else {
                                    if (rank == 0) {
                                        scores[legalCards.indexOf(card)] += maxScore;
                                    } else {
                                        scores[legalCards.indexOf(card)] += rank;
                                    }
                                }

                            }

                        } else {
                            for (it = legalCards.iterator(); it.hasNext(); ) {
                                Card card = (Card) it.next();
                                int rank = rankInSuit(card, hand);
                                if (rank == 0) {
                                    scores[legalCards.indexOf(card)] += maxScore;
                                } else {
                                    scores[legalCards.indexOf(card)] += rank;
                                }
                            }
                        }
                    }

                } else {//caso de no se está ganando
                    scores = scoreCards(hand, legalCards, trick, round, trumpCard, trumpSuit, players, self);
                }

            } else if (trick.getCards().size() == 4) {//el bot juega último
                //yo voy ganando?
                boolean winning = ((Card) legalCards.get(0)).getValue(trick.getCard(0).getSuit(), trumpSuit) > trick.getWinningCard().getValue(trick.getCard(0).getSuit(), trumpSuit);
                if (winning) {//caso: voy ganando
                    if (!desperate && !conservative) {
                        for (it = legalCards.iterator(); it.hasNext(); ) {
                            Card card = (Card) it.next();
                            int rank = rankInSuit(card, hand);
                            Suit sn = card.getSuit();
                            if (sn == trumpSuit) {//cartas bajas del trumpSuit
                                // When winning as last player, trumpSuit cards get rank + 10, so
                                // low trumpSuit cards are favoured above every other suit.
                                scores[legalCards.indexOf(card)] += rank + maxScore;
                            } else {
                                scores[legalCards.indexOf(card)] += maxScore - rank;
                            }
                        }
                    } else if (conservative) {
                        for (it = legalCards.iterator(); it.hasNext(); ) {
                            Card card = (Card) it.next();
                            int rank = rankInSuit(card, hand);
                            scores[legalCards.indexOf(card)] += rank + maxScore;
                        }
                    } else {
                        for (it = legalCards.iterator(); it.hasNext(); ) {
                            Card card = (Card) it.next();
                            int rank = rankInSuit(card, hand);
                            scores[legalCards.indexOf(card)] += maxScore - rank;
                        }
                    }
                } else {//caso: está perdiendo
                    scores = scoreCards(hand, legalCards, trick, round, trumpCard, trumpSuit, players, self);
                }
            }

            // Scores can be negative. Starting at -100 stays below any score the branches produce
            // here; the lowest is rank - 20 in the conservative branch of scoreCards.
            int max = -100;
            for (int i = 0; i < legalCards.size(); i++) {
                if (scores[i] > max) max = scores[i];
            }
            List possibleCards = new ArrayList();
            for (int i = 0; i < legalCards.size(); i++) {
                if (scores[i] == max) {
                    possibleCards.add(legalCards.get(i));
                }
            }
            // Ties are broken at random with a fresh Random, so two calls on the same state may
            // return different cards.
            int idx = (new Random()).nextInt(possibleCards.size());
            selectedCard = (Card) possibleCards.get(idx);
        }
        return selectedCard;
    }


    /**
     * Finds the players still to act in this trick and those who already played. The count 4 -
     * cards on table assumes four cards per trick. For example, with one card on the table and
     * self at index 2 of four players, nextPlayers is 3, 0, 1 and previousPlayers is 1.
     */
    private void setPlayerOrder(Trick trick, List players, Player self) {
        nextPlayers = new ArrayList();
        previousPlayers = new ArrayList();
        // calcular jugadores que siguen y que ya jugaron
        int tricksInTrick = trick.getCards().size();
        int nextPlayers2TakeTurn = 4 - tricksInTrick;
        for (int i = 1; i <= nextPlayers2TakeTurn; ++i) {
            // Adding players.size() before the modulo keeps the index non-negative when walking
            // backwards.
            int index = (players.indexOf(self) + i) % players.size();
            nextPlayers.add(players.get(index));
        }
        for (int i = 1; i <= tricksInTrick; ++i) {
            int index = (players.indexOf(self) - i + players.size()) % players.size();
            previousPlayers.add(players.get(index));
        }
    }

    /**
     * Sets the play mode for this decision. overBid is set when the bot already has, or expects,
     * more tricks than it still needs. desperate and conservative are set from how the probable
     * tricks compare with the needed ones.
     */
    private void evaluateState(Trick trick, RoundState round, List players, Player self, Card trumpCard, Suit trumpSuit, Hand hand) {
        // trickSize must already hold the number of completed tricks; initTrickState sets it.
        tricksLeft = round.getRound() - trickSize;
        neededTricks = round.getBet(self) - round.getTricksWon(self);
        expectedWins = countExpectedWins(trick, round, players, self, trumpCard, trumpSuit, hand);
        suitScores = estimateSuitValues(trick, round, players, self, trumpCard, trumpSuit, hand);
        conservative = false;
        desperate = false;
        overBid = false;

        double desperatelyNeededTricks = 0;
        double conservativelyNeededTricks = 0;
        //los umbrales usan los bids calculados en la llamada anterior
        if (totalBids - tricksLeft > 0) {//muchos bid para las bazas
            desperatelyNeededTricks = 0.75;
            conservativelyNeededTricks = -0.5;
        } else {//pocos bids por las bazas
            desperatelyNeededTricks = 0.6;
            conservativelyNeededTricks = -0.6;
        }
        // This test overrides the else branch when bids fall short of the tricks left, giving the
        // widest desperate window (0.5) and the narrowest conservative one (-0.75).
        if (totalBids - tricksLeft < 0) {
            desperatelyNeededTricks = 0.5;
            conservativelyNeededTricks = -0.75;
        }
        //sumar las bazas que aún buscan los jugadores
        totalBids = 0;
        for (Iterator it = players.iterator(); it.hasNext(); ) {
            Player id = (Player) it.next();
            // Only positive differences add in, so players who are already over their bet do not
            // lower the sum.
            int diff = round.getBetDifference(id);
            if (diff > 0)
                totalBids += diff;
        }

        if (neededTricks < 0 || neededTricks < expectedWins)
            overBid = true;

        if (overBid) {
            // When overbid and the outstanding bets fall short of the tricks left, someone must
            // take extra tricks anyway, so the bot goes desperate rather than conservative.
            if (totalBids - tricksLeft < 0) {
                desperate = true;
            } else {
                conservative = true;
            }
        } else {
            double totalProbableTricks = 0;
            for (Iterator strengthsIterator = suitScores.values().iterator(); strengthsIterator.hasNext(); ) {
                double strenghts2BeCompared = ((Double) strengthsIterator.next()).doubleValue();
                totalProbableTricks += strenghts2BeCompared;
            }
            // diffTricks is the summed suit estimate minus the tricks still needed. For example,
            // suit scores adding to 2.4 with 2 needed give 0.4. That falls between the thresholds,
            // so neither flag is set.
            double diffTricks = totalProbableTricks - (double) neededTricks;

            //¿forzar a ganar las bazas o a perderlas? depende de las bazas probables y las necesitadas
            if (neededTricks == 0 || neededTricks == expectedWins || diffTricks > desperatelyNeededTricks) {
                desperate = true;
            } else if (diffTricks < conservativelyNeededTricks) {
                conservative = true;
            }

        }

    }

    /**
     * Le asigna un puntaje ajustado a la utilidad probable de cada carta cuando se está perdiendo.
     */
    private int[] scoreCards(Hand hand, List legalCards, Trick trick, RoundState round, Card trumpCard, Suit trumpSuit, List players, Player self) {
        int[] scores = new int[legalCards.size()];
        initTrickState(trick, round, players, self, trumpCard, trumpSuit, hand);
        updateCardSets(trick, hand, round, cardsBySuit, true);
        // initTrickState skips the current trick when counting openings. This adds it, so
        // suitCounts includes the trick in progress.
        suitCounts.put(trick.getCard(0).getSuit(), suitCounts.get(trick.getCard(0).getSuit()) + 1);

        Iterator it;
        //scoring de cartas: hecho especialmente para bazas en proceso de perder
        if (!desperate && !conservative) {
            //intencion: botar cartas altas de varios y palos bajos de alguno para designar palo
            for (it = legalCards.iterator(); it.hasNext(); ) {
                Card card = (Card) it.next();
                int rank = rankInSuit(card, hand);
                // cardsleft is 3 minus the openings of the suit. For example, a suit opened once
                // gives 2, so ranks 0 and 1 of it are treated as worth dumping.
                int cardsleft = 3 - suitCounts.get(card.getSuit());
                if (card.getSuit() == trumpSuit) {
                    scores[legalCards.indexOf(card)] += rank - maxScore;
                } else if (rank < cardsleft) {//si, se puede, botar alta
                    scores[legalCards.indexOf(card)] += rank - maxScore + suitCounts.get(card.getSuit());
                } else {
                    scores[legalCards.indexOf(card)] += maxScore - rank;
                }
            }
        } else if (conservative) {
            for (it = legalCards.iterator(); it.hasNext(); ) {
                Card card = (Card) it.next();
                int rank = rankInSuit(card, hand);
                if (card.getSuit() == trumpSuit) {
                    scores[legalCards.indexOf(card)] += rank - maxScore * 2;
                } else {
                    scores[legalCards.indexOf(card)] += rank - maxScore + suitCounts.get(card.getSuit());
                }
            }
        } else {//vale todo
            int tum;
            for (it = legalCards.iterator(); it.hasNext(); ) {
                Card card = (Card) it.next();
                int rank = rankInSuit(card, hand);
                if (card.getSuit() == trumpSuit) {
                    // tum is the smaller of 10 - trumpSuit cards played and 10 * 2 / 3 = 6 in
                    // integer arithmetic. For example, 3 trumpSuit cards played gives min(7, 6) =
                    // 6.
                    tum = maxScore - cardsPlayedBySuit.get(trumpSuit) > maxScore * 2 / 3 ? maxScore * 2 / 3 : maxScore - cardsPlayedBySuit.get(trumpSuit);
                    scores[legalCards.indexOf(card)] += maxScore * 2 - rank - tum;//cartas altas
                } else if (maxScore - hand.countOf(card.getSuit()) - cardsBySuit.get(card.getSuit()).size() == 0) {//el resto del palo está en mi mano: no lo botes
                    scores[legalCards.indexOf(card)] -= maxScore;
                } else {
                    scores[legalCards.indexOf(card)] += maxScore - rank * 2 - suitCounts.get(card.getSuit()) * 2;
                }
            }

        }
        return scores;
    }

    /**
     * Estimates the tricks a hand is worth, for bidding. With trumpSuit null (from chooseSuit) the
     * non-lead weights change. The trumpSuit branch is then never taken, because no suit equals
     * null.
     */
    private double estimateHandValue(Hand hand, Card trumpCard, Suit trumpSuit) {

        //el valor de las cartas altas crece con el tamaño de la mano
        double growthRate = hand.getCards().size();
        // The weights scale with the hand size. For example, with 8 cards: A = 0.95, B = 0.48, C =
        // 0.16, D = 2.4.
        double A = 0.1 * growthRate + 0.15;//as
        double B = 0.06 * growthRate;//tres acompañado
        double C = 0.02 * growthRate;//tres solo, o rey con dos más
        double D = 0.30 * growthRate;//límite de cartas del trumpSuit
        if (trumpSuit == null) {
            A = 1.01;
            B = 0.1 * growthRate + 0.1;
            C = growthRate * 0.04;
        }
        //buscar ases, treses y reyes en la mano
        double ownHandScore = 0;
        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            int suitSize = hand.countOf(suit);
            if (suit != trumpSuit) {
                if (hand.contains(suit, Rank.AS)) {
                    ownHandScore += A;
                }
                if (hand.contains(suit, Rank.TRES)) {
                    if (suitSize > 1) {
                        ownHandScore += B;
                    } else {
                        ownHandScore += C;
                    }
                }
                if (hand.contains(suit, Rank.REY) && suitSize > 2) {
                    ownHandScore += C;
                }
            } else {
                List as2check = new ArrayList();
                as2check.add(Rank.AS);
                as2check.add(Rank.TRES);
                as2check.add(Rank.REY);
                as2check.add(Rank.CABALLO);
                // Below 8 cards, the trumpCard rank is dropped from the list. The next ranks shift
                // up, so the weights below apply to the best ranks still in play.
                if (trumpCard != null && hand.getCards().size() < 8) {//la trumpCard no está en juego
                    as2check.remove(trumpCard.getRank());
                }
                if (hand.contains(trumpSuit, (Rank) as2check.get(0))) ownHandScore += 1.01;
                if (hand.contains(trumpSuit, (Rank) as2check.get(1))) {
                    if (suitSize > 1) {
                        ownHandScore += 0.95;
                    } else {
                        ownHandScore += 0.48;
                    }
                }
                if (hand.contains(trumpSuit, (Rank) as2check.get(2))) {
                    if (suitSize > 2) {
                        ownHandScore += 0.48;
                    } else {
                        if (suitSize > 1) {
                            ownHandScore += 0.16;
                        }
                    }
                }
                // Long trumpSuit holdings add one per card over D. For example, 4 trumpSuit cards
                // with D = 2.4 add 1.6.
                if (suitSize > D) {//cartas del trumpSuit por encima del límite
                    ownHandScore += suitSize - D;
                }

            }
        }


        return ownHandScore;
    }

    /**
     * Una estimación general de cada palo en términos de bazas probables, retorna un mapa con los scores
     */
    private Map<Suit, Double> estimateSuitValues(Trick trick, RoundState round, List players, Player self, Card trumpCard, Suit trumpSuit, Hand hand) {
        Map<Suit, Double> suitscores = new HashMap<>();
        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            suitscores.put(suit, 0d);
        }

        // The estimate uses the round size, not the number of tricks left.
        int tricks2Play = round.getRound();
        double[] suitCardScore = new double[10];

        //valor de las cartas vivas más altas de un palo, según el tamaño de la ronda
        double growthRate = tricks2Play;
        suitCardScore[0] = 0.1 * growthRate + 0.15;
        suitCardScore[1] = 0.065 * growthRate;
        suitCardScore[2] = 0.02 * growthRate;
        for (int i = 3; i < 10; i++) {
            suitCardScore[i] = 0.0;
        }

        //cartas del trumpSuit que hacen falta para asegurar bazas
        int expiredTricks = trumpCard != null && tricks2Play < 8 ? playedTrumps - 1 : playedTrumps;
        // For example, round 8 with no trumpSuit cards played: 8 / 4 - 0.1 - 0 = 1.9, which rounds
        // to 2 cards needed to hold the trumpSuit. Round 4 gives 0.9, which rounds to 1. Negative
        // values clamp to 0.
        double fillRate = growthRate / 4.0 - 0.10 - expiredTricks * 1.6 / growthRate;
        int cardsnum2fill = (int) Math.round(fillRate);
        if (cardsnum2fill < 0) cardsnum2fill = 0;

        // playedTrumps < 10 means some trumpSuit ranks remain, on a 10-rank suit.
        if (trumpSuit != null && playedTrumps < 10) {//quedan cartas del trumpSuit por jugar
            int suitSize = hand.countOf(trumpSuit);
            boolean J = unplayedCards.get(trumpSuit).size() > 0 && hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0));
            boolean Q = unplayedCards.get(trumpSuit).size() > 1 && hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(1));
            boolean C = unplayedCards.get(trumpSuit).size() > 2 && hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(2));

            double hscore;
            // Only 1 or 2 needed cards get a high-card score. Any other count scores 0 here and
            // relies on the length bonus below.
            switch (cardsnum2fill) {
                case 1:
                    if (J) {
                        hscore = 1;
                    } else if (Q) {
                        hscore = suitCardScore[1];
                    } else if (C) {
                        hscore = suitCardScore[2];
                    } else {
                        hscore = 0.0;
                    }
                    break;
                case 2:
                    hscore = J ? 1 : 0;
                    if (Q) {
                        hscore += suitSize > 1 ? suitCardScore[0] : suitCardScore[1];
                    }
                    if ((J == false || Q == false) && C == true) {
                        if (suitSize > 1) {
                            hscore += suitCardScore[1];
                        } else {
                            hscore += suitCardScore[2];
                        }
                    }
                    break;
                default:
                    hscore = 0.0;
                    break;
            }
            // Each trumpSuit card beyond the needed count counts as one trick.
            if (suitSize > cardsnum2fill) {
                hscore += suitSize - cardsnum2fill;
            }

            suitscores.put(trumpSuit, hscore + suitscores.get(trumpSuit));
            if (playedTrumps + suitSize == 10) {//el resto del trumpSuit está en mi mano
                for (int i = 0; i < Suit.values().length; i++) {
                    Suit suit = Suit.values()[i];
                    if (suit != trumpSuit) {
                        boolean J2 = unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0));
                        boolean Q2 = unplayedCards.get(suit).size() > 1 && hand.contains(suit, unplayedCards.get(suit).get(1));
                        boolean C2 = unplayedCards.get(suit).size() > 2 && hand.contains(suit, unplayedCards.get(suit).get(2));

                        int es = hand.countOf(suit);
                        if (es == 1) {
                            if (J2) {
                                suitscores.put(suit, suitscores.get(suit) + 1);
                            }
                        } else if (es > 1) {
                            if (J2 && (Q2 || C2)) {
                                suitscores.put(suit, es + suitscores.get(suit));
                            } else if (Q2 && C2) {
                                es -= 1;//sin la carta más alta se pierde una baza del palo
                                suitscores.put(suit, es + suitscores.get(suit));
                            } else if (J2 || Q2) {
                                suitscores.put(suit, suitscores.get(suit) + 1);
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < Suit.values().length; i++) {
                    Suit suit = Suit.values()[i];
                    if (suit != trumpSuit) {
                        int es = hand.countOf(suit);
                        if (unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0))) {
                            // The index is the number of openings of the suit, so suits opened
                            // more often use later, smaller weights. Entries from 3 on stay 0 in
                            // this branch.
                            suitscores.put(suit, suitCardScore[suitCounts.get(suit)] + suitscores.get(suit));
                        }
                        if (unplayedCards.get(suit).size() > 1 && hand.contains(suit, unplayedCards.get(suit).get(1))) {
                            if (es > 1) {
                                suitscores.put(suit, suitCardScore[suitCounts.get(suit) + 1] + suitscores.get(suit));
                            }
                        }
                    }
                }
            }
        } else {
            // With no trumps live, the top live card is worth a full trick and up to three ranks
            // count. The index suitCounts + 2 stays within the 10-slot array only while a suit has
            // at most 7 openings.
            suitCardScore[0] = 1;
            suitCardScore[1] = 0.1 * growthRate + 0.1;
            suitCardScore[2] = 0.04 * growthRate;
            suitCardScore[3] = 0.012 * growthRate;
            //sin trumpSuit por jugar: solo tomar en cuenta las tres cartas vivas más altas de cada palo
            for (int i = 0; i < Suit.values().length; i++) {
                Suit suit = Suit.values()[i];
                int es = hand.countOf(suit);
                if (unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0))) {
                    suitscores.put(suit, suitCardScore[suitCounts.get(suit)] + suitscores.get(suit));
                }
                if (unplayedCards.get(suit).size() > 1 && hand.contains(suit, unplayedCards.get(suit).get(1))) {
                    if (es > 1) {
                        suitscores.put(suit, suitCardScore[suitCounts.get(suit) + 1] + suitscores.get(suit));
                    }
                }
                if (unplayedCards.get(suit).size() > 2 && hand.contains(suit, unplayedCards.get(suit).get(2))) {
                    if (es > 2) {
                        suitscores.put(suit, suitCardScore[suitCounts.get(suit) + 2] + suitscores.get(suit));
                    }
                }
            }
        }

        return suitscores;
    }

    /**
     * Le asigna un puntaje a cada carta cuando el bot abre la baza y quedan cartas del trumpSuit por jugar.
     */
    private int[] scoreLeadCards(Hand hand, List legalCards, Trick trick, RoundState round, Card trumpCard, Suit trumpSuit, List players, Player self) {
        int[] scores = new int[legalCards.size()];
        Map<Suit, Integer> suitBonuses = new HashMap<>();
        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            suitBonuses.put(suit, 0);
        }
        //scoring de suits
        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            if (suit == trumpSuit) {
                // A single trumpSuit card that is only second-highest live is discouraged as a lead
                // unless desperate.
                if (hand.countOf(trumpSuit) == 1 && unplayedCards.get(trumpSuit).size() > 1 && hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(1)) && !desperate) {
                    suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore);
                }
                if (!desperate) {
                    if (hand.countOf(trumpSuit) > 2) {
                        suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) + maxScore);
                    }
                }
                if (desperate) {
                    if (maxScore - hand.countOf(trumpSuit) - cardsBySuit.get(trumpSuit).size() == 0) {//el resto del trumpSuit está en mi mano
                        suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) + maxScore * 5);
                    } else if (hand.countOf(trumpSuit) == 1 || hand.countOf(trumpSuit) == 2 && heldCards.get(trumpSuit).size() != 2) {
                        suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) + maxScore);
                    }
                }
            } else {
                //si no tengo cartas del palo y quedan vivas, ajustar el trumpSuit según las bazas abiertas con el palo
                if (hand.countOf(suit) == 0 && unplayedCards.get(suit).size() > 0 && (!desperate && hand.countOf(trumpSuit) < 3 && !hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0)) || (desperate && (hand.countOf(trumpSuit) > 2 || hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0)))))) {
                    switch (suitCounts.get(suit)) {
                        case 0:
                            suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore);
                            break;
                        case 1:
                            suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore / 2);
                            break;
                        case 2:
                            suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore / 3);
                            break;
                    }
                }
                if (maxScore - hand.countOf(suit) - cardsBySuit.get(suit).size() == 0) {//el resto del palo está en mi mano
                    if (!conservative) {
                        suitBonuses.put(suit, (int) suitBonuses.get(suit) - maxScore);
                    } else {
                        if (conservative && !(hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0)))) {
                            suitBonuses.put(suit, (int) suitBonuses.get(suit) + maxScore);
                        }
                    }
                } else if (hand.countOf(suit) == 1 && hand.countOf(trumpSuit) > 0) {//una sola carta del palo: botarla para luego fallar con el trumpSuit
                    if (!desperate) {
                        switch (suitCounts.get(suit)) {
                            case 0:
                                if (!hand.contains(suit, unplayedCards.get(suit).get(0))//no es la más alta viva del palo
                                        && !hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0))//y no tengo la más alta del trumpSuit
                                        && hand.countOf(trumpSuit) <= 2) {
                                    suitBonuses.put(suit, (int) suitBonuses.get(suit) + maxScore);
                                    suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore / 2);
                                }
                                break;
                            case 1:
                                if (!hand.contains(suit, unplayedCards.get(suit).get(0))
                                        && !hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0))
                                        && hand.countOf(trumpSuit) <= 2) {
                                    suitBonuses.put(suit, (int) suitBonuses.get(suit) + maxScore / 2);
                                    suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore / 3);
                                }
                                break;
                        }
                    } else if (desperate) {
                        switch (suitCounts.get(suit)) {
                            case 0:
                                if ((hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0)) &&
                                        !hand.contains(suit, unplayedCards.get(suit).get(0)))
                                        || hand.countOf(trumpSuit) == 0 && !hand.contains(suit, unplayedCards.get(suit).get(0))) {
                                    suitBonuses.put(suit, (int) suitBonuses.get(suit) + maxScore);
                                    suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore / 2);
                                }
                                break;
                            case 1:
                                if (hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(0)) || hand.countOf(trumpSuit) == 0) {
                                    suitBonuses.put(suit, (int) suitBonuses.get(suit) + maxScore / 2);
                                    suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) - maxScore / 3);
                                }
                                break;
                        }
                    }

                }
                // Holding one of the two highest live cards in any side suit raises the trumpSuit
                // bonus when not desperate, and raises that side suit when desperate.
                if ((unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0))) || (unplayedCards.get(suit).size() > 1 && hand.contains(suit, unplayedCards.get(suit).get(1)))) {//tengo una de las dos cartas vivas más altas del palo
                    if (!desperate) {
                        suitBonuses.put(trumpSuit, (int) suitBonuses.get(trumpSuit) + maxScore / 2);
                    } else if (desperate) {
                        switch (suitCounts.get(suit)) {
                            case 0:
                                suitBonuses.put(suit, (int) suitBonuses.get(suit) + maxScore);
                                break;
                            case 1:
                                suitBonuses.put(suit, (int) suitBonuses.get(suit) + maxScore / 2);
                                break;
                        }
                    }
                }
                //con la más alta viva de un palo ya abierto, mejor no abrir por ahí
                if (unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0)) && suitCounts.get(suit) > 0 && !desperate) {
                    suitBonuses.put(suit, (int) suitBonuses.get(suit) - maxScore / 2);
                }
            }
        }

        for (Iterator it = legalCards.iterator(); it.hasNext(); ) {
            Card card = (Card) it.next();
            scores[legalCards.indexOf(card)] += suitBonuses.get(card.getSuit());
            //revisar si alguno de los que siguen puede fallar con el trumpSuit
            boolean bonus = false;
            for (Iterator itPlayers = nextPlayers.iterator(); itPlayers.hasNext(); ) {
                Player id = (Player) itPlayers.next();
                if (possibleVoids.get(id).contains(card.getSuit()) && !possibleVoids.get(id).contains(trumpSuit)) {
                    bonus = true;
                }
            }
            int rank = rankInSuit(card, hand);
            if (card.getSuit() != trumpSuit) {
                if (desperate || conservative) {
                    if (desperate) {
                        if (heldCards.get(card.getSuit()).contains(card.getRank())) {
                            if (!bonus) {
                                scores[legalCards.indexOf(card)] += -maxScore;
                            } else {
                                scores[legalCards.indexOf(card)] += maxScore;
                            }
                        } else {
                            scores[legalCards.indexOf(card)] += maxScore - rank;
                        }
                    } else if (conservative) {
                        if (rank == 0) {//es la carta más alta viva del palo
                            if (!bonus) {
                                scores[legalCards.indexOf(card)] += maxScore;
                            } else {
                                scores[legalCards.indexOf(card)] += -maxScore;
                            }
                        } else {
                            scores[legalCards.indexOf(card)] += rank;
                        }
                    }
                } else if (rank == 0 && !bonus) {//es la carta más alta viva y nadie puede fallar
                    scores[legalCards.indexOf(card)] += maxScore;
                } else if (rank == 0 && bonus) {//es la carta más alta viva, pero la pueden fallar
                    scores[legalCards.indexOf(card)] += -maxScore;
                } else if (rank == 1 && suitCounts.get(card.getSuit()) < 2) {
                    scores[legalCards.indexOf(card)] += rank - maxScore;
                } else if (rank == 1 && suitCounts.get(card.getSuit()) >= 2) {
                    scores[legalCards.indexOf(card)] += maxScore - rank;
                } else {
                    scores[legalCards.indexOf(card)] += maxScore - rank;
                }


            } else {//cartas del trumpSuit
                if (desperate) {
                    // In desperate mode, trumpSuit cards in the held top run get nothing. Lower
                    // trumpSuit cards score by closeness to the top.
                    if (!heldCards.get(trumpSuit).contains(card.getRank())) {
                        scores[legalCards.indexOf(card)] += maxScore - rank;
                    }
                } else {
                    if (rank == 0) {//la más alta viva del trumpSuit
                        scores[legalCards.indexOf(card)] += maxScore;
                    } else if (rank == 1 && hand.countOf(trumpSuit) > 1 && unplayedCards.get(trumpSuit).size() > 2 && hand.contains(trumpSuit, unplayedCards.get(trumpSuit).get(2))) {
                        scores[legalCards.indexOf(card)] += maxScore;
                    } else {
                        scores[legalCards.indexOf(card)] += rank;
                    }

                }
            }

        }
        return scores;
    }

    /**
     * Le asigna un puntaje a cada carta cuando el bot abre la baza sin cartas del trumpSuit por jugar.
     */
    private int[] scoreFollowCards(Hand hand, List legalCards, Trick trick, RoundState round, Card trumpCard, Suit trumpSuit, List players, Player self) {
        int[] scores = new int[legalCards.size()];
        Map<Suit, Integer> suitBonuses = new HashMap<>();
        int heldTotal = 0;
        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            suitBonuses.put(suit, 0);
            heldTotal += heldCards.get(suit).size();
        }
        //scoring de suits
        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            if (!desperate && !conservative) {
                if (heldTotal >= neededTricks) {
                    if (unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0))) {
                        suitBonuses.put(suit, suitBonuses.get(suit) + maxScore - suitCounts.get(suit));
                    }
                } else if (unplayedCards.get(suit).size() > 1 && hand.contains(suit, unplayedCards.get(suit).get(1))) {
                    if (hand.countOf(suit) != 1) {
                        suitBonuses.put(suit, suitBonuses.get(suit) + maxScore);
                    } else {
                        suitBonuses.put(suit, suitBonuses.get(suit) - maxScore);
                    }
                }
            } else if (conservative) {
                if (heldCards.get(suit).size() > 1) {
                    suitBonuses.put(suit, suitBonuses.get(suit) + maxScore * 2);
                } else if (unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0))) {
                    suitBonuses.put(suit, suitBonuses.get(suit) + suitCounts.get(suit) * maxScore / 2);
                } else if (unplayedCards.get(suit).size() > 1 && hand.contains(suit, unplayedCards.get(suit).get(1))) {
                    if (hand.countOf(suit) != 1) {
                        suitBonuses.put(suit, suitBonuses.get(suit) + maxScore);
                    } else {
                        suitBonuses.put(suit, suitBonuses.get(suit) - maxScore);
                    }
                }
            } else if (desperate) {
                //cartas del palo que no están jugadas ni en mi mano
                int remaining = maxScore - hand.countOf(suit) - cardsBySuit.get(suit).size();
                if (neededTricks == 1) {
                    if (unplayedCards.get(suit).size() > 0 && hand.contains(suit, unplayedCards.get(suit).get(0))) {
                        suitBonuses.put(suit, suitBonuses.get(suit) + maxScore * 2 - suitCounts.get(suit));
                        // When mine is the last live rank and others still hold cards, the suit
                        // gets another +10.
                        if (unplayedCards.get(suit).size() == 1 && remaining > 0) {
                            suitBonuses.put(suit, suitBonuses.get(suit) + maxScore);
                        }
                    }
                } else if (remaining != 0) {
                    if (hand.countOf(suit) == 1) {
                        if (!hand.contains(suit, unplayedCards.get(suit).get(0))) {
                            switch (suitCounts.get(suit)) {
                                case 0:
                                    suitBonuses.put(suit, suitBonuses.get(suit) + maxScore);
                                    break;
                                case 1:
                                    suitBonuses.put(suit, suitBonuses.get(suit) + maxScore / 2);
                                    break;
                                default:
                                    suitBonuses.put(suit, suitBonuses.get(suit) + maxScore / 3);
                                    break;
                            }
                        }
                    } else if (hand.countOf(suit) > 1 && hand.contains(suit, unplayedCards.get(suit).get(0))) {
                        if (hand.countOf(suit) != heldCards.get(suit).size()) {
                            if (remaining < 5) {
                                suitBonuses.put(suit, suitBonuses.get(suit) + maxScore);
                            }
                        } else {
                            suitBonuses.put(suit, suitBonuses.get(suit) - maxScore);
                        }
                    }
                } else {//el resto del palo está en mi mano
                    suitBonuses.put(suit, suitBonuses.get(suit) - maxScore);
                }
            }
        }

        for (Iterator it = legalCards.iterator(); it.hasNext(); ) {
            Card card = (Card) it.next();
            scores[legalCards.indexOf(card)] += suitBonuses.get(card.getSuit());
            int rank = rankInSuit(card, hand);
            if (!desperate && !conservative) {
                if (rank == 0) {
                    scores[legalCards.indexOf(card)] += maxScore;
                } else if (rank != 1 && rank != 2) {
                    scores[legalCards.indexOf(card)] += maxScore - rank;
                } else {
                    scores[legalCards.indexOf(card)] -= maxScore;
                }
            } else if (conservative) {
                if (rank == 0) {
                    scores[legalCards.indexOf(card)] += maxScore;
                } else {
                    scores[legalCards.indexOf(card)] += rank;
                }
            } else if (desperate) {
                if (neededTricks == 1) {
                    if (rank == 0) {
                        scores[legalCards.indexOf(card)] += maxScore;
                    } else {
                        scores[legalCards.indexOf(card)] += maxScore - rank;
                    }
                } else if (!heldCards.get(card.getSuit()).contains(card.getRank())) {
                    scores[legalCards.indexOf(card)] += maxScore - rank;
                }
            }
        }
        return scores;
    }

    private int countExpectedWins(Trick trick, RoundState round, List players, Player self, Card trumpCard, Suit trumpSuit, Hand hand) {
        int expectedWins = 0;
        if (trumpSuit != null && playedTrumps < 10) {//quedan cartas del trumpSuit por jugar
            //partir las cartas del palo en dos grupos: las mías y las demás vivas
            List myCards = new ArrayList();
            for (int i = 0; i < hand.getCards().size(); i++) {//extraer las cartas del mismo palo
                Card card = hand.getCards().get(i);
                if (card.getSuit() == trumpSuit) myCards.add(card.getRank());
            }

            // A copy, so that removing ranks leaves unplayedCards as it was.
            List otherCards = new ArrayList(unplayedCards.get(trumpSuit));//obtener todas las cartas del palo vivas
            otherCards.removeAll(myCards);//y sacarles todas las mías
            //cada carta mía se cuenta como ganadora salvo que otra viva le gane
            for (int i = myCards.size() - 1; i >= 0; i--) {
                // Removing from the end while counting down keeps the indices valid.
                Rank myCarti = (Rank) myCards.remove(i);
                boolean match = true;
                if (otherCards.size() > 0) {
                    for (int k = otherCards.size() - 1; k >= 0; k--) {
                        if (((Rank) otherCards.get(k)).getOrder() < myCarti.getOrder()) {//esta carta le gana a la mía
                            otherCards.remove((Rank) otherCards.get(k));
                            match = false;
                            break;
                        }
                    }
                }
                if (match) {
                    expectedWins++;
                    if (otherCards.size() > 0) otherCards.remove(otherCards.size() - 1);//quitar una carta de otherCards
                }
            }
            // Holding all the remaining trumpSuit cards overrides the count, but only when the
            // held-run cards match the tricks left exactly.
            if (playedTrumps + hand.countOf(trumpSuit) == 10) {//el resto del trumpSuit está en mi mano
                int tricksWon = this.myCards.size();
                if (tricksWon == tricksLeft) {
                    expectedWins = tricksWon;
                }
            }
        } else {//sin trumpSuit por jugar: ganar todas si mis cartas seguras alcanzan para las bazas restantes
            int tricksWon = myCards.size();
            if (tricksWon == tricksLeft) {
                if (trick.getState() instanceof EmptyTrickState || heldCards.get(trick.getCard(0).getSuit()).size() > 0) {
                    expectedWins = tricksWon;
                }
            }
        }
        return expectedWins;
    }

    /**
     * Returns the position of the card's rank among the unplayed ranks of its suit, in Rank order,
     * so 0 is the highest live card. It returns -1 if the rank is marked as played.
     */
    private int rankInSuit(Card card, Hand hand) {
        return unplayedCards.get(card.getSuit()).indexOf(card.getRank());
    }


    /**
     * Rebuilds every per-trick field from the round's completed tricks, the current trick, the
     * trumpCard and my hand. Nothing carries over from earlier calls except totalBids.
     */
    private void initTrickState(Trick trick, RoundState round, List players, Player self, Card trumpCard, Suit trumpSuit, Hand hand) {
        cardsBySuit = new HashMap<>();//rangos jugados de cada palo
        playedCards = new TreeSet(new CardOrderComparator());//cartas jugadas
        suitCounts = new HashMap<>();//bazas abiertas con cada palo
        possibleVoids = new HashMap<>();//rastrea los palos en los que se supone se está sin cartas
        cardsPlayedBySuit = new HashMap<>();
        playedTrumps = 0;
        for (Iterator it = players.iterator(); it.hasNext(); ) {
            Player id = (Player) it.next();
            possibleVoids.put(id, new HashSet());
        }
        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            cardsBySuit.put(suit, new TreeSet(new RankComparator()));
            suitCounts.put(suit, 0);
        }
        // agregar la trumpCard a las cartas jugadas
        if (trumpCard != null && !round.isLastRound()) {
            playedTrumps++;
            playedCards.add(trumpCard);
            SortedSet cbs = cardsBySuit.get(trumpSuit);
            cbs.add(trumpCard.getRank());
        }

        // agregar las cartas de la mesa
        List cardsOnTable = new ArrayList();
        cardsOnTable.addAll(round.getTricks());
        // trickSize is taken before the current trick is added, so it counts completed tricks
        // only.
        trickSize = cardsOnTable.size();
        if (!(trick.getState() instanceof EmptyTrickState)) {//la baza actual ya tiene cartas
            cardsOnTable.add(trick);
        }
        for (Iterator it = cardsOnTable.iterator(); it.hasNext(); ) {
            Trick tk = (Trick) it.next();
            Suit suit = tk.getCard(0).getSuit();
            if (tk != trick) {//solo las bazas terminadas
                suitCounts.put(suit, suitCounts.get(suit) + 1);
            }
            for (Iterator itCards = tk.getCards().iterator(); itCards.hasNext(); ) {
                Card c = (Card) itCards.next();
                SortedSet cbs = cardsBySuit.get(c.getSuit());
                cbs.add(c.getRank());
                playedCards.add(c);
            }
            for (Iterator itPlayers = players.iterator(); itPlayers.hasNext(); ) {
                Player id = (Player) itPlayers.next();
                if (tk.getCardOf(id) != null) {
                    suit = tk.getCardOf(id).getSuit();
                    // A player who did not follow the opening suit is marked void in it. If they
                    // also did not play the trumpSuit, and no trumpSuit card was played before
                    // theirs in that trick, they are marked void in the trumpSuit too.
                    if (suit != tk.getCard(0).getSuit()) {
                        possibleVoids.get(id).add((tk.getCard(0)).getSuit());
                        //si no fue con el trumpSuit, revisar si ya se había jugado el trumpSuit en la baza
                        if (suit != trumpSuit && trumpSuit != null) {
                            int suitCarti = tk.getCards().indexOf(tk.getCardOf(id));
                            boolean match = false;
                            for (int j = 0; j < suitCarti; j++) {
                                if (tk.getCards().get(j).getSuit() == trumpSuit) match = true;
                            }
                            if (!match) possibleVoids.get(id).add(trumpSuit);//no tenía el trumpSuit para fallar
                        }
                    }
                }
            }
        }


        for (int i = 0; i < Suit.values().length; i++) {
            Suit suit = Suit.values()[i];
            int cbssize = cardsBySuit.get(suit).size();
            cardsPlayedBySuit.put(suit, cbssize);
        }
        if (trumpSuit != null) {
            // This overwrites the increment made above with the trumpSuit cards played outside the
            // current trick. A trumpCard counted into cardsBySuit is included here.
            playedTrumps = cardsPlayedBySuit.get(trumpSuit);
            for (int i = 0; i < trick.getCards().size(); i++) {
                Card cocard = trick.getCards().get(i);
                if (cocard.getSuit() == trumpSuit)
                    playedTrumps--;
            }
        }


        //marcar palos sin cartas según mi mano
        Suit[] suits = Suit.values();
        for (int j = 0; j < suits.length; j++) {
            Suit suit = suits[j];
            int nlsuit = hand.countOf(suit);
            if (nlsuit == 0) possibleVoids.get(self).add(suit);//si no se tiene carta en ese palo
            // When the played cards plus mine make 10, every other player is marked void in that
            // suit.
            if (cardsPlayedBySuit.get(suit) + nlsuit == 10) {
                //el resto del palo está en mi mano: los demás no tienen cartas del palo
                for (Iterator itPlayers = players.iterator(); itPlayers.hasNext(); ) {
                    Player id = (Player) itPlayers.next();
                    if (id == self) continue;
                    possibleVoids.get(id).add(suit);
                }
            }
        }
    }

    /**
     * With addTrick false, the current trick's ranks are removed from the given map, and that map
     * is the cardsBySuit field itself. heldCards takes my ranks from the top of Rank order,
     * skipping played ranks, and stops at the first rank held by someone else.
     */
    private void updateCardSets(Trick trick, Hand hand, RoundState round, Map<Suit, SortedSet<Rank>> cardsBySuit, boolean addTrick) {
        if (!addTrick) {
            //quitar cartas del turno de cardsBySuit
            for (Iterator itCards = trick.getCards().iterator(); itCards.hasNext(); ) {
                Card c = (Card) itCards.next();
                SortedSet cbs = cardsBySuit.get(c.getSuit());
                cbs.remove(c.getRank());
            }
        }
        //Agregar cartas a heldCards
        heldCards = new HashMap<>();
        myCards = new TreeSet(new CardOrderComparator());
        for (int j = 0; j < Suit.values().length; j++) {
            Suit suit = Suit.values()[j];
            SortedSet cbs = cardsBySuit.get(suit);
            Set hbs = hand.ranksOf(suit);
            SortedSet hcs = new TreeSet(new RankComparator());
            for (int i = 0; i < Rank.values().length; i++) {
                Rank rank = Rank.values()[i];
                if (hbs.contains(rank)) {
                    hcs.add(rank);
                    myCards.add(hand.find(suit, rank));
                } else if (!cbs.contains(rank)) {
                    //la carta la tiene otro jugador: se corta la secuencia
                    break;
                }
            }
            heldCards.put(suit, hcs);
        }

        //Agregar rangos de cartas no jugadas a unplayedCards
        unplayedCards = new HashMap<>();
        for (int j = 0; j < Suit.values().length; j++) {
            Suit suit = Suit.values()[j];
            List lcbs = new ArrayList();
            SortedSet cbs = cardsBySuit.get(suit);
            for (int i = 0; i < Rank.values().length; i++) {
                Rank rank = Rank.values()[i];
                if (!cbs.contains(rank)) {
                    lcbs.add(rank);
                }
            }
            unplayedCards.put(suit, lcbs);
        }

    }

    @Override
    public Bid chooseBid(Hand hand, int highestBid) {
        //elegir el palo con mayor valor estimado de la mano
        Suit tsuit = Suit.COPAS;
        double maxScore = 0;
        Suit[] suits = Suit.values();
        for (int j = 0; j < suits.length; j++) {
            Suit suit = suits[j];
            double hvScore = estimateHandValue(hand, null, suit);
            if (hvScore > maxScore) {
                maxScore = hvScore;
                tsuit = suit;
            }
        }

        int bid = (int) Math.round(maxScore);
        Bid bet = new Bid(bid, tsuit);
        return bet;
    }

    @Override
    public int chooseBet(Hand hand, RoundState round, Card trumpCard, Suit trumpSuit, Player previousPlayer, Player dealer, List players, Player bettor) {
        int score = 0;
        Object value = null;
        List ints = round.getAvailableBets(bettor == dealer);
        if (ints.size() == 1) {
            value = (Integer) ints.get(0);
            return (Integer) value;
        }
        //elegir la apuesta disponible más cercana al valor estimado de la mano
        double hsV = estimateHandValue(hand, trumpCard, trumpSuit);
        value = (Integer) ints.get(0);
        double minDiff = Math.abs((hsV - ((Integer) value).doubleValue()));
        for (int i = 1; i < ints.size(); i++) {
            int bid1 = (Integer) ints.get(i);
            double nminDiff = Math.abs((hsV - bid1));
            if (nminDiff < minDiff) {
                minDiff = nminDiff;
                value = bid1;
            }
        }

        //con una sola carta y apuestas ya hechas, apostar 0 salvo con una carta alta del trumpSuit
        if (hand.getCards().size() == 1 && (Integer) value > 0) {
            int tickets = round.getTotalBets();
            if (tickets > 0) {
                Card hcard = hand.getCards().get(0);
                if (hcard.getSuit() != trumpSuit || hcard.getRank().getOrder() > Rank.SOTA.getOrder()) {
                    // null makes the method return 0 below.
                    value = null;
                }
            }
        }
        if (value != null)
            score = (Integer) value;
        return score;
    }


}
