// Stand-in for the sign-in client's entry points: the api key for GoogleApiClient and the
// intent that opens the sign-in screen.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

        public Intent getSignInIntent(GoogleApiClient client) {
            // The client is ignored; the library's intent carries the client's sign-in options.
            return new Intent(ACTION_SIGN_IN);
        }
    }
}
