package unnamed;

/**
 * Names the method a call descriptor is for.
 */
public class RpcMethod {
}
