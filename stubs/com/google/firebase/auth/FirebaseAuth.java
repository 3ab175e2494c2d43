// Stand-in for com.google.firebase:firebase-auth (not served by the registry). There is no Firebase
// service here: anonymous sign-in makes a local anonymous user (a random uid, and a random ID token
// that the app's server takes as a request for a guest account); no other sign-in exists.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            currentUser = new AnonymousUser(UUID.randomUUID().toString().replace("-", ""));
        }
        return Tasks.forResult(new AuthResult() {
        });
    }

    /** The anonymous user signed in, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private static final class AnonymousUser extends FirebaseUser {
        private final String uid;
        private final String idToken = UUID.randomUUID().toString();

        AnonymousUser(String uid) {
            this.uid = uid;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
            return Tasks.forResult(new GetTokenResult(idToken));
        }
    }
}
