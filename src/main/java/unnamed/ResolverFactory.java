package unnamed;

import android.content.ContentResolver;

public final class ResolverFactory implements g51 {
    public final int type;
    public final ContentResolver resolver;
    public final boolean cacheEnabled;

    public ResolverFactory(ContentResolver resolver, boolean cacheEnabled, int type) {
        this.type = type;
        this.resolver = resolver;
        this.cacheEnabled = cacheEnabled;

    }

    /**
     * Each type value yields a new l62 bound to this factory. The uri argument is not read.
     */
    @Override
    public final f51 p(y51 uri) {
        switch (this.type) {
            case 0:{
                return new l62(this);
            }case 1:{
                return new l62(this);
            }
            default:{
                return new l62(this);
            }
        }

    }
}
