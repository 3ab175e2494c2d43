// Stand-in for com.google.firebase:firebase-auth (not served by the registry): the result type of a
// sign-in, which never succeeds here.
package com.google.firebase.auth;

public interface AuthResult {
}
