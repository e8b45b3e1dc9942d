package unnamed;

/**
 * Extra options of a call descriptor.
 */
public class RpcExtras {
}
