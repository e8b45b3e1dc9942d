package unnamed;

import java.io.Serializable;

/**
 * The uri of a call descriptor.
 */
public class RpcUri implements Serializable {
}
