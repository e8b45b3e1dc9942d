/*
 * Two public, mutable fields set by the constructor; nothing rejects null for either.
 */
package unnamed;

/**
 * A parsed document and the bytes it was parsed from.
 */
public class LoadResult {
    public Object parsed;
    public byte[] data;

    public LoadResult(Object parsed, byte[] data) {
        this.parsed = parsed;
        this.data = data;
    }
}
