/*
 * setCompressor returns a RequestStream, so setup calls can be chained before any writing.
 */
package unnamed;

/**
 * A client stream that sends one request.
 */
public interface RequestStream {
    void request(int numMessages);

    RequestStream setCompressor(StreamCompressor compressor);

    void writeMessage(MessageStream message);

    void close();

    void flush();

    boolean isClosed();
}
