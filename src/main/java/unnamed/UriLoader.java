/*
 * Reads the resolver, the MediaStore flag and the type from the factory at each buildFetcher call,
 * so later changes to the factory reach new fetchers.
 */
package unnamed;

import android.net.Uri;

/**
 * Loader made by ResolverFactory: a FileDescriptorLoader with the factory's settings per uri.
 */
public class UriLoader implements ModelLoader {
    public final ResolverFactory factory;

    public UriLoader(ResolverFactory factory) {
        this.factory = factory;
    }

    @Override
    public LocalUriFetcher buildFetcher(Uri uri) {
        return new FileDescriptorLoader(factory.resolver, uri, factory.useMediaStoreApis, factory.type);
    }
}
