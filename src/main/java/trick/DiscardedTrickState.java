package trick;

/**
 * Someone neither followed the led suit nor trumped, and nobody trumped.
 */
public class DiscardedTrickState extends TrickState {
}
