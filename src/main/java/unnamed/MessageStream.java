/*
 * Reads straight from the given array, which is not copied, so later changes to the array show
 * through.
 */
package unnamed;

import java.io.ByteArrayInputStream;

/**
 * The bytes of one outgoing message.
 */
public class MessageStream extends ByteArrayInputStream {
    public MessageStream(byte[] bytes) {
        super(bytes);
    }
}
