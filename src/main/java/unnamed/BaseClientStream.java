package unnamed;

/**
 * Base of the client streams.
 */
public abstract class BaseClientStream {
}
