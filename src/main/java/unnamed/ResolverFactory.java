/*
 * Holds a content resolver, a MediaStore flag and a type code, and builds loaders from them. Every
 * build call returns a new UriLoader given this factory, whatever the type.
 */
package unnamed;

import android.content.ContentResolver;

public final class ResolverFactory implements ModelLoaderFactory {
    public final int type;
    public final ContentResolver resolver;
    public final boolean useMediaStoreApis;

    public ResolverFactory(ContentResolver resolver, boolean useMediaStoreApis, int type) {
        this.type = type;
        this.resolver = resolver;
        this.useMediaStoreApis = useMediaStoreApis;

    }

    /**
     * Each type value yields a new UriLoader bound to this factory. The registry is not read.
     */
    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        switch (this.type) {
            case 0:{
                return new UriLoader(this);
            }case 1:{
                return new UriLoader(this);
            }
            default:{
                return new UriLoader(this);
            }
        }

    }
}
