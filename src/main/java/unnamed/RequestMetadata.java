package unnamed;

/**
 * The metadata sent with a request.
 */
public class RequestMetadata {
}
