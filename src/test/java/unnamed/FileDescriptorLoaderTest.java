/*
 * Checks that LocalUriFetcher, built through ResolverFactory, opens content URIs as file
 * descriptors, reads from them, closes them on cleanup, and reports a missing file. A local
 * ContentProvider P, registered under the "t" and "media" authorities, serves files from the cache
 * directory. It also records whether a typed open asked for the original media format, which the
 * fetcher should request only on API 30+ with SDK extension 17 or later.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.*;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.os.ext.SdkExtensions;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FileDescriptorLoaderTest {
    /**
     * Set by P on each typed open and read by the test afterwards. It is static because
     * Robolectric creates the provider instance.
     */
    static boolean typed;

    public static class P extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            // The last path segment names a file in the cache directory; when that file is
            // missing, the provider returns null instead of throwing.
            File f = new File(getContext().getCacheDir(), u.getLastPathSegment());
            return f.exists() ? ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY) : null;
        }
        public AssetFileDescriptor openTypedAssetFile(Uri u, String t, Bundle o) throws FileNotFoundException {
            // Records the flag, then falls back to the default typed open, which ends up in
            // openFile.
            typed = o != null && o.getBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT");
            return super.openTypedAssetFile(u, t, o);
        }
    }

    /**
     * Type selects the descriptor kind. The test below expects an AssetFileDescriptor for 0 and a
     * ParcelFileDescriptor for 1.
     */
    static LocalUriFetcher open(boolean mediaStore, int type, String uri) throws IOException {
        Context c = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(P.class, "t");
        Robolectric.setupContentProvider(P.class, "media");
        // Writes the single byte 7 to cache file "a", which the tests then read back.
        new FileOutputStream(new File(c.getCacheDir(), "a")).write(7);
        LocalUriFetcher f = new ResolverFactory(c.getContentResolver(), mediaStore, type).build(new MultiModelLoaderFactory()).buildFetcher(Uri.parse(uri));
        f.loadData();
        return f;
    }

    @Test
    public void opensReadsCloses() throws IOException {
        for (int type = 0; type < 2; type++) {
            LocalUriFetcher f = open(false, type, "content://t/a");
            FileDescriptor fd = (type == 0 ? ((AssetFileDescriptor) f.data).getParcelFileDescriptor() : (ParcelFileDescriptor) f.data).getFileDescriptor();
            assertEquals(7, new FileInputStream(fd).read());
            f.cleanup();
            // After cleanup the descriptor must be closed, so reading it would fail.
            assertFalse(fd.valid());
        }
        Exception e = assertThrows(FileNotFoundException.class, () -> open(false, 1, "content://t/b"));
        assertEquals("FileDescriptor is null for: content://t/b", e.getMessage());
    }

    @Test
    public void mediaStoreFromSdk30Extension17() throws IOException {
        int sdk = Build.VERSION.SDK_INT;
        try {
            // Each row is {SDK_INT, R extension level, expect original format}. 35/16 is below the
            // extension, 35/17 meets it, and 29/17 has the extension but too low an API.
            for (int[] c : new int[][] {{35, 16, 0}, {35, 17, 1}, {29, 17, 0}}) {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", c[0]);
                ReflectionHelpers.setStaticField(SdkExtensions.class, "R_EXTENSION_INT", c[1]);
                typed = false;
                open(true, 0, "content://media/a");
                assertEquals(c[2] == 1, typed);
            }
        } finally {
            // Restores the static fields even on failure, so later tests see the real values.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(SdkExtensions.class, "R_EXTENSION_INT", 0);
        }
    }
}
