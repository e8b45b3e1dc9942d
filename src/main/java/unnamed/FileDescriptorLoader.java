package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens asset or parcel file descriptors for a content URI.
 */

public final class FileDescriptorLoader extends sw0 {
    /**
     * Kind 0 yields AssetFileDescriptor and any other kind yields ParcelFileDescriptor. a and c
     * follow the same split.
     */
    public final int kind;
    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri, boolean isFirstBitmap, int kind) {
        super(contentResolver, uri, isFirstBitmap);
        this.kind = kind;
    }

    @Override
    public final void a(Object arg1) throws IOException {
        int i = this.kind;
        switch(i) {
            case 0: {
                ((AssetFileDescriptor)arg1).close();
                break;
            }
            default: {
                ((ParcelFileDescriptor)arg1).close();
                break;
            }
        }

    }

    @Override
    public final Class c() {
        switch(this.kind) {
            case 0: {
                return AssetFileDescriptor.class;
            }
            default: {
                return ParcelFileDescriptor.class;
            }
        }
    }

    @Override
    public final Object d(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        int kind = this.kind;
        int t = 17;
        switch(kind) {
            case 0: {
                // k31.c is used only when a is set, qd0.f accepts the uri, the SDK is 30 or newer
                // and g1.a() is at least 17. Otherwise the uri is opened read-only.
                AssetFileDescriptor assetFileDescriptor = this.a && qd0.f(uri) && Build.VERSION.SDK_INT >= 30 && g1.a() >= t ? k31.c(this.c, uri) : this.c.openAssetFileDescriptor(uri, "r");

                // A null descriptor becomes a FileNotFoundException naming the uri.
                if(assetFileDescriptor == null) {
                    throw new FileNotFoundException(Intrinsics.stringPlus("FileDescriptor is null for: ", uri));
                }

                return assetFileDescriptor;
            }
            default: {
                AssetFileDescriptor assetFileDescriptor1 =this.a && qd0.f(uri) && Build.VERSION.SDK_INT >= 30 && g1.a() >= t ? k31.c(this.c, uri) : this.c.openAssetFileDescriptor(uri, "r");
                if(assetFileDescriptor1 == null) {
                    throw new FileNotFoundException(Intrinsics.stringPlus("FileDescriptor is null for: ", uri));
                }

                // Other kinds also open an asset descriptor and return its parcel descriptor.
                return assetFileDescriptor1.getParcelFileDescriptor();
            }
        }
    }
}
