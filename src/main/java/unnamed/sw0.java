package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches the data behind a content uri: a subclass opens it (d), closes it (a) and names its
 * class (c). a is set when the MediaStore API may be used.
 */
public abstract class sw0 {
    public final boolean a;
    public final Uri b;
    public final ContentResolver c;
    public Object data;

    public sw0(ContentResolver contentResolver, Uri uri, boolean useMediaStore) {
        this.c = contentResolver;
        this.b = uri;
        this.a = useMediaStore;
    }

    public abstract void a(Object data) throws IOException;

    public abstract Class c();

    public abstract Object d(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;

    // Opens the uri's data and keeps it for close().
    public final Object open() throws FileNotFoundException {
        this.data = d(this.c, this.b);
        return this.data;
    }

    // Closes the data open() returned, if any.
    public final void close() throws IOException {
        if (this.data != null) {
            a(this.data);
        }
    }
}
