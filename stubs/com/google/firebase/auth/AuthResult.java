/* Plain stand-in for a Firebase Authentication result (sign-in service, not rebuilt). */
package com.google.firebase.auth;

public class AuthResult {
}
