/*
 * Data sits in data[start .. start+size). Writes append at the end and grow the array, reads move
 * start forward, and writeAll moves another buffer's bytes into this one.
 */
package unnamed;

import java.util.Arrays;

/**
 * A growable byte buffer. Ints are written and read as 4 big-endian bytes. size counts the bytes
 * written and not yet read.
 */
public final class DataBuffer {
    public long size;
    /**
     * Starts at 16 bytes and only grows; bytes before start are never reclaimed.
     */
    public byte[] data = new byte[16];
    public int start;

    public void writeInt(int value) {
        int end = reserve(4);
        // Big-endian: 0x01020304 is stored as 01 02 03 04.
        data[end] = (byte) (value >>> 24);
        data[end + 1] = (byte) (value >>> 16);
        data[end + 2] = (byte) (value >>> 8);
        data[end + 3] = (byte) value;
        size += 4;
    }

    // Appends the other buffer's bytes and empties it.
    public void writeAll(DataBuffer other) {
        int count = (int) other.size;
        int end = reserve(count);
        // Copies from other.start, so bytes the other buffer already read are skipped.
        System.arraycopy(other.data, other.start, data, end, count);
        size += count;
        // Emptied after the copy, so the moved bytes are not counted twice.
        other.start = 0;
        other.size = 0;
    }

    public int readInt() {
        int i = start;
        start += 4;
        size -= 4;
        // The & 0xff stops sign extension: byte 0xFF adds 255, not -1.
        return (data[i] & 0xff) << 24 | (data[i + 1] & 0xff) << 16 | (data[i + 2] & 0xff) << 8 | (data[i + 3] & 0xff);
    }

    // Makes room for count more bytes and returns where they go.
    private int reserve(int count) {
        int end = start + (int) size;
        if (end + count > data.length) {
            // Doubles, or grows to the exact need if that is larger: length 16 with start 0 and
            // size 14, then a 4-byte write needs 18 and gets max(32, 18) = 32.
            data = Arrays.copyOf(data, Math.max(data.length * 2, end + count));
        }
        return end;
    }
}
