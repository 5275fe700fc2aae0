/*
 * Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase.messaging). It
 * is a plain android.app.Service: nothing delivers push messages to it, but a caller (a test) can
 * hand one to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that receives push messages.
 */
public class FirebaseMessagingService extends Service {

    /** Called with each push message; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Nothing binds to it. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
