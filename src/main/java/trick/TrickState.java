package trick;

/**
 * What the cards on the table of a trick show; see Trick.getState().
 */
public abstract class TrickState {
}
