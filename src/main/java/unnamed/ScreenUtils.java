/*
 * Converts density-independent units to pixels and reads the display size.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;

/**
 * Screen measures.
 */
public class ScreenUtils {
    public static int dpToPx(float dp) {
        // Uses the system density, not an activity's. For example, 10 dp at density 2.75 gives
        // 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The display's width and height in pixels.
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
