// Stand-in for Facebook sign-in, a service not rebuilt here.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
