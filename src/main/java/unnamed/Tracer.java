/*
 * Each callback takes a message's sequence number as an int and its sizes as long byte counts.
 */
package unnamed;

/**
 * Told the sizes of each outgoing message.
 */
public interface Tracer {
    void onOutboundMessage(int seqNo);

    void onOutboundMessageSent(int seqNo, long wireSize, long uncompressedSize);

    void onOutboundWireSize(long bytes);

    void onOutboundUncompressedSize(long bytes);
}
