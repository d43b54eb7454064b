package app.brileren.rounds;

import cards.Card;

import ixrabex.brileren.jugadores.Player;

/**
 * Callbacks for game events during a round.
 */
public interface GameEventListener {

  void onCardDealt(Bid cartaRepartida, Player jugadorReceptor);

  void onTurn(Player turno);

  void onBet(Player jugador, int apuestas);

  void onCardPlayed(Bid cartaJugada, Player jugador);

  void onTrickWon(Card cartaGanadora, Player ganador);

  void onTricksWon(int numeroBazas, Player ganador);

}
