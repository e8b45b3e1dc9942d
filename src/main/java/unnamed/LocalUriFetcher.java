/*
 * Keeps a resolver and a uri, opens the data through the subclass's loadResource and holds the
 * opened object in data. cleanup() later passes that same object to close(), so loadData must come
 * first for anything to be closed. If loadResource throws, data keeps its earlier value.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches the data behind a content uri: a subclass opens it (loadResource), closes it (close)
 * and names its class (getDataClass). useMediaStoreApis is set when the MediaStore API may be
 * used.
 */
public abstract class LocalUriFetcher {
    public final boolean useMediaStoreApis;
    public final Uri uri;
    public final ContentResolver contentResolver;
    /**
     * Null until loadData succeeds; while it is null, cleanup() does nothing.
     */
    public Object data;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri, boolean useMediaStoreApis) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.useMediaStoreApis = useMediaStoreApis;
    }

    public abstract void close(Object data) throws IOException;

    public abstract Class getDataClass();

    public abstract Object loadResource(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;

    // Opens the uri's data and keeps it for cleanup().
    public final Object loadData() throws FileNotFoundException {
        // Stored before returning, so the caller doesn't need to keep its own reference for
        // cleanup().
        this.data = loadResource(this.contentResolver, this.uri);
        return this.data;
    }

    // Closes the data loadData() returned, if any.
    public final void cleanup() throws IOException {
        // data is not cleared after closing, so a second cleanup() passes the same object to
        // close() again.
        if (this.data != null) {
            close(this.data);
        }
    }
}
