/*
 * Looks up a bitmap in up to three places: first the in-memory BitmapCache map, then record 0 of
 * the key's FileSystemCache folder, and last the key's URL, whose downloaded bytes are then
 * written to disk. The work runs in an AsyncTask. Its outcome, either a bitmap or an exception,
 * reaches onPostExecute as a single Object, which picks the callback method by type. The memory
 * entry and the disk folder are both named from the same toCacheKey conversion of the key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads bitmaps by key (a file: or http: url) through the memory cache and a disk cache: one
 * FileSystemCache folder per key under the app's cache directory, the bytes in record 0.
 */
public final class ImageLoader {
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls share
     * one loader.
     */
    private static ImageLoader instance;
    public final ArrayList evictionQueue = new ArrayList();
    public final BitmapCache cache = new BitmapCache();
    public boolean evicting;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    static String toCacheKey(String key) {
        return FileSystemCache.toCacheKey(key);
    }

    /**
     * The key's disk-cache folder.
     */
    static File directory(String key) {
        return new File(App.instance.getCacheDir().getPath() + toCacheKey(key));
    }

    /**
     * Reads and decodes on a background thread; the callback is called on the main thread.
     */
    public void load(final String key, final BitmapLoadCallback callback) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                // The same converted key names the memory entry here and the disk folder through
                // directory(), so the two tiers stay in step for a key.
                String cacheKey = toCacheKey(key);
                try {
                    Bitmap bitmap = (Bitmap) cache.bitmaps.get(cacheKey);
                    if (bitmap == null) {
                        FileSystemCache disk = new FileSystemCache();
                        disk.directory = directory(key);
                        byte[] data;
                        // On a disk hit, the buffer is sized from the record's stored length
                        // before reading, and no download happens.
                        if (disk.hasRecord(0)) {
                            data = new byte[disk.getRecordSize(0)];
                            disk.readRecord(0, 0, data);
                        } else {
                            // On a disk miss, the whole response is read into memory, and finally
                            // closes the stream even when reading throws.
                            InputStream in = new URL(key).openStream();
                            try {
                                data = in.readAllBytes();
                            } finally {
                                in.close();
                            }
                            // The bytes are stored before decoding is checked, so undecodable
                            // bytes also end up in record 0, and later loads read them from disk
                            // instead of the network.
                            disk.writeRecord(0, data);
                        }
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // decodeByteArray returns null for bytes it can't decode. Turning that
                        // into an exception keeps null out of the memory cache and sends the load
                        // to onFailed.
                        if (bitmap == null) {
                            throw new IOException("Not an image: " + key);
                        }
                        cache.bitmaps.put(cacheKey, bitmap);
                    }
                    return bitmap;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // doInBackground returns only a non-null Bitmap or the caught Exception, so the
                // cast in the else branch always holds.
                if (result instanceof Bitmap) {
                    callback.onLoaded((Bitmap) result);
                } else {
                    callback.onFailed((Exception) result);
                }
            }
        }.execute(new Void[0]);
    }
}
