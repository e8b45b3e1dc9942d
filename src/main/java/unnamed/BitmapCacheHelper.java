/*
 * Drops bitmaps from the shared ImageLoader cache and starts loads, using pendingLoads to skip
 * keys that already have an entry. evict queues each key and hands the queued keys to an EvictTask
 * in batches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BitmapCacheHelper {
    public static final ConcurrentHashMap pendingLoads = new ConcurrentHashMap();

    public static void evict(String key) {
        // ConcurrentHashMap rejects null keys, so the remove below would throw without this check.
        if(key == null) {
            return;
        }

        BitmapCacheHelper.pendingLoads.remove(key);
        ImageLoader loader = ImageLoader.getInstance();
        ArrayList queue = loader.evictionQueue;
        queue.add(key);
        String cacheKey = ImageLoader.toCacheKey(key);
        BitmapCache cache = loader.cache;
        if(cache.bitmaps.get(cacheKey) != null) {
            cache.bitmaps.remove(cacheKey);
        }

        // Only one batch runs while evicting is set; until then, keys only accumulate in
        // evictionQueue.
        if(!loader.evicting) {
            ArrayList batch = new ArrayList(queue);
            loader.evicting = true;
            queue.clear();
            new EvictTask(cache, batch).execute(new Void[0]);
        }
    }

    public static synchronized void load(String key, BitmapListener listener) {
        // A null key makes this get throw before the try is reached.
        Object failure = BitmapCacheHelper.pendingLoads.get(key);
        if(failure == null) {
            try {
                ImageLoader.getInstance().load(key, new BitmapLoadCallback(key, listener));
            }
            catch(Exception e) {
                // load failures are ignored
            }
        }
    }
}
