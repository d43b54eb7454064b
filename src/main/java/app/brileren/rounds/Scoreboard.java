/*
 * Keeps a running total for each player across rounds, starting every player at 0. addRound adds
 * each player's RoundState.computeScore to the stored total, while setScore overwrites it.
 * getWinners, getRank and toString only read the totals. Every loop walks the players list, so
 * output and winner order follow that list.
 */
package app.brileren.rounds;

import ixrabex.brileren.jugadores.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Scoreboard {

    private List players;
    private Map scores;

    Scoreboard(List players) {
        this.players = players;
        this.scores = new HashMap();
        Iterator iterator = this.players.iterator();

        while (iterator.hasNext()) {
            Player player = (Player) iterator.next();
            this.scores.put(player, 0);
        }

    }

    /**
     * Works in two passes: first it finds the highest total, then it collects every player equal
     * to it. A tie therefore yields several winners in player order. A total must exceed the
     * starting -10000 to raise the maximum.
     */
    public List getWinners() {
        int maxScore = -10000;
        Iterator playerIterator = this.players.iterator();

        Integer score;
        Player player;
        while (playerIterator.hasNext()) {
            player = (Player) playerIterator.next();
            score = (Integer) this.scores.get(player);
            if (score != null && score > maxScore) {
                maxScore = score;
            }
        }

        List winners = new ArrayList();
        Iterator candidateIterator = this.players.iterator();

        while (candidateIterator.hasNext()) {
            player = (Player) candidateIterator.next();
            score = (Integer) this.scores.get(player);
            if (score != null && score == maxScore) {
                winners.add(player);
            }
        }

        return winners;
    }

    public List getPlayers() {
        return this.players;
    }

    /**
     * Sorts all totals in descending order and returns the first index of this player's total plus
     * one, so ties share a rank: totals 30, 20, 20, 5 rank 1, 2, 2, 4.
     */
    public int getRank(Player player) {
        List scores = new ArrayList();

        Player p;
        for (Iterator iterator = this.players.iterator(); iterator.hasNext(); scores.add(this.getScore(p))) {
            p = (Player) iterator.next();
        }

        Collections.sort(scores);
        Collections.reverse(scores);
        return scores.indexOf(this.getScore(player)) + 1;
    }

    /**
     * A player without an entry reads as 0.
     */
    public int getScore(Player player) {
        Integer score = (Integer) this.scores.get(player);
        return score == null ? 0 : score;
    }

    void addRound(RoundState round) {
        Iterator iterator = this.players.iterator();

        while (iterator.hasNext()) {
            Player player = (Player) iterator.next();
            int roundScore = round.computeScore(player);
            // When no total is stored yet, the new total is the round score alone.
            Integer score = (Integer) this.scores.get(player);
            if (score != null) {
                roundScore += score;
            }

            this.scores.put(player, roundScore);
        }

    }

    void setScore(Player player, int score) {
        this.scores.put(player, score);
    }

    @Override
    public String toString() {
        StringBuilder scores = new StringBuilder();
        scores.append("\nMARCADOR DE LA BRILEREN\n");
        Iterator iterator = this.players.iterator();

        while (iterator.hasNext()) {
            Player player = (Player) iterator.next();
            scores.append(" - ").append(player.getName()).append(": ").append(this.scores.get(player)).append("\n");
        }

        List winners = this.getWinners();
        // Uses the singular label for one winner; otherwise the names after the first are joined
        // with commas.
        if (winners.size() == 1) {
            scores.append("¡¡Ganador ").append(((Player) winners.get(0)).getName());
        } else {
            scores.append("¡¡Ganadores ").append(((Player) winners.get(0)).getName());

            for (int i = 1; i < winners.size(); ++i) {
                scores.append(", ").append(((Player) winners.get(i)).getName());
            }
        }

        scores.append("!!");
        return scores.toString();
    }

}
