package trick;

/**
 * No card is on the table yet.
 */
public class EmptyTrickState extends TrickState {
}
