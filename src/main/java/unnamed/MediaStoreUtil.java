/*
 * A single check that tolerates null, used to decide whether a uri belongs to MediaStore.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Tells MediaStore uris apart.
 */
public class MediaStoreUtil {
    // True for a content uri of the MediaStore provider (authority "media").
    public static boolean isMediaStoreUri(Uri uri) {
        // A null uri gives false, and so do a file: uri and a content uri of another provider.
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
}
