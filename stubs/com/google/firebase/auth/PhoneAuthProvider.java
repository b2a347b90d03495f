// Stand-in for the auth service's phone provider: only the types the code declares.
package com.google.firebase.auth;

public class PhoneAuthProvider {

    /**
     * No abstract methods here, unlike the library's class, which declares onVerificationCompleted
     * and onVerificationFailed.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
    }

    public static class ForceResendingToken {
    }
}
