/*
 * Final, with a private constructor, so nothing outside the class can create or extend it.
 */
package runtime;

/**
 * Marks the constructor that only a class's own nested classes call; it is never instantiated.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
