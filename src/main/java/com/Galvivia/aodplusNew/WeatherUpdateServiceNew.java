/*
 * Each start runs one update on a new thread: a GET to the server's /weather path for the saved
 * place, a JSON parse, a single synchronous write of the formatted values into "my_pref", then a
 * hop to the main thread that loads the matching icon into AODActivity's static bitmap and
 * broadcasts "weatherUpdate". Any failure before that hop (an HTTP status other than 200, a
 * network error, a missing JSON key) is logged, leaves the stored weather as it was and sends no
 * broadcast. The stored "city" is replaced by the server's name for the place, so later requests
 * use that name.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fetches the current weather of the saved place from the weather server (its address is the
 * "weather_server" setting), stores it under the keys the AOD and WeatherClockView read and
 * broadcasts "weatherUpdate".
 */
public class WeatherUpdateServiceNew extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            updateWeather();
            // The thread stops its own start id once the update ends, whatever the outcome.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    void updateWeather() {
        SharedPreferences prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        try {
            String server = prefs.getString("weather_server", getString(R.string.weather_server_url));
            // The place is URL-encoded as UTF-8, e.g. "New York" becomes "New+York".
            URL url = new URL(server + "/weather?q=" + URLEncoder.encode(prefs.getString("city", ""), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten-second limits on connecting and on each read, so a stalled server ends the
            // thread rather than holding it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request; anything but 200 keeps the old stored weather.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w("weather", "server answered " + connection.getResponseCode());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the whole body in 4096-byte chunks until read reports the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            JSONObject weather = json.getJSONObject("weather");
            String description = weather.getString("description");
            // Sunrise and sunset follow the app's "show24Hour" choice, e.g. "18:05" in 24-hour
            // form or "06:05 PM" otherwise in an English locale.
            SimpleDateFormat timeFormat = new SimpleDateFormat(prefs.getBoolean("show24Hour", false) ? "HH:mm" : "hh:mm a", Locale.getDefault());
            // Every value goes through one editor and one commit, so readers never see half an
            // update, and a missing key throws before anything is stored. Temperatures are rounded
            // to whole degrees (21.6 becomes "22°C"), wind speed is kept unrounded, humidity is a
            // bare number, and the description gets a capital first letter. sunrise and sunset are
            // seconds since the epoch and are multiplied by 1000 for Date; "dt" is stored in
            // seconds as it came.
            prefs.edit()
                    .putInt("weather_id", weather.getInt("id"))
                    .putString("weatherIcon", weather.getString("icon"))
                    .putString("weatherDescription", description.substring(0, 1).toUpperCase() + description.substring(1))
                    .putString("tempString", Math.round(json.getDouble("temp")) + "°C")
                    .putString("tempMin", "Min " + Math.round(json.getDouble("temp_min")) + "°C")
                    .putString("tempMax", "Max " + Math.round(json.getDouble("temp_max")) + "°C")
                    .putString("sunrise", timeFormat.format(new Date(json.getLong("sunrise") * 1000)))
                    .putString("sunset", timeFormat.format(new Date(json.getLong("sunset") * 1000)))
                    .putString("windSpeed", json.getDouble("wind_speed") + " m/s")
                    .putString("pressure", json.getInt("pressure") + " hPa")
                    .putString("humidity", String.valueOf(json.getInt("humidity")))
                    .putString("feelsLike", Math.round(json.getDouble("feels_like")) + "°C")
                    .putString("sublocality", json.getString("name") + ", " + json.getString("country"))
                    .putString("city", json.getString("name"))
                    .putLong("updatedAT", json.getLong("dt"))
                    .commit();
            int weatherId = weather.getInt("id");
            // An icon code containing "d" picks the day table, any other the night table.
            boolean day = weather.getString("icon").contains("d");
            // Posted after the commit, so receivers of "weatherUpdate" already find the new values
            // stored.
            new Handler(Looper.getMainLooper()).post(() -> {
                // the AOD's icon tables name the picture of each weather id, by day and by night
                AODBasicActivity icons = new AODBasicActivity();
                String icon = (day ? icons.iconFilesDay : icons.iconFilesNight).get(weatherId);
                try (InputStream in = getAssets().open("new_weather_icons/" + icon + ".png")) {
                    AODActivity.weatherIconBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // A missing icon file keeps the previous bitmap; the broadcast is still sent.
                    Log.e("weather", "no icon " + icon, e);
                }
                sendBroadcast(new Intent("weatherUpdate"));
            });
        } catch (Exception e) {
            Log.e("weather", "weather update failed", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
