package ixrabex.brileren.eventos;

/**
 * What GameSession queues for the game screen, which pulls one at a time with nextEvent().
 */
public interface GameEvent {
}
