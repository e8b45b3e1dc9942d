/*
 * Shared in-memory store of loaded bitmaps, keyed by cache key.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bitmaps kept in memory, by cache key. Filled on the loader's thread, emptied by evict.
 */
public final class BitmapCache {
    /**
     * Concurrent map, because entries are added and removed from different threads.
     */
    public final Map bitmaps = new ConcurrentHashMap();
}
