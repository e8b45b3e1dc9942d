/*
 * A checked exception that carries only a message, so callers must declare or catch it.
 */
package unnamed;

/**
 * The data is not what the parser expects.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
