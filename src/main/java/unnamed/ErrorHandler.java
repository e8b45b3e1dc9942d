/*
 * Prints the stack trace of a recovered error.
 */
package unnamed;

/**
 * Reports errors that the caller recovers from.
 */
public class ErrorHandler {
    public static void handle(Throwable t) {
        t.printStackTrace();
    }
}
