/*
 * Builds the offline database path from the app's external files directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the offline database lives: folder "database" in the app's external files directory,
 * outside the app's data directory.
 */
public class DictionaryStorage {
    final Context context;

    public DictionaryStorage(Context context) {
        this.context = context;
    }

    public String getDatabasePath() {
        // getExternalFilesDir returns null when external storage is unavailable; new File(null,
        // "database") then gives the relative path "database".
        return new File(context.getExternalFilesDir(null), "database").getPath();
    }
}
