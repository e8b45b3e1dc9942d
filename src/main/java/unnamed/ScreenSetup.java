/*
 * Static helpers that change an activity's window flags and a root view's handling of system
 * insets.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window setup shared by the app's screens.
 */
public class ScreenSetup {
    public static void setup(Activity activity, boolean fullScreen) {
        // Both branches act, so calling with false undoes an earlier full-screen call on the same
        // window.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Keeps the content below the status and action bars.
     */
    public static void adjustContent(View root) {
        root.setFitsSystemWindows(true);
    }
}
