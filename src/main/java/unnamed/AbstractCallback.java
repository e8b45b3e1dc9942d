package unnamed;

/**
 * Receives the outcome of a request.
 */
public abstract class AbstractCallback {
    /**
     * Called with the response when the request succeeds. onFailure receives the error instead.
     */
    public abstract void onSuccess(SuccessResponse response);

    public abstract void onFailure(ErrorResponse errorResponse);
}
