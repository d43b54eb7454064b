package trick;

/**
 * All five cards are on the table.
 */
public class CompleteState extends TrickState {
}
