/*
 * sink is a public field set after construction; sendRequest receives the metadata and the payload
 * bytes.
 */
package unnamed;

/**
 * A stream that sends its one message as a GET request through the sink.
 */
public class UnaryGetStream extends BaseClientStream {
    public Sink sink;

    public interface Sink {
        void sendRequest(RequestMetadata metadata, byte[] payload);
    }
}
