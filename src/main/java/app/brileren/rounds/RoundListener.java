package app.brileren.rounds;

import trick.Trick;
import cards.Card;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;
import java.util.List;

/**
 * Interfaz de callbacks que las fases del juego notifican a sus listeners.
 */
public interface RoundListener {
    /**
     * iCurrent is the seat index of the winning bidder, sent once bidding finishes.
     */
    void onBidMade(Bid playedCard, int iCurrent);

    void onCardDealt(Trick card, int iCurrent, boolean noMore);

    void onBidChanged(Bid playedCard, int indexOfPlayer);

    /**
     * The flag is true when the player is mano, the last one to speak in the auction.
     */
    void onTurnChanged(Bid card, int indexOfPlayer, boolean b);

    void onHandEnded(RoundState tableState, boolean orosDisabled, Player pickFrom);

    void onHandUpdated(List[] hands, Player player);

    /**
     * Sent at round end with the hands, trump, bet total and progress text.
     */
    void onRoundEnded(List[] hands, Card tableState, Suit trump, int previous, int betsTotal, String progress, String overunder);

    /**
     * Se invoca cuando la mesa se actualiza.
     */
    void onTableUpdated(Card card, int seatPlayer);

    /**
     * Se invoca cuando un jugador anuncia su apuesta.
     */
    void onCardPlayed(int trickSeat, int tricks, boolean over);
}
