/*
 * Runs a countdown inside a started service, controlled by action strings on its start intents.
 * Each tick is broadcast as "timer_update" with the extra "timer_time_value". When the countdown
 * ends, onTimerFinished broadcasts "timer_finished" and starts TimerSoundService. onCreate builds
 * the first countdown, and "timer_set" replaces it after reading the saved duration again. The
 * countdown is held in a static field, so the current instance is shared at class level.
 */
package com.Galvivia.aodplusNew;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import app.timer.Countdown;
import app.timer.CountdownBuilder;

import java.util.concurrent.TimeUnit;

public class TimerService extends IntentService {

    /**
     * Reassigned on every "timer_set", so code holding the old reference keeps an instance that
     * has been destroyed.
     */
    public static Countdown timer;
    int hours=0;
    int minutes=0;
    int seconds=0;
    int millis=0;
    long elapsedMillis = 0;
    SharedPreferences preferences;

    public TimerService()
    {
        super(null);
    }
    @Override
    protected void onHandleIntent(Intent intent) {

    }
    private void onTimerFinished()
    {
        // The finish broadcast goes out first, and the alarm sound service starts after it.
        Intent dataSentIntent = new Intent("timer_finished");
        getApplicationContext().sendBroadcast(dataSentIntent);
        Intent serviceStartIntent = new Intent(getApplicationContext(), TimerSoundService.class);
        getApplicationContext().startService(serviceStartIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("my_pref",MODE_PRIVATE);
        // onCreate runs before the first onStartCommand, so the countdown exists before any action
        // is handled.
        setTimer();
    }

    /** Builds the countdown from "timer_milis", read in seconds; the default 1800 is 30 minutes. */
    private void setTimer() {
        timer = new CountdownBuilder()
                .setDuration(preferences.getLong("timer_milis",1800), TimeUnit.SECONDS)
                .setFormat("HH : MM : SS")
                .setListener(sequence -> sendTimeUpdate(sequence))
                .setFinishAction(() -> onTimerFinished())
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null)
        {
            if(intent.getAction().equals("timer_start"))
            {
                timer.start();
                // Only start writes "timer_toggle", and stop, set and reset leave it unchanged.
                preferences.edit().putBoolean("timer_toggle",true).commit();
            }
            if(intent.getAction().equals("timer_stop"))
            {
                timer.stop();
            }
            if(intent.getAction().equals("timer_set"))
            {
                // The old countdown is destroyed before a new one is built, so a changed
                // "timer_milis" value takes effect.
                timer.destroy();
                setTimer();
            }
            if(intent.getAction().equals("timer_reset"))
            {
                timer.reset();
            }
        }

        // The system may recreate the service with a null intent, which the check above skips.
        return START_STICKY;
    }

    private void sendTimeUpdate(CharSequence seq)
    {
        Intent dataSendIntent = new Intent("timer_update")
                .putExtra("timer_time_value", seq);
        getApplicationContext().sendBroadcast(dataSendIntent);
    }
}
