/*
 * Forwards a completed Graph request to Utility.onGraphMeResponse, passing along the user id and
 * cache callback given at construction. It does no processing of its own.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;

public final class MeRequestCallback implements GraphRequest.Callback {

    public final Utility.GraphMeRequestWithCacheCallback callback;
    public final String userId;

    public MeRequestCallback(String userId, Utility.GraphMeRequestWithCacheCallback callback) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        Utility.onGraphMeResponse(this.callback, this.userId, response);
    }
}
