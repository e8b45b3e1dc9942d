/*
 * suffix is an int cast to char. For example, value 5, suffix ')' and prefix "bad (" give "bad
 * (5)". The method never returns normally.
 */
package unnamed;

/**
 * Throws the errors that report a rejected value.
 */
public class ValueErrors {
    // Throws prefix, value and the suffix character as the message
    public static void throwWithValue(int value, int suffix, String prefix) {
        throw new IllegalArgumentException(prefix + value + (char) suffix);
    }
}
