/*
 * Two callbacks: one for a loaded bitmap and one for a failure.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Told on the main thread how a load ended.
 */
public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Exception e);
}
