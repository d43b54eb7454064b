package app.brileren.rounds;

import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;
import java.util.List;

public class BiddingPhase extends Round {
    private Bid highestBid; // puja más alta
    private Player highestBidder; // jugador con la puja más alta
    private Player lastPlayer; // último jugador en apostar

    BiddingPhase(Deck deck, List players, Player player) {
        super(deck, players, player);
        stateName = "SUBASTA";
    }

    /**
     * Precondition: a bid above zero has been made, otherwise getSuit returns the null suit of the
     * starting bid.
     */
    private void finishBidding() {
        trump = highestBid.getSuit();

        if (GameConfig.getInstance().isOrosDouble() && trump.equals(Suit.OROS))
            table.setDoubled(true);

        turnPlayer = highestBidder; // el que ganó la subasta es el próximo en tener el turno
        // Betting goes round once from the winner and stops at the player seated just before them.
        lastPlayer = previousPlayer(turnPlayer); // el anterior es el ultimo

        for (RoundListener roundListener : listeners)
            roundListener.onAuctionWon(highestBid, indexOfPlayer(highestBidder));

        onBet(highestBid.getTricks(), highestBidder);
    }

    /**
     * Wraps around the seats: with 4 players, index 0 gives index 3.
     */
    private Player previousPlayer(Player player) {
        int indOfLastPlayer = players.indexOf(player);
        // Adding size before the modulo keeps the result non-negative for index 0.
        indOfLastPlayer = (indOfLastPlayer + players.size() - 1) % players.size();
        return (Player) players.get(indOfLastPlayer);
    }

    @Override
    public synchronized void onBet(int tricks, Player player) {
        // Records the bet before listeners run, so they see the updated table.
        table.setBet(player, tricks);

        for (RoundListener roundListener : listeners)
            roundListener.onBet(tricks, indexOfPlayer(player), player == lastPlayer);

        // The last bettor starts the tricks; anyone else passes the turn to the next player.
        if (player == lastPlayer) startTurn();
        else nextPlayer(player).promptBet(table, this, lastCard,
                trump, turnPlayer, lastPlayer, players);
    }

    @Override
    public void onTrumpChosen(Bid bid, Player player) {
    }

    @Override
    public void onAuctionPass(Player player) {
        for (RoundListener roundListener : listeners)
            roundListener.onAuctionBid(null, indexOfPlayer(player), player == mano);

        // Once mano has spoken the auction closes with the current highest bid.
        if (player == mano) finishBidding();
        else nextPlayer(player).promptAuctionBid(highestBid.getTricks(), this, mano);
    }

    @Override
    public void onAuctionBid(Bid bid, Player player) {
        // Only strictly more tricks win; an equal bid leaves the earlier bidder on top.
        if (bid.getTricks() > highestBid.getTricks()) {
            highestBid = bid;
            highestBidder = player;

            for (RoundListener roundListener : listeners)
                roundListener.onAuctionBid(highestBid, indexOfPlayer(player), player == mano);

            // A bid equal to this round's card count cannot be beaten, so bidding ends at once.
            if (highestBid.getTricks() == cardCounts[turnIndex]) {
                finishBidding();
                return;
            }
        }

        if (player == mano) finishBidding();
        else nextPlayer(player).promptAuctionBid(highestBid.getTricks(), this, mano);
    }

    @Override
    protected void setupTurn() {
        lastCard = null;
        trump = null;
        table.setDoubled(false);
        // A bid of zero tricks with no suit, so any positive first bid beats it.
        highestBid = new Bid(0, null);
    }
}
