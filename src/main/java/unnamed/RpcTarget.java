/*
 * Wraps one public, mutable address string that the constructor sets.
 */
package unnamed;

/**
 * The target address of a call descriptor.
 */
public class RpcTarget {
    public String target;

    public RpcTarget(String target) {
        this.target = target;
    }
}
