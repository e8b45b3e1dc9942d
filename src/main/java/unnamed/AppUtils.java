/*
 * Shares one background executor and reports the current locale's language code.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide helpers: the background executor and the app language.
 */
public class AppUtils {
    /**
     * Cached pool: threads are made on demand and idle ones are reused.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static String getLanguage() {
        // Read on each call, so a locale change is picked up at once.
        return Locale.getDefault().getLanguage();
    }
}
