/*
 * Tracks one round: the bet of each player, the tricks in play order with the winner of each, and
 * a doubling flag. From these it derives tricks won, whether a bet was met, the score and the
 * allowed bets. The package-private setBet and addTrick fill it in. isFinished turns true once as
 * many tricks are stored as the round number, and toString then adds scores. The collections are
 * raw, so map lookups are cast to Integer; getBet, getBetDifference and computeScore unbox the bet
 * and throw NullPointerException for a player with no bet set.
 */
package app.brileren.rounds;

import ixrabex.brileren.jugadores.Player;

import trick.Trick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoundState {

    /**
     * Points for meeting a bet whatever its size; bonusPerTrick is added for each trick that was
     * bet.
     */
    private final int baseBonus = 10;
    private final int bonusPerTrick = 5;
    // Lista de las bazas que se van jugando en la ronda, en orden
    private List tricks;

    // Asociación de cada carta con su dueño, para saber qué jugador
    // guarda esa baza
    private Map trickWinners;

    // Apuesta que ha hecho cada jugador en la ronda
    private Map bets;

    /**
     * When set, computeScore doubles every result, losses included.
     */
    private boolean doubled = false;

    // Número de la ronda actual
    private int round;

    // Lista de jugadores
    private List players;

    public RoundState(List players, int round) {
        this.players = players;
        this.round = round;
        this.tricks = new ArrayList();
        this.trickWinners = new HashMap();
        this.bets = new HashMap();
    }

    /**
     * Met only when tricks won equal the bet exactly; winning more tricks than bet is also a miss.
     */
    public boolean hasMetBet(Player player) {
        return this.getBetDifference(player) == 0;
    }

    public int getBet(Player player) {
        return (Integer) this.bets.get(player);
    }

    /**
     * Lists bets 0 through round; with lastPlayerRestriction it drops the one value that would
     * make all bets sum to the round. In round 5 with bets 2 and 1 already placed, the forbidden
     * value is 2, so the list is 0, 1, 3, 4, 5. If earlier bets already exceed the round, the
     * forbidden value is negative and nothing is dropped.
     */
    public List getAvailableBets(boolean lastPlayerRestriction) {
        List bets = new ArrayList();
        int forbiddenBet = this.round - this.getTotalBets();

        for (int i = 0; i <= this.round; ++i) {
            if (!lastPlayerRestriction || i != forbiddenBet) {
                bets.add(i);
            }
        }

        return bets;
    }

    /**
     * Positive when short of the bet, negative when over it: a bet of 2 with 3 tricks gives -1.
     */
    public int getBetDifference(Player player) {
        return (Integer) this.bets.get(player) - this.getTricksWon(player);
    }

    public List getTricks() {
        return this.tricks;
    }

    /**
     * Scans every stored trick and counts those whose winner is this very player object, compared
     * by reference.
     */
    public int getTricksWon(Player player) {
        int tricks = 0;

        for (Iterator iterator = this.tricks.iterator(); iterator.hasNext(); ) {
            Trick card = (Trick) iterator.next();
            if (this.trickWinners.get(card) == player) {
                tricks++;
            }
        }

        return tricks;
    }

    public int getRound() {
        return this.round;
    }

    /**
     * Meeting the bet scores 10 + 5 per bet trick (bet 3 gives 25); missing scores -5 per trick
     * off (bet 3, won 1 gives -10). Doubling multiplies either result by 2.
     */
    public int computeScore(Player player) {
        int score;
        if (this.hasMetBet(player)) {
            score = baseBonus + (Integer) this.bets.get(player) * bonusPerTrick;
        } else {
            score = -5 * Math.abs((Integer) this.bets.get(player) - this.getTricksWon(player));
        }

        return this.doubled ? 2 * score : score;
    }

    /**
     * The loop's update clause adds each bet after the player is read. Players who have not bet
     * are absent from the map and add nothing, so the total is 0 before bidding starts.
     */
    public int getTotalBets() {
        int totalBets = 0;

        Player player;
        for (Iterator iterator = this.bets.keySet().iterator(); iterator.hasNext(); totalBets += this.getBet(player)) {
            player = (Player) iterator.next();
        }

        return totalBets;
    }

    boolean isFinished() {
        // Round n is over after n tricks.
        return this.tricks.size() == this.round;
    }

    void setBet(Player player, int bet) {
        this.bets.put(player, bet);
    }

    public void setDoubled(boolean doubled) {
        this.doubled = doubled;
    }

    /**
     * The Trick is the key into trickWinners, so getTricksWon finds each winner through the list
     * entry.
     */
    void addTrick(Player winner, Trick card) {
        this.tricks.add(card);
        this.trickWinners.put(card, winner);
    }

    /**
     * Integer division: with 4 players round 10 is the last, with 6 players round 6 (40 / 6 = 6).
     */
    public boolean isLastRound() {
        return this.round == 40 / this.players.size();
    }

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        info.append("\nINFO DE LA ITERACIÓN");
        // Mid-round output shows bets and tricks; the finished branch also prints hit or miss and
        // the round score.
        if (!this.isFinished()) {
            info.append(" - en juego\n");
            Iterator iterator = this.players.iterator();

            while (iterator.hasNext()) {
                Player player = (Player) iterator.next();
                info.append(" - Jugador: ").append(player.getName()).append("\n");
                // StringBuilder appends a missing bet as the text null.
                info.append("   -> Apuesta: ").append(this.bets.get(player)).append(" bazas\n");
                info.append("   -> # bazas: ").append(this.getTricksWon(player)).append(" bazas\n");
            }
        } else {
            info.append(" - finalizada\n");
            Iterator iterator = this.players.iterator();

            while (iterator.hasNext()) {
                Player player = (Player) iterator.next();
                info.append(" - Jugador: ").append(player.getName()).append("\n");
                info.append("   -> Apuesta: ").append(this.bets.get(player)).append(" bazas\n");
                info.append("   -> # bazas: ").append(this.getTricksWon(player)).append(" bazas\n");
                info.append(this.hasMetBet(player) ? "   -> ¡ACIERTA!: +" : "   -> FALLO: ");
                info.append(this.computeScore(player)).append(" puntos\n");
            }
        }

        return info.toString();
    }

}
