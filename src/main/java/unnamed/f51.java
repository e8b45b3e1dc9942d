package unnamed;

import android.net.Uri;

/**
 * A loader: gives the fetcher for a uri.
 */
public interface f51 {
    sw0 a(Uri uri);
}
