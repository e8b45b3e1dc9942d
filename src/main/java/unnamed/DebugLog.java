/*
 * Thin wrapper over Log.d.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging.
 */
public final class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
