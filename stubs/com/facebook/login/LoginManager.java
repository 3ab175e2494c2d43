// Stand-in for the Facebook Android SDK (not linkable here), written from the login library's
// calls. There is no Facebook app or service on this device, so a login always ends in onError;
// the login library shows its "Facebook login failed" dialog.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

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
        FacebookCallback<LoginResult> current = callback;
        if (current != null) {
            activity.runOnUiThread(() -> current.onError(new FacebookException("Facebook login is not available")));
        }
    }

    public void logOut() {
    }
}
