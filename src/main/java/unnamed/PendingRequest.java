/*
 * Maps a raw outcome onto one of the callback's two methods, wrapping it in an ErrorResponse or a
 * SuccessResponse.
 */
package unnamed;

/**
 * A request that waits for its outcome.
 */
public class PendingRequest {
    public final AbstractCallback callback;

    public PendingRequest(AbstractCallback callback) {
        this.callback = callback;
    }

    /**
     * A CancellationResult fails the request; any other result is its success.
     */
    public void complete(Object result) {
        // A null result is not a CancellationResult, so it counts as success with a null payload.
        if (result instanceof CancellationResult) {
            callback.onFailure(new ErrorResponse());
        } else {
            callback.onSuccess(new SuccessResponse(result));
        }
    }
}
