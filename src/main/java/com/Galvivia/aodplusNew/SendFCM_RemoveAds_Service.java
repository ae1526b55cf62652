/*
 * Reads the server address and the three purchase extras on the main thread, then makes one JSON
 * POST on a new background thread and stops this start request once the attempt ends, whether it
 * worked or not. There is no retry: any failure, from building the JSON to reading the response
 * code, is logged and dropped.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reports a new purchase (the "email", "order_id" and "token" extras) to the messaging server,
 * whose address is the "fcm_server_url" setting (default R.string.fcm_server_url), then stops.
 */
public class SendFCM_RemoveAds_Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read before the thread starts; a stored "fcm_server_url" value overrides the resource
        // default.
        String serverUrl = getSharedPreferences("my_pref", MODE_PRIVATE).getString("fcm_server_url", getString(R.string.fcm_server_url));
        // A missing extra gives null, and JSONObject.put with a null value removes the key, so
        // that field is left out of the body.
        String email = intent.getStringExtra("email");
        String orderId = intent.getStringExtra("order_id");
        String token = intent.getStringExtra("token");
        new Thread(() -> {
            try {
                JSONObject data = new JSONObject().put("email", email).put("order_id", orderId).put("token", token);
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    // The fields sit one level down, as {"data": {"email": ..., "order_id": ...,
                    // "token": ...}}, encoded as UTF-8.
                    out.write(new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and waits for the answer; the code is logged
                // but not checked.
                Log.e("SendFCM", "report sent: " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                Log.e("SendFCM", "report not sent", e);
            }
            // Passing startId stops the service only if no later start has arrived, so each of
            // several overlapping reports gets to finish.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
