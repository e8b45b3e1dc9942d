/*
 * Checked exception that signals unusable data.
 */
package unnamed;

/**
 * The data is damaged.
 */
public class CorruptDataException extends Exception {
    public CorruptDataException(String message) {
        super(message);
    }
}
