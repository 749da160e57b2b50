/*
 * Plain stand-in for the Firebase instance id service base: the system calls onTokenRefresh on
 * it when a token is issued or rotated.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
