// Stand-in for the auth service's provider that turns a sign-in id token into a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Keeps one token; the library's credential keeps both.
        return new AuthCredential(idToken != null ? idToken : accessToken);
    }
}
