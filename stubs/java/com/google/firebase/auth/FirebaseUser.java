// Stand-in for the sign-in service's user (firebase-auth is not served by any registry here).
// FirebaseAuth's stand-in never hands one out.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
