/*
 * Helpers that throw the two standard unchecked exceptions with a message.
 */
package unnamed;

/**
 * Throws the failures that the app's checks report.
 */
public class Failures {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
