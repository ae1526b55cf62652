package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase Cloud Messaging's RemoteMessage (not served): the data of a push. */
public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String name : bundle.keySet()) {
            Object value = bundle.get(name);
            if (value instanceof String) {
                data.put(name, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
