package ixrabex.brileren.eventos;

import control.PlayListener;

/**
 * The hand swap ("cante") offer to the human. Nothing sets a singer, so it is never sent.
 */
public class PlayerTurnEvent implements GameEvent {

    public PlayerTurnEvent(PlayListener listener, int seat) {
    }
}
