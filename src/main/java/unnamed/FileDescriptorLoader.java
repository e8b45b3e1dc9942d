package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens asset or parcel file descriptors for a content URI.
 */

public final class FileDescriptorLoader extends LocalUriFetcher {
    /**
     * Kind 0 yields AssetFileDescriptor and any other kind yields ParcelFileDescriptor. close and
     * getDataClass follow the same split.
     */
    public final int kind;
    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri, boolean useMediaStoreApis, int kind) {
        super(contentResolver, uri, useMediaStoreApis);
        this.kind = kind;
    }

    @Override
    public final void close(Object data) throws IOException {
        switch(this.kind) {
            case 0: {
                ((AssetFileDescriptor)data).close();
                break;
            }
            default: {
                ((ParcelFileDescriptor)data).close();
                break;
            }
        }

    }

    @Override
    public final Class getDataClass() {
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
    public final Object loadResource(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        switch(this.kind) {
            case 0: {
                // MediaStoreFiles.openOriginal is used only when useMediaStoreApis is set, the uri
                // is a MediaStore uri, the SDK is 30 or newer and the R extension is at least 17.
                // Otherwise the uri is opened read-only.
                AssetFileDescriptor assetFileDescriptor = this.useMediaStoreApis && MediaStoreUtil.isMediaStoreUri(uri) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensionsCompat.getRExtensionVersion() >= 17 ? MediaStoreFiles.openOriginal(this.contentResolver, uri) : this.contentResolver.openAssetFileDescriptor(uri, "r");

                // A null descriptor becomes a FileNotFoundException naming the uri.
                if(assetFileDescriptor == null) {
                    throw new FileNotFoundException("FileDescriptor is null for: " + uri);
                }

                return assetFileDescriptor;
            }
            default: {
                AssetFileDescriptor assetFileDescriptor1 =this.useMediaStoreApis && MediaStoreUtil.isMediaStoreUri(uri) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensionsCompat.getRExtensionVersion() >= 17 ? MediaStoreFiles.openOriginal(this.contentResolver, uri) : this.contentResolver.openAssetFileDescriptor(uri, "r");
                if(assetFileDescriptor1 == null) {
                    throw new FileNotFoundException("FileDescriptor is null for: " + uri);
                }

                // Other kinds also open an asset descriptor and return its parcel descriptor.
                return assetFileDescriptor1.getParcelFileDescriptor();
            }
        }
    }
}
