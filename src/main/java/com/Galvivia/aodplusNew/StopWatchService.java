/*
 * Runs a stopwatch inside a started service that is driven by action strings on its start intents.
 * Each formatted tick goes to sendTimeUpdate, which caches the text in currentTime and broadcasts
 * it as "stop_watch_update" with the extra "stop_watch_time_value". A lap request rebroadcasts
 * that cached text rather than reading the stopwatch. The "stop_watch_toggle" preference records
 * the running state: start sets it true, and stop or reset set it false. Commands are handled
 * directly in onStartCommand, which is overridden without calling super, so onHandleIntent
 * receives nothing.
 */
package com.Galvivia.aodplusNew;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import app.timer.Stopwatch;
import app.timer.StopwatchBuilder;

public class StopWatchService extends IntentService {


    Stopwatch stopWatch;
    int hours=0;
    int minutes=0;
    int seconds=0;
    int millis=0;
    long elapsedMillis = 0;
    /**
     * Starts as the same text that reset broadcasts, so a lap taken before the first tick reports
     * zero.
     */
    CharSequence currentTime = "00 : 00 : 00 : 000";
    SharedPreferences preferences;

    public StopWatchService()
    {
        super(null);
    }
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("my_pref",MODE_PRIVATE);
        // The format string sets the shape of every tick text, which is four fields of hours,
        // minutes, seconds and milliseconds.
        stopWatch = new StopwatchBuilder()
                .setFormat("HH : MM : SS : LLL")
                .setListener((sequence) -> {

                    sendTimeUpdate(sequence);
                })
                .build();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, and that case is skipped here.
        if(intent!=null)
        {
            // Each action is tested in its own if, but an intent carries one action, so at most
            // one branch runs.
            if(intent.getAction().equals("stop_watch_start"))
            {
                stopWatch.start();
                preferences.edit().putBoolean("stop_watch_toggle",true).commit();
            }
            if(intent.getAction().equals("stop_watch_stop"))
            {
                stopWatch.stop();
                preferences.edit().putBoolean("stop_watch_toggle",false).commit();
            }
            if(intent.getAction().equals("stop_watch_lap"))
            {
                // Sends the most recent tick text, so a lap equals whatever the listener last
                // delivered.
                getApplicationContext().sendBroadcast(new Intent("stop_watch_lap")
                        .putExtra("stop_watch_lap_value", currentTime));
            }
            if(intent.getAction().equals("stop_watch_reset"))
            {
                preferences.edit().putBoolean("stop_watch_toggle",false).commit();
                stopWatch.reset();
                // The zero text is broadcast directly, so receivers show the cleared display
                // without waiting for a tick.
                Intent dataSendIntent = new Intent("stop_watch_update")
                        .putExtra("stop_watch_time_value", "00 : 00 : 00 : 000");
                getApplicationContext().sendBroadcast(dataSendIntent);

            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart may come with a null intent.
        return START_STICKY;
    }

    private void sendTimeUpdate(CharSequence seq)
    {
        currentTime = seq;
        Intent dataSendIntent = new Intent("stop_watch_update")
                .putExtra("stop_watch_time_value", seq);
        getApplicationContext().sendBroadcast(dataSendIntent);
    }


}
