/*
 * Stores the running Application in a static field during onCreate so code without a Context can
 * reach it.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The app's base application: keeps the running instance for code that has no context.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate; until then instance is null, and static code such as
        // Flags.isEnabled fails.
        instance = this;
    }

    /**
     * The app's version code, as the package manager reports it.
     */
    public int getClientVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorHandler.handle(e);
            // A failed lookup is reported and read as version 0.
            return 0;
        }
    }
}
