/*
 * Runs on the AsyncTask background thread to delete each key's disk folder. On the main thread it
 * then clears the loader's evicting flag or starts a new task for keys queued meanwhile, so only
 * one task runs at a time.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Deletes the disk-cache folders of a batch of evicted keys, then starts the next batch with the
 * keys queued meanwhile.
 */
public final class EvictTask extends AsyncTask<Void, Void, Void> {
    public final BitmapCache cache;
    public final ArrayList keys;

    public EvictTask(BitmapCache cache, ArrayList keys) {
        this.cache = cache;
        this.keys = keys;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Object key : keys) {
            // Keys must be Strings; any other key type throws ClassCastException.
            FileSystemCache.deleteRecursively(ImageLoader.directory((String) key));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        ImageLoader loader = ImageLoader.getInstance();
        ArrayList queue = loader.evictionQueue;
        // Cleared first, and set again only if more work is queued.
        loader.evicting = false;
        if (!queue.isEmpty()) {
            // The queue is copied before clear, because it is the loader's live list and the new
            // task needs a fixed batch.
            ArrayList batch = new ArrayList(queue);
            loader.evicting = true;
            queue.clear();
            new EvictTask(cache, batch).execute(new Void[0]);
        }
    }
}
