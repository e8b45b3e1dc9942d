// Stand-in for the Facebook SDK's GraphResponse (Facebook sign-in is not rebuilt): the answer's JSON object or its error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public final JSONObject json;
    /**
     * The error is a plain String here, unlike the Facebook SDK, whose GraphResponse gives a
     * FacebookRequestError.
     */
    public final String error;

    public GraphResponse(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }
}
