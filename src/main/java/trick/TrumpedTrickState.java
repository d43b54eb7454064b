package trick;

/**
 * Someone trumped a lead that was not trump.
 */
public class TrumpedTrickState extends TrickState {
}
