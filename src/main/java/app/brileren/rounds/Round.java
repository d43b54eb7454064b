/*
 * Plays one round of hands. For each hand it deals and shows the cards, may offer a hand swap,
 * takes bets from the player after mano round to mano, then plays tricks until RoundState reports
 * the hand finished. Players answer through the GameEventListener callbacks, each of which issues
 * the next prompt, so control passes back and forth between this class and the players. Every step
 * is reported to the registered RoundListeners; subclasses supply the name, the card counts and
 * the trump rule in setupTurn.
 */
package app.brileren.rounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import cards.Card;
import cards.Deck;
import cards.Suit;
import ixrabex.brileren.jugadores.Hand;
import ixrabex.brileren.jugadores.Player;
import trick.CompleteState;
import trick.Trick;

public abstract class Round implements GameEventListener
{
    protected Deck deck;
    protected List players;
    private Player singer;
    private int singerTurn;
    private Random rand;

    private Trick pile;
    protected Card lastCard;
    protected Suit trump;
    Player mano;
    protected String stateName;
    Player turnPlayer;
    List<RoundListener> listeners;
    int roundCount;
    protected RoundState table;
    int[] cardCounts;
    /**
     * Starts at -1 and is incremented by beginTurn before use, so it indexes cardCounts for the
     * hand being played.
     */
    int turnIndex; // zero based

    public Round(Deck deck, List players, Player mano)
    {
        rand = new Random();
        this.deck = deck;
        this.players = players;
        this.mano = mano;
        // The player after mano opens both betting and play, so mano always acts last.
        turnPlayer = nextPlayer(mano);
        listeners = new ArrayList();

        // Default: one hand per player, each dealt deck.size() / players.size() cards.
        roundCount = players.size();
        cardCounts = new int[roundCount];
        for (int i = 0; i < roundCount; ++i)
            cardCounts[i] = deck.size() / players.size();

        turnIndex = -1;
    }

    int getTurnIndex() {return turnIndex;}
    public String getName() {return stateName;}
    /**
     * One-based, for example "3/5" during the third of five hands.
     */
    public String getProgress() {return Integer.toString(turnIndex + 1) + "/" + roundCount;}
    Player getMano() {return mano;}
    void markTurn() {singerTurn = turnIndex;}

    int indexOfPlayer(Player player)
    {
        return players.indexOf(player);
    }

    /**
     * Each trick gets a fresh Trick bound to the current trump.
     */
    void startTurn()
    {
        pile = new Trick(trump);
        turnPlayer.playCard(pile, table, this, lastCard, trump, players);
    }


    void setSinger(Player singer, int singerTurn)
    {
        this.singer = singer;
        this.singerTurn = singerTurn;
    }

    Player nextPlayer(Player p)
    {
        int i = players.indexOf(p);
        return (Player) players.get((i + 1) % players.size());
    }

    protected abstract void setupTurn();

    /**
     * Deals the next hand. It shuffles, lets mano deal, takes trump from the returned card, then
     * lets setupTurn override it before the hands are sorted and listeners are told. The opening
     * prompt depends on the subclass: an auction bid for BiddingPhase, a trump choice for
     * HandRound, otherwise an ordinary bet.
     */
    void beginTurn()
    {
        ++turnIndex;

        table = new RoundState(players, cardCounts[turnIndex]);
        deck.shuffle();
        lastCard = mano.dealCards(deck, players, turnPlayer,
                cardCounts[turnIndex], GameConfig.getInstance().isTrumpRule());

        trump = lastCard.getSuit();
        if (GameConfig.getInstance().isOrosDouble())
            if (trump.equals(Suit.OROS))
                table.setDoubled(true);

        // Must follow the deal and precede sorting, since orderCards moves the final trump suit to
        // the front.
        setupTurn();

        List[] naipes = new List[players.size()];
        for (int i = 0; i < players.size(); i++)
        {
            Player player = (Player) players.get(i);
            List<Card> cards = player.getHand().getCards();
            naipes[i] = orderCards(cards);
        }

        for (RoundListener roundListener : listeners)
        {
            roundListener.onHandStarted(naipes, lastCard, trump, players.indexOf(turnPlayer), players.indexOf(mano), getName(), getProgress());
        }

        // cantes
        if (singer != null && singer != mano)
        {
            // Reached only when a singer is set and is not mano; shouldSing then decides by the
            // number of hands since singerTurn.
            boolean mayChallenge = shouldSing();
            if (mayChallenge)
            {
                List<Player> challengees = new ArrayList<>();
                Player next = singer;
                // Candidates are the players after the singer, up to but not including turnPlayer.
                while ((next = nextPlayer(next)) != turnPlayer)
                {
                    if (this instanceof LastSuitPhase) // mano is skipped in PINTA LA ÚLTIMA
                        if (next == mano)
                            continue;

                    challengees.add(next);
                }
                if (challengees.size() > 0)
                {
                    int ipl = rand.nextInt(challengees.size());
                    Player player = challengees.get(ipl);
                    singer.promptSwap(this, players.indexOf(player));
                }
            }
        }

        // start the rubber
        if (this instanceof BiddingPhase)
            this.turnPlayer.promptAuctionBid(0, this, this.mano);
        else if (this instanceof HandRound)
            this.turnPlayer.promptBid(this);
        else
            turnPlayer.promptBet(table, this, lastCard, trump,
                    turnPlayer, mano, players);
    }


    /**
     * The chance of a swap offer grows with hands since singerTurn. None within one hand, one in
     * three at two, two in three at three, and always after that; with singerTurn -1, the third
     * hand has turnDiff 3.
     */
    private boolean shouldSing()
    {
        int turnDiff = turnIndex - singerTurn;
        if (turnDiff < 2) // for example: singerTurn == 1, turnIndex == 2
            return false;

        if (turnDiff == 2)
        {
            int r = rand.nextInt(3);
            return (r == 0); // 'false' 66%
        }

        if (turnDiff == 3)
        {
            int r = rand.nextInt(3);
            return (r > 0);
        }

        return true;
    }

    void setTurnIndex(int turnIndex)
    {
        this.turnIndex = turnIndex;
    }

    void addListener(RoundListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Returns the played cards to the deck, rotates mano and the opening player by one seat, and
     * tells listeners whether this was the round's last hand.
     */
    private void endHand()
    {
        List<Trick> tricks = table.getTricks();
        for (Trick trick : tricks)
            deck.addCards(trick.getCards());

        if (deck.size() == 39) // put the turned-up card back
        {
            deck.addCard(lastCard);
        }

        mano = nextPlayer(mano);
        turnPlayer = nextPlayer(mano);

        // True after the hand at index roundCount - 1, for example the fifth of five.
        boolean endRound = (roundCount == turnIndex + 1);

        for (RoundListener roundListener : listeners)
        {
            roundListener.onHandEnded(table, endRound, mano);
        }
    }

    /**
     * Exchanges hands between the singer and the chosen seat, then reports all hands, unsorted,
     * naming that seat as the changed one.
     */
    @Override
    public void onHandSwap(Player player, int response)
    {
        Player cash = (Player) players.get(response);
        Hand dump = singer.getHand();
        Hand keep = cash.getHand();

        singer.setHand(keep);
        cash.setHand(dump);

        // update hand descriptions
        List[] naipes = new List[players.size()];

        for (int i = 0; i < players.size(); i++)
        {
            Player p = (Player) players.get(i);
            naipes[i] = p.getHand().getCards();
        }


        for (RoundListener roundListener : listeners)
        {
            roundListener.onHandUpdated(naipes, cash);
        }
    }

    /**
     * Records the bet and, unless the bettor is mano, prompts the next seat. Mano's bet closes the
     * betting and starts the first trick.
     */
    @Override
    public synchronized void onBet(int tricks, Player player)
    {
        table.setBet(player, tricks);

        for (RoundListener roundListener : listeners)
        {
            roundListener.onBet(tricks, indexOfPlayer(player), player == mano);
        }

        if (player != mano)
        {
            nextPlayer(player).promptBet(table, this, lastCard, trump, turnPlayer, mano, players);
        }
        else
            startTurn();
    }

    @Override
    public void onCardPlayed(Card card, Player player)
    {
        pile.addCard(card, player);

        for (RoundListener roundListener : listeners)
        {
            roundListener.onTableUpdated(card, indexOfPlayer(player));
        }

        // Advanced before the completeness check; on a complete trick, resolveTrick replaces it
        // with the winner.
        turnPlayer = nextPlayer(turnPlayer);

        if (pile.getState() instanceof CompleteState)
            resolveTrick();
        else
            turnPlayer.playCard(pile, table, this, lastCard, trump, players);
    }

    /**
     * The trick winner leads the next trick; once the table is finished the hand ends instead.
     */
    private void resolveTrick()
    {
        Player player = pile.getWinner();
        table.addTrick(player, pile);

        for (RoundListener roundListener : listeners)
        {
            roundListener.onTrickEnded(pile, indexOfPlayer(player), table.isFinished());
        }

        if (table.isFinished())
        {
            endHand();
        } else
        {
            turnPlayer = player;
            startTurn();
        }
    }

    /**
     * Puts trump-suit cards first, then the rest, each group keeping its original order.
     */
    private List orderCards(Collection<Card> cards)
    {
        List orderedCards = new ArrayList();
        for (Card card : cards)
            if (card.getSuit() == trump)
                orderedCards.add(card);

        for (Card card : cards)
            if (!orderedCards.contains(card))
                orderedCards.add(card);

        return orderedCards;
    }
}
