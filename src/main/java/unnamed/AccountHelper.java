/*
 * Lazily creates the one helper and hands the same instance to every caller.
 */
package unnamed;

import android.content.Context;

/**
 * The app's account helper, one per app.
 */
public class AccountHelper {
    private static AccountHelper instance;

    /**
     * synchronized, so two threads calling at once still create only one helper. The context
     * argument is not used.
     */
    public static synchronized AccountHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }
}
