/*
 * Reads a named boolean from the app's private "flags" preferences.
 */
package unnamed;

import android.content.Context;

/**
 * Developer flags, kept in the app's "flags" preferences. A flag that was never set is off.
 */
public class Flags {
    public static boolean isEnabled(String name) {
        // Needs App.instance, so it must not run before App.onCreate.
        return App.instance.getSharedPreferences("flags", Context.MODE_PRIVATE).getBoolean(name, false);
    }
}
