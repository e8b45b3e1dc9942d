/*
 * Binds a cache key to a listener and forwards each outcome.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Passes a load's outcome on to the listener. A failure is kept in pendingLoads, so the key is
 * not loaded again until it is evicted.
 */
public final class BitmapLoadCallback {
    public final String key;
    public final BitmapListener listener;

    public BitmapLoadCallback(String key, BitmapListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public void onLoaded(Bitmap bitmap) {
        listener.onBitmapLoaded(bitmap);
    }

    public void onFailed(Exception e) {
        // Recorded before the listener runs, so a listener that asks for the key again already
        // sees the failure.
        BitmapCacheHelper.pendingLoads.put(key, e);
        listener.onBitmapFailed(e);
    }
}
