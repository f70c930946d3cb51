// Stand-in for the Facebook SDK's AccessToken: the signed-in local account's id; the current one
// is set by the stand-in LoginManager.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
