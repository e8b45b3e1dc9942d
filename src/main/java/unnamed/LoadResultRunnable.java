/*
 * Carries a loader and an optional error to the thread that runs it. Only kind 1 does anything;
 * any other kind runs as a no-op.
 */
package unnamed;

/**
 * Posted to a loader's handler; kind selects the delivery.
 */
public final class LoadResultRunnable implements Runnable {
    public final int kind;
    public final DocumentLoader loader;
    public final Exception error;

    public LoadResultRunnable(DocumentLoader loader, Exception error, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.error = error;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Hands the stream's result, or the error, to the listener.
            case 1:
                // Without an error, the stream's headers field is cast and delivered; with an
                // error, the result is passed as null beside it.
                LoadResult result = this.error == null ? (LoadResult) this.loader.stream.headers : null;
                this.loader.listener.onResult(result, this.error);
                break;
        }
    }
}
