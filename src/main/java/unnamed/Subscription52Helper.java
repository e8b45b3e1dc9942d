/*
 * Keeps one lazily created instance and writes a single boolean to its private preferences file.
 */
package unnamed;

import android.content.Context;

/**
 * Owns the SUBSCRIPTION_52_PREFS file, which remembers that the follow-up offer was shown.
 */
public class Subscription52Helper {
    public static final String PREFS = "SUBSCRIPTION_52_PREFS";
    public static final String KEY_SHOWN_ONCE = "KEY_SHOWN_ONCE";
    private static Subscription52Helper instance;

    public static synchronized Subscription52Helper getInstance() {
        if (instance == null) {
            instance = new Subscription52Helper();
        }
        return instance;
    }

    public void setShownOnce(Context context) {
        // Only ever sets the flag to true; apply commits it in the background without blocking the
        // caller.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN_ONCE, true).apply();
    }
}
