/*
 * Read-only view of a byte array, with size and indexed access.
 */
package unnamed;

/**
 * Immutable bytes. The array is copied in and never changed.
 */
public final class ByteSequence {
    private final byte[] data;

    public ByteSequence(byte[] data) {
        // The clone means later changes to the caller's array are not seen.
        this.data = data.clone();
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int index) {
        // An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
        return data[index];
    }
}
