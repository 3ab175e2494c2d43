// Stand-in for com.google.firebase:firebase-auth (not served by the registry): a signed-in user,
// which FirebaseAuth here never has.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
