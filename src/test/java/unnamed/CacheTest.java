/*
 * Exercises BitmapCacheHelper, ImageLoader and FileSystemCache. It covers loading from file and
 * HTTP URLs, remembering failed keys, evicting from memory and disk, and the on-disk record and
 * header layout. AsyncTask work is run on a fresh thread that the caller joins, so each load
 * finishes before the main looper is idled to deliver its callback. The test implements
 * BitmapListener itself and keeps the last result, bitmap or exception, in a field.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CacheTest implements BitmapListener {
    /**
     * Image bytes served by the HTTP stub and written to disk; tests compare the cached record to
     * these bytes.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Shared singleton, so its memory cache carries over between loads within a test.
     */
    ImageLoader loader = ImageLoader.getInstance();
    Object got;

    public void onBitmapLoaded(Bitmap b) { got = b; }
    public void onBitmapFailed(Exception e) { got = e; }

    // runs r off the main thread and waits
    static void off(Runnable r) {
        Thread t = new Thread(r);
        t.start();
        try { t.join(); } catch (InterruptedException e) { throw new AssertionError(e); }
    }

    @Before public void setUp() { ShadowPausedAsyncTask.overrideExecutor(CacheTest::off); }

    /**
     * Clears the last result, starts a load and idles the main looper so posted callbacks run. A
     * null return means no callback came at all.
     */
    Object load(String key) {
        got = null;
        BitmapCacheHelper.load(key, this);
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    File dir(String name) { return new File(App.instance.getCacheDir(), name); }

    @Test public void load() throws Exception {
        String f = dir("a").toURI().toString();
        assertTrue(load(f) instanceof IOException);
        // The failed key stays in pendingLoads, so later loads of it are ignored until it is
        // evicted.
        assertTrue(BitmapCacheHelper.pendingLoads.containsKey(f));
        Files.write(dir("a").toPath(), PNG);
        assertNull(load(f)); // not retried
        BitmapCacheHelper.evict(f);
        assertTrue(load(f) instanceof Bitmap);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> { x.sendResponseHeaders(200, PNG.length); x.getResponseBody().write(PNG); x.close(); });
        s.start();
        String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/b";
        Object b = load(url);
        s.stop(0);
        // Removing the entry from memory forces the next load of the same URL to come from the
        // disk record.
        assertSame(b, loader.cache.bitmaps.remove(ImageLoader.toCacheKey(url)));
        // The downloaded body is stored unchanged as record REC_0 in the URL's cache directory.
        assertArrayEquals(PNG, Files.readAllBytes(new File(ImageLoader.directory(url), "REC_0").toPath()));
        assertTrue(load(url) instanceof Bitmap); // from disk
    }

    @Test public void evict() {
        File a = ImageLoader.directory("a"), b = ImageLoader.directory("b");
        new File(a, "REC_0").mkdirs();
        b.mkdirs();
        // Keys in the memory map take the form seen here, with the name between slashes.
        loader.cache.bitmaps.put("/a/", PNG);
        BitmapCacheHelper.evict("a");
        assertFalse(loader.cache.bitmaps.containsKey("/a/") || a.exists());
        // A second evict during a running batch is deferred, so b is still on disk until the main
        // looper runs.
        BitmapCacheHelper.evict("b"); // the first batch has not ended
        assertTrue(b.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.exists() || loader.evicting);
    }

    @Test public void records() throws Exception {
        FileSystemCache c = new FileSystemCache();
        c.directory = dir("d");
        assertFalse(c.hasRecord(0));
        c.writeRecord(0, new byte[] {1, 2, 3});
        c.setMetadata("m");
        byte[] buf = new byte[2];
        // Reads from offset 1 into a 2-byte buffer, so it gets the last two of the bytes {1, 2,
        // 3}.
        c.readRecord(0, 1, buf);
        assertArrayEquals(new byte[] {2, 3}, buf);
        assertEquals(1, c.getRecordCount());
        // Called from the test's own thread this throws IllegalStateException, while
        // clearDirectory run through off succeeds.
        assertThrows(IllegalStateException.class, () -> FileSystemCache.deleteRecursively(c.directory));
        // Clearing removes the directory but leaves a sibling "d.old" holding only the HEADER
        // file.
        off(() -> FileSystemCache.clearDirectory(c.directory.getPath()));
        assertFalse(c.directory.exists());
        assertArrayEquals(new String[] {"HEADER"}, dir("d.old").list());
    }

    @Test public void header() throws Exception {
        FileSystemCache c = new FileSystemCache();
        c.directory = dir("h");
        c.version = 7;
        c.extra = 9;
        c.setMetadata("m");
        // The bytes are a big-endian int 1, then the version 7, then three bytes followed by the
        // metadata 'm', then the extra 9 as a big-endian int.
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0, 0, 0, 7, 1, 0, 1, 'm', 0, 0, 0, 9},
                Files.readAllBytes(new File(c.directory, "HEADER").toPath()));
    }
}
