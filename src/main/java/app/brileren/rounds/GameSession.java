/*
 * Drives a full game as the producer side of an event queue. It builds one Round per scheduled
 * name, listens to it, and turns every callback into a GameEvent that the view drains with
 * nextEvent. All five players must be added before startGame or restoreGame, and each hand start
 * also snapshots a save string that restoreGame can replay. When a round reports its last hand,
 * onHandEnded either starts the next scheduled round or posts the game end.
 */
package app.brileren.rounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import cards.Card;
import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Player;
import ixrabex.brileren.eventos.BetEvent;
import ixrabex.brileren.eventos.AuctionWonEvent;
import ixrabex.brileren.eventos.PlayCardEvent;
import ixrabex.brileren.eventos.CardRequestEvent;
import ixrabex.brileren.eventos.GameEvent;
import ixrabex.brileren.eventos.GameEndEvent;
import ixrabex.brileren.eventos.SettingsEvent;
import ixrabex.brileren.eventos.RoundEndEvent;
import ixrabex.brileren.eventos.RoundStartEvent;
import ixrabex.brileren.eventos.HandsUpdatedEvent;
import ixrabex.brileren.eventos.SwapOfferEvent;
import ixrabex.brileren.eventos.AuctionPromptEvent;
import ixrabex.brileren.eventos.BidPromptEvent;
import ixrabex.brileren.eventos.TrickEndEvent;
import ixrabex.brileren.eventos.AuctionBidEvent;
import trick.Trick;
import control.PlayListener;
import control.PlayerView;

public class GameSession implements RoundListener, PlayerView
{
    private Deck baraja;
    /**
     * Index of the next schedule entry. startRound reads it and then increments it, so during a
     * round it is one past the current round's index.
     */
    private int roundNumber = 0;

    private List players;
    private Player start;
    private Player mano;
    /**
     * Unbounded, so put never waits for space; the view takes events only through nextEvent.
     */
    private BlockingQueue<GameEvent> eventos;
    private Round ronda;

    private Scoreboard scores;
    private String estados[];
    /**
     * Offset from which startRound derives the singer's turn. It subtracts 5 before each round, so
     * the initial 4 yields -1.
     */
    private int stopRound = 4;
    private String estadoGuardado;


    public GameSession()
    {
        this.baraja = new Deck();
        players = new ArrayList();
        eventos = new LinkedBlockingQueue<>();
        this.estados = GameConfig.getInstance().getSchedule();
    }

    public void addPlayer(Player player)
    {
        players.add(player);
    }
    public void setMano(Player player) {this.mano = player;}

    public Scoreboard getScores() {return scores;}

    /**
     * Non-blocking: returns null when no event is waiting, so the caller must poll again.
     */
    public GameEvent nextEvent()
    {
        return eventos.poll();
    }

    public String getSavedState()
    {
        return estadoGuardado;
    }

    /**
     * Records the current hand as the round's singer turn and keeps it in stopRound, so the next
     * round gets a singer turn of that index minus 5.
     */
    public void refreshLimits()
    {
        ronda.markTurn();
        stopRound = ronda.getTurnIndex();

    }

    /**
     * Builds the round named by estados[roundNumber], wires it to this session and deals its first
     * hand. stop is the hand index just before the first hand to play: -1 for a fresh round.
     */
    private void startRound(Deck baraja, List players, Player mano, int stop)
    {
        String nombreRonda = estados[roundNumber];

        switch (nombreRonda)
        {
            case "SIN PALO":
                ronda = new NoSuitPhase(baraja, players, mano);
                break;

            case "SUBIENDO":
                ronda = new AscendingPhase(baraja, players, mano);
                break;

            case "SUBASTA":
                ronda = new BiddingPhase(baraja, players, mano);
                break;

            // Both spellings build the same last-suit round.
            case "PINTA LA ÚLTIMA":
            case "ÚLTIMA PINTA":
                ronda = new LastSuitPhase(baraja, players, mano);
                break;

            case "UNO":
                ronda = new OneCardPhase(baraja,players,mano);
                break;

            case "OROS":
                ronda = new OrosPhase(baraja,players,mano);
                break;

            case "BAJANDO":
                ronda = new DescendingRound(baraja, players, mano);
                break;

            case "MANO":
                ronda = new HandRound(baraja, players, mano);
                break;

            case "ESPADAS":
                ronda = new SwordsRound(baraja, players, mano);
                break;

            case "BASTOS":
                ronda = new ClubsRound(baraja, players, mano);
                break;

            case "COPAS":
                ronda = new CupsRound(baraja, players, mano);
                break;
        }
        // The singer turn is stopRound minus 5. A fresh game gives 4 - 5 = -1; a restore with stop
        // 2 first raises stopRound to 7, giving 2.
        int toPlay = stopRound -= 5;
        ronda.setSinger(this.mano, toPlay);
        // beginTurn increments before dealing, so stop -1 plays hand 0 and a restored stop plays
        // the hand after it.
        ronda.setTurnIndex(stop);
        ronda.addListener(this);
        // Incremented before beginTurn, whose hand-start callback saves roundNumber minus 1 as
        // this round's schedule index.
        roundNumber++;
        ronda.beginTurn();
    }

    /**
     * Does nothing unless exactly the configured player count has been added. The first mano is
     * picked at random.
     */
    public void startGame()
    {
        int numJugadores = GameConfig.getInstance().getPlayerCount();
        if (players.size() != numJugadores) return;

        scores = new Scoreboard(players);
        Random r = new Random();
        int ifirst = r.nextInt(players.size());
        this.start = (Player) players.get(ifirst);

        try
        {
            // Queued first so that the view receives the players and schedule before any round
            // event.
            eventos.put(new SettingsEvent(players, estados));
            startRound(baraja, players, start, -1);
        }
        catch (InterruptedException e)
        {
            // On interruption the whole start is retried, which picks a new random first player.
            startGame();
        }
    }

    /**
     * Replays a string from getSavedState. Each value is on its own line: mano seat, one score per
     * player in list order, schedule index, then hand index minus one.
     */
    public void restoreGame(String estadoRepo)
    {
        int numJugadores = GameConfig.getInstance().getPlayerCount();
        if (players.size() != numJugadores) return;

        scores = new Scoreboard(players);

        String[] lines = estadoRepo.split("\n");
        int i = 0;
        String s = lines[i++];
        int iStart = Integer.parseInt(s);
        start = (Player) players.get(iStart);

        for (Object oPlayer : players)
        {
            Player player = (Player) oPlayer;
            s = lines[i++];
            int score = Integer.parseInt(s);
            scores.setScore(player, score);
        }

        s = lines[i++];
        roundNumber = Integer.parseInt(s);

        s = lines[i++];
        int stop = Integer.parseInt(s);

        // Pre-adds stop + 1 so that startRound's subtraction of 5 leaves exactly stop as the
        // singer turn.
        stopRound += stop + 1;

        try
        {
            eventos.put(new SettingsEvent(players, estados));
            startRound(baraja, players, start, stop);
        }
        catch (InterruptedException e)
        {
            // The offset is undone before retrying; otherwise the retry would add it a second
            // time.
            stopRound -= stop + 1;
            restoreGame(estadoRepo);
        }
    }

    @Override
    public void onBet(int tricks, int seat, boolean last)
    {
        // Each callback below queues one event. If interrupted, it calls itself again with the
        // same arguments until the put succeeds.
        try
        {
            eventos.put(new BetEvent(tricks, seat, last));
        }
        catch (InterruptedException interruptedException)
        {
            onBet(tricks, seat, last);
        }
    }

    @Override
    public void onTableUpdated(Card pile, int seat)
    {
        try
        {
            eventos.put(new PlayCardEvent(pile, seat));
        }
        catch (InterruptedException interruptedException)
        {
            onTableUpdated(pile, seat);
        }
    }

    @Override
    public void onHandStarted(List[] naipes, Card carta, Suit triunfo, int turno, int mano, String roundName, String progress)
    {
        try
        {
            eventos.put(new RoundStartEvent(naipes, carta, triunfo, turno, mano, roundName, progress));
            // A save point is taken at every hand start, after that hand's event is queued.
            buildSaveState();
        }
        catch (InterruptedException interruptedException)
        {
            onHandStarted(naipes, carta, triunfo, turno, mano, roundName, progress);
        }
    }

    /**
     * The layout must match restoreGame's reading order. The round and hand values are stored
     * minus one because both counters were already advanced when the hand started.
     */
    private void buildSaveState()
    {
        StringBuilder sb = new StringBuilder();
        String eol = "\n";
        // Seat of the current hand's mano, which restoreGame passes back as the round's starting
        // mano.
        int i = players.indexOf(ronda.getMano());
        sb.append(i).append(eol);

        for (Object oPlayer : players)
        {
            Player player = (Player) oPlayer;
            int score = scores.getScore(player);
            sb.append(score).append(eol);
        }

        sb.append(roundNumber - 1).append(eol)
                .append(ronda.getTurnIndex() - 1).append(eol);

        this.estadoGuardado = sb.toString();
    }

    @Override
    public void onCardPrompt(List playableCards, PlayListener listener)
    {
        try
        {
            eventos.put(new CardRequestEvent(playableCards, listener));
        }
        catch (InterruptedException interruptedException)
        {
            onCardPrompt(playableCards, listener);
        }
    }

    @Override
    public void onAuctionWon(Bid bid, int winner)
    {
        try
        {
            eventos.put(new AuctionWonEvent(bid, winner, ((Player) players.get(winner)).getName()));
        }
        catch (InterruptedException interruptedException)
        {
            onAuctionWon(bid, winner);
        }
    }

    @Override
    public void onTrickEnded(Trick trick, int winner, boolean handOver)
    {
        try
        {
            eventos.put(new TrickEndEvent(trick, winner, handOver));
        }
        catch (InterruptedException interruptedException)
        {
            onTrickEnded(trick, winner, handOver);
        }
    }

    @Override
    public void onAuctionPrompt(int minBid, int maxBid, boolean pinte, PlayListener listener)
    {
        try
        {
            eventos.put(new AuctionPromptEvent(minBid, maxBid, pinte, listener));
        }
        catch (InterruptedException interruptedException)
        {
            onAuctionPrompt(minBid, maxBid, pinte, listener);
        }
    }

    @Override
    public void onBetPrompt(int round, int forbiddenBid, boolean pinte, PlayListener listener)
    {
        try
        {
            eventos.put(new BidPromptEvent(round, forbiddenBid, pinte, listener));
        }
        catch (InterruptedException interruptedException)
        {
            onBetPrompt(round, forbiddenBid, pinte, listener);
        }
    }

    /**
     * A chosen trump is reported with the same event type as an auction win.
     */
    @Override
    public void onTrumpChosen(Bid bid, int player)
    {
        try
        {
            eventos.put(new AuctionWonEvent(bid, player, ((Player) players.get(player)).getName()));
        }
        catch (InterruptedException interruptedException)
        {
            onTrumpChosen(bid, player);
        }
    }

    @Override
    public void onSwapOffer(PlayListener listener, int seat)
    {
        try
        {
            eventos.put(new SwapOfferEvent(listener, seat));
        }
        catch (InterruptedException interruptedException)
        {
            onSwapOffer(listener, seat);
        }
    }

    @Override
    public void onAuctionBid(Bid bid, int player, boolean mano)
    {
        try
        {
            eventos.put(new AuctionBidEvent(bid, player, mano));
        }
        catch (InterruptedException interruptedException)
        {
            onAuctionBid(bid, player, mano);
        }
    }

    /**
     * Queues the end-of-hand label and results, folds the hand into the scores, then continues
     * with another hand of the same round, the next scheduled round, or the game end.
     */
    @Override
    public void onHandEnded(RoundState state, boolean ultimaRonda, Player nextMano)
    {
        try
        {
            String etiqRonda;
            // roundNumber was already incremented, so it equals estados.length only during the
            // final scheduled round, for example the seventh of seven.
            if (roundNumber == estados.length)
                etiqRonda = "Última ronda: " + " " + ronda.getName() + "  -  " + ronda.getProgress();
            else
                etiqRonda = "Ronda " + roundNumber + ":  " + ronda.getName() + "  -  " + ronda.getProgress();

            eventos.put(new RoundEndEvent(ronda.getName(), etiqRonda, state, scores, ultimaRonda));
        }
        catch (InterruptedException e)
        {
            onHandEnded(state, ultimaRonda, nextMano);
            return;
        }

        // Reached once per hand, because an interrupted put returns before this line.
        scores.addRound(state);

        if (!ultimaRonda)
            ronda.beginTurn();
        else if (roundNumber != estados.length)
        {
            // nextMano is the seat after the previous mano, and -1 starts the new round from its
            // first hand.
            startRound(baraja, players, nextMano, -1);
        }
        else
            // game over
            postGameOver();
    }

    private void postGameOver()
    {
        try
        {
            eventos.put(new GameEndEvent(scores));
        }
        catch (InterruptedException interruptedException)
        {
            postGameOver();
        }

    }

    @Override
    public void onHandUpdated(List[] naipes, Player player)
    {
        try
        {
            eventos.put(new HandsUpdatedEvent(naipes, players.indexOf(player)));
        }
        catch (InterruptedException interruptedException)
        {
            onHandUpdated(naipes, player);
        }
    }

    /**
     * The trump choice is shown to the view as an auction prompt built from the card count.
     */
    @Override
    public void onTrumpPrompt(int cards, PlayListener listener)
    {
        try
        {
            eventos.put(new AuctionPromptEvent(cards, listener));
        }
        catch (InterruptedException e)
        {
            onTrumpPrompt(cards, listener);
        }
    }
}
