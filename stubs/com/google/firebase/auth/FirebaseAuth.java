// Stand-in for the auth service: a credential holding a token signs in, any other fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any token signs in, while the library checks the credential with its server.
        if (credential.token == null)
            return Tasks.forException(new IllegalArgumentException("credential holds no token"));
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }
}
