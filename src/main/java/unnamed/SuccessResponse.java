/*
 * An immutable wrapper; result is null when the request completed with null.
 */
package unnamed;

/**
 * A request's result, handed to AbstractCallback.onSuccess.
 */
public class SuccessResponse {
    public final Object result;

    public SuccessResponse(Object result) {
        this.result = result;
    }
}
