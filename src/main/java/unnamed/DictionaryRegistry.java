/*
 * Caches one registry, and its storage, for the current application context.
 */
package unnamed;

import android.content.Context;

/**
 * One registry per app: holds the app's dictionary storage.
 */
public class DictionaryRegistry {
    private static DictionaryRegistry instance;

    final Context app;
    public final DictionaryStorage storage;

    DictionaryRegistry(Context app) {
        this.app = app;
        this.storage = new DictionaryStorage(app);
    }

    public static synchronized DictionaryRegistry get(Context ctx) {
        // The application context outlives activities, so every caller maps to the same key.
        Context app = ctx.getApplicationContext();
        // Rebuilt only when the application context differs from the cached one.
        if (instance == null || instance.app != app) {
            instance = new DictionaryRegistry(app);
        }
        return instance;
    }
}
