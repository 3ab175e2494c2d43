// Stand-in for the Facebook Android SDK (not linkable here), written from the login library's
// calls: the outcome of a Facebook login.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
