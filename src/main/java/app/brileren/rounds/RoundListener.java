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
     * winner is the seat index of the winning bidder, sent once bidding finishes.
     */
    void onAuctionWon(Bid bid, int winner);

    void onTrickEnded(Trick trick, int winner, boolean handOver);

    void onTrumpChosen(Bid bid, int player);

    /**
     * The bid is null for a pass. The flag is true when the player is mano, the last one to speak
     * in the auction.
     */
    void onAuctionBid(Bid bid, int player, boolean mano);

    void onHandEnded(RoundState state, boolean roundOver, Player nextMano);

    void onHandUpdated(List[] hands, Player player);

    /**
     * Sent at the start of each hand with the hands, the turned-up card, trump, the first player,
     * mano, and the round's name and progress text.
     */
    void onHandStarted(List[] hands, Card trumpCard, Suit trump, int firstPlayer, int mano, String roundName, String progress);

    /**
     * Se invoca cuando la mesa se actualiza.
     */
    void onTableUpdated(Card card, int seatPlayer);

    /**
     * Se invoca cuando un jugador anuncia su apuesta.
     */
    void onBet(int tricks, int seat, boolean last);
}
