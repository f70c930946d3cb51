// Stand-in for the Facebook SDK's LoginManager: no sign-in service is reached. A log-in signs in
// the local account given by the setting (Java system property) facebook.id and reports success
// on the main looper, or a cancel when that setting is missing.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final String userId = System.getProperty("facebook.id");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId == null) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            AccessToken token = new AccessToken(userId);
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
