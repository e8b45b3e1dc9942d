/*
 * A single public, mutable field that callers read and set directly.
 */
package unnamed;

/**
 * A connection; target is the address it points at, or null.
 */
public class RpcConnection {
    public String target;
}
