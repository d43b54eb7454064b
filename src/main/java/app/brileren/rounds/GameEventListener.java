/*
 * Callback contract for game actions by a player: auction bids and passes, a hand swap given a
 * seat, trump choice, card plays, and trick-count bets.
 */
package app.brileren.rounds;

import cards.Card;

import ixrabex.brileren.jugadores.Player;

public interface GameEventListener {

  void onAuctionBid(Bid puja, Player jugador);

  void onAuctionPass(Player jugador);

  void onHandSwap(Player jugador, int asiento);

  void onTrumpChosen(Bid eleccion, Player jugador);

  void onCardPlayed(Card carta, Player jugador);

  void onBet(int numeroBazas, Player jugador);

}
