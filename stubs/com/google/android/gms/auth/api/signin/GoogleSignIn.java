// Stand-in for the sign-in client: the account is read from the sign-in screen's result data,
// whose string extra EXTRA_ID_TOKEN ("idToken") holds the account's id token.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "idToken";

    private GoogleSignIn() {
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Reads only the idToken extra; the library reads the result its sign-in screen parcels.
        if (data == null || data.getStringExtra(EXTRA_ID_TOKEN) == null)
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
