/*
 * Soft checks that log a warning, and hard checks that throw.
 */
package unnamed;

import android.util.Log;

/**
 * Checks that only warn, and checks that throw.
 */
public class DebugChecks {
    /**
     * Never throws: a false condition is only logged under the tag "DebugChecks". The warn
     * argument is not used.
     */
    public static void verify(Object tag, Object message, boolean condition, boolean warn) {
        if (!condition) {
            Log.w("DebugChecks", "check failed: " + tag + " " + message);
        }
    }

    /**
     * Throws IllegalStateException with no message.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
