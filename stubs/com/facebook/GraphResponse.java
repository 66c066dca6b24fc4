// Stand-in for Facebook sign-in, a service not rebuilt here.
package com.facebook;

/** The answer's error, or null. */
public class GraphResponse {
    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
