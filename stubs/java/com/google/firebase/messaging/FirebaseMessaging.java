/*
 * Stand-in for Firebase Messaging (com.google.firebase.messaging), Google's push service, which
 * needs Google Play services and Google's servers. No topic is subscribed and no message comes.
 */
package com.google.firebase.messaging;

/**
 * The push service's client.
 */
public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    /** The one client. */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Does nothing: there is no push service to subscribe to. */
    public void subscribeToTopic(String topic) {
    }
}
