// Stand-in for the analytics service, which is not rebuilt here: events are only logged.
package unnamed;

import android.content.Context;
import android.util.Log;

public class Analytics {
    public static void logEvent(Context context, String event) {
        Log.i("Analytics", event);
    }
}
