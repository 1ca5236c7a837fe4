/*
 * Static method with no effect, for places that need a callable action.
 */
package app.helpers;

public final class NoOpHelper {
    public static void doNothing() {
        // Intentionally empty.
    }
}
