// Stand-in for com.google.firebase:firebase-auth (not served by the registry): there is no sign-in
// service here, so there is never a signed-in user and anonymous sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forException(new UnsupportedOperationException("No Firebase sign-in service"));
    }

    /** Null: no user is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
