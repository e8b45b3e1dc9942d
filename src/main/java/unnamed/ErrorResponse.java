package unnamed;

/**
 * Handed to AbstractCallback.onFailure when a request did not succeed.
 */
public class ErrorResponse {
}
