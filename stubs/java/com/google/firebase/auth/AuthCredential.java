// Stand-in for the sign-in service's credential (firebase-auth is not served by any registry here).
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
