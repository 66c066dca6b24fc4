// Stand-in for Facebook sign-in, a service not rebuilt here.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String userId;

    /**
     * Facebook's AccessToken also needs the token string and app id; this one holds only a user
     * id.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
