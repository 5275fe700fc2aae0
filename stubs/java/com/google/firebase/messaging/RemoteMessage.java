/*
 * Stand-in for Firebase Messaging's RemoteMessage (com.google.firebase.messaging): a push message,
 * here only its data map, made from a map.
 */
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A push message carrying key-value data.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /** The message's data. */
    public Map<String, String> getData() {
        return data;
    }
}
