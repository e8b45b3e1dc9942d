/*
 * Throws when called on the main thread.
 */
package unnamed;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class Checks {
    /**
     * Slow file work (deletion) is not done on the main thread.
     */
    public static void check() {
        // myLooper is null on a thread without a looper; such a thread passes, because it is not
        // the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Called on the main thread");
        }
    }
}
