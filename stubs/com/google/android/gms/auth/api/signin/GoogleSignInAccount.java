// Stand-in for the sign-in client's account: the id token the sign-in screen handed back.
package com.google.android.gms.auth.api.signin;

/**
 * Holds only the id token, unlike the library's account, which also has an email and a name.
 */
public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
