/*
 * Stand-in for the Firebase Realtime Database error (not served). The in-memory database never
 * fails a write, so none is ever handed to a listener.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
