/*
 * Builds a timingsByCity request from the location, method and school saved in "my_pref", runs it
 * on an AsyncTask, and copies the eight named entries under data.timings in the JSON reply back
 * into the same preferences. onCreate opens the preferences into a static field before
 * onStartCommand starts the task. The background step and onPostExecute both read that field. When
 * no network is connected, a toast is shown and the service stops at once; otherwise stopSelf runs
 * only when the task finishes.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that fetches the prayer timings once per start, stores them in "my_pref" and
 * then broadcasts "prayerTimeUpdate" and stops.
 */
public class PrayerTimeUpdateService extends Service {
    /**
     * This field is static and is filled in onCreate, which runs before any start command launches
     * the task that reads it.
     */
    public static SharedPreferences prefs;

    public PrayerTimeUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs=getSharedPreferences("my_pref",MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       if(isNetworkAvailable()){

           // Each start launches its own task, so two quick starts send two requests.
           new FetchPrayerTimesTask().execute();

       }else{
           Toast.makeText(getApplicationContext(),"Network not available\nPlease check/enable internet",Toast.LENGTH_LONG).show();
           stopSelf();
       }

        // START_NOT_STICKY means the system does not restart the service after killing it; the
        // next fetch needs a new start.
        return START_NOT_STICKY;
    }
    class FetchPrayerTimesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("prayer response","pre exec");

        }

        @Override
        protected String doInBackground(String... urls) {
            // The defaults here match the ones PrayerTimeActivity shows when nothing is saved. The
            // server's address is a setting, on this machine unless set otherwise.
            String response = HttpFetcher.fetchUrl(prefs.getString("prayerServer", "http://localhost:8089")+"/v1/timingsByCity?city="+Uri.encode(prefs.getString("prayerCity", "Surat"))+"&state="+Uri.encode(String.valueOf(prefs.getString("prayerState", null)))+"&country="+Uri.encode(prefs.getString("prayerCountry", "India"))+"&method="+prefs.getInt("rdMethodIndex",1)+"&school="+prefs.getInt("rdSchool", 1));
            Log.e("prayer response", String.valueOf(response));
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                // No answer at all (null) parses as the text "null", a failure like any other
                JSONObject jsonObject=new JSONObject(String.valueOf(response));
                // A missing data or timings object throws before anything is written, but a key
                // missing later leaves the earlier timings stored with the new values and the rest
                // with the old ones.
                JSONObject timingsData=jsonObject.getJSONObject("data").getJSONObject("timings");
                prefs.edit().putString("Fajr", timingsData.getString("Fajr")).commit();
                prefs.edit().putString("Sunrise", timingsData.getString("Sunrise")).commit();
                prefs.edit().putString("Dhuhr", timingsData.getString("Dhuhr")).commit();
                prefs.edit().putString("Asr", timingsData.getString("Asr")).commit();
                prefs.edit().putString("Maghrib", timingsData.getString("Maghrib")).commit();
                prefs.edit().putString("Isha", timingsData.getString("Isha")).commit();
                prefs.edit().putString("Imsak", timingsData.getString("Imsak")).commit();
                prefs.edit().putString("Midnight", timingsData.getString("Midnight")).commit();

                Intent prayerUpdateIntent=new Intent("prayerTimeUpdate");
                getApplicationContext().sendBroadcast(prayerUpdateIntent);

            } catch (JSONException e) {
                Log.e("prayer time error", e.getMessage());
                // The same broadcast is sent on failure, so listeners reread whatever timings are
                // currently stored.
                Intent prayerUpdateIntent=new Intent("prayerTimeUpdate");
                getApplicationContext().sendBroadcast(prayerUpdateIntent);

            }
            stopSelf();
        }
    }



}
