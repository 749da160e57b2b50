/* Plain stand-in for a Firebase Authentication user (sign-in service, not rebuilt). */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
