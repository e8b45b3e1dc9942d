// Stand-in for the Facebook SDK's internal Utility (Facebook sign-in is not rebuilt): the cached "me" request answer.
package com.facebook.internal;

import com.facebook.GraphResponse;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class Utility {
    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        /**
         * Failure gets a String here, unlike the Facebook SDK, whose callback receives a
         * FacebookException.
         */
        void onFailure(String error);
    }

    // The user's JSON by user id
    public static final Map<String, JSONObject> profiles = new HashMap<>();

    public static void onGraphMeResponse(GraphMeRequestWithCacheCallback callback, String userId, GraphResponse response) {
        if (response.error != null) {
            callback.onFailure(response.error);
            return;
        }
        profiles.put(userId, response.json);
        callback.onSuccess(response.json);
    }
}
