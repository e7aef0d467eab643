// Stand-in for the sign-in service's result (firebase-auth is not served by any registry here).
package com.google.firebase.auth;

public interface AuthResult {
}
