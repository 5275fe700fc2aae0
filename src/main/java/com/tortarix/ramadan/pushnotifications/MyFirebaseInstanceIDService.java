/*
 * Empty subclass of FirebaseMessagingService that overrides nothing, so all of its behaviour is
 * the base class's.
 */
package com.tortarix.ramadan.pushnotifications;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";

}
