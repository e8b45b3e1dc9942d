/*
 * Two helpers: one reads the "feature" flag, the other throws on a false condition.
 */
package unnamed;

/**
 * App-wide checks.
 */
public class AppChecks {
    /**
     * Whether the optional feature is on, read through the "feature" developer flag.
     */
    public static boolean isFeatureEnabled() {
        return Flags.isEnabled("feature");
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            // Thrown with no message, so the stack trace is the only hint at which check failed.
            throw new IllegalStateException();
        }
    }
}
