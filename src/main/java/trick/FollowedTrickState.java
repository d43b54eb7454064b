package trick;

/**
 * Every card so far followed the led suit.
 */
public class FollowedTrickState extends TrickState {
}
