// Stand-in for the Facebook SDK's GraphRequest (Facebook sign-in is not rebuilt): its completion callback only.
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
