/*
 * Lazily creates one shared instance. The context passed in is neither used nor kept, so any
 * context works.
 */
package unnamed;

import android.content.Context;

/**
 * The app's settings helper, one per app.
 */
public class SettingsHelper {
    private static SettingsHelper instance;

    public static synchronized SettingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsHelper();
        }
        return instance;
    }
}
