/*
 * Carries no data, because the constructor ignores the hands and the seat it is given.
 */
package ixrabex.brileren.eventos;

import java.util.List;

/**
 * The hands after a hand swap ("cante"). Nothing sets a singer, so it is never sent.
 */
public class HandsUpdatedEvent implements GameEvent {

    public HandsUpdatedEvent(List[] hands, int player) {
    }
}
