/*
 * Loaders only build fetchers; opening and closing the data is left to the fetcher.
 */
package unnamed;

import android.net.Uri;

/**
 * A loader: gives the fetcher for a uri.
 */
public interface ModelLoader {
    LocalUriFetcher buildFetcher(Uri uri);
}
