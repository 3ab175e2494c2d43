// Stand-in for the Facebook Android SDK (its login library is not served in a form this build can
// link), written from the login library's calls: an error of a Facebook request.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
