/*
 * Plain stand-in for Firebase Authentication, a sign-in service that is not rebuilt here. It keeps
 * the signed-in user of this process; creating an account signs it in. Listeners are posted to
 * the main looper, once when added and on each change.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.length() < 6) {
            return Tasks.forException(new IllegalArgumentException("The email is empty or the password is shorter than 6 characters"));
        }
        currentUser = new FirebaseUser(email);
        for (AuthStateListener listener : new ArrayList<>(listeners)) notify(listener);
        return Tasks.forResult(new AuthResult());
    }

    private void notify(final AuthStateListener listener) {
        main.post(new Runnable() {
            public void run() {
                if (listeners.contains(listener)) listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
