/*
 * Runs a blocking fetch on a worker thread and feeds the bytes into the stream. The stream gets
 * the payload both as an InputStream and as the raw array, or gets the error instead. Only kind 8
 * does anything.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Work done on a request's own thread; kind selects it.
 */
public final class WorkerRunnable implements Runnable {
    public final int kind;
    public final RpcCallStream stream;
    public final DocumentLoader loader;
    public final ApiConnection connection;
    public final ResultListener listener;

    public WorkerRunnable(RpcCallStream stream, DocumentLoader loader, ApiConnection connection, ResultListener listener, int kind) {
        this.kind = kind;
        this.stream = stream;
        this.loader = loader;
        this.connection = connection;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Fetches the document's bytes and hands them (or the error) to the stream.
            case 8:
                // The listener is attached to the loader before fetching, so it is in place
                // whatever the outcome of the fetch.
                this.loader.listener = this.listener;
                byte[] data;
                try {
                    data = this.connection.request(null, null, null);
                } catch (IOException e) {
                    // On failure the stream gets only the error, and the return skips the success
                    // call.
                    this.stream.onReceive(null, null, e);
                    return;
                }
                // The InputStream wraps the same array that is passed beside it, so both views
                // share one buffer.
                this.stream.onReceive(new ByteArrayInputStream(data), data, null);
                break;
        }
    }
}
