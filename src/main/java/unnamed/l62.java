package unnamed;

import android.net.Uri;

/**
 * Loader made by ResolverFactory: a FileDescriptorLoader with the factory's settings per uri.
 */
public class l62 implements f51 {
    public final ResolverFactory factory;

    public l62(ResolverFactory factory) {
        this.factory = factory;
    }

    @Override
    public sw0 a(Uri uri) {
        return new FileDescriptorLoader(factory.resolver, uri, factory.cacheEnabled, factory.type);
    }
}
