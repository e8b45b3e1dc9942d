package unnamed;

/**
 * Compresses the messages of a stream.
 */
public interface StreamCompressor {
}
