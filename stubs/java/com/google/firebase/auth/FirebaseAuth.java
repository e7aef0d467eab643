// Stand-in for the sign-in service's client (firebase-auth is not served by any registry here).
// A sign-in service is not rebuilt: no one is ever signed in, and every sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: not signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** A failed task: the sign-in service is not in this build. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new Exception("Sign-in service not available in this build"));
    }

    public void signOut() {
    }
}
