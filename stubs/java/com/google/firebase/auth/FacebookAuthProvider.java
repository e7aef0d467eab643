// Stand-in for the sign-in service's Facebook provider (firebase-auth is not served by any registry
// here): wraps the token in a credential that FirebaseAuth's stand-in refuses.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential();
    }
}
