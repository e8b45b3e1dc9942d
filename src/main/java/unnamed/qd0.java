package unnamed;

import android.net.Uri;

/**
 * Tells MediaStore uris apart.
 */
public class qd0 {
    // True for a content uri of the MediaStore provider (authority "media").
    public static boolean f(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }
}
