// Stand-in for the auth service's sign-in result.
package com.google.firebase.auth;

public interface AuthResult {
}
