/*
 * Wraps the load of a named document. The constructor builds an RpcCallStream that points back to
 * this loader, and the stream delivers results through handler, parser and listener.
 */
package unnamed;

import android.os.Handler;

/**
 * Loads the document name through its stream (stream.startRequest) and delivers the outcome on
 * handler.
 */
public class DocumentLoader {
    public Handler handler;
    public DocumentParser parser;
    public RpcCallStream stream;
    public ResultListener listener;

    public DocumentLoader(String name, Handler handler, DocumentParser parser) {
        this.handler = handler;
        this.parser = parser;
        this.stream = new RpcCallStream();
        // The stream keeps this loader as its channel and the document name as its payload.
        this.stream.channel = this;
        this.stream.payload = name;
    }

    /**
     * Gives the stream access to the parser set in the constructor.
     */
    public DocumentParser getParser() {
        return this.parser;
    }
}
