package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * Opens MediaStore media as stored, without transcoding.
 */
public class MediaStoreFiles {
    public static AssetFileDescriptor openOriginal(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        Bundle options = new Bundle();
        // This flag tells MediaStore the caller accepts the original format, so no transcoded copy
        // is served. The caller closes the returned descriptor.
        options.putBoolean(MediaStore.EXTRA_ACCEPT_ORIGINAL_MEDIA_FORMAT, true);
        return contentResolver.openTypedAssetFileDescriptor(uri, "*/*", options);
    }
}
