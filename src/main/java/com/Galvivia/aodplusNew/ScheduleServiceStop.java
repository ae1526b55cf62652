/*
 * Runs when the daily schedule-stop alarm fires. It re-arms itself one day later under request
 * code 223, broadcasts the "kill" action, clears "in_schedule" so screen-off events stop opening
 * the display, and stops itself.
 */
package com.Galvivia.aodplusNew;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ScheduleServiceStop extends Service {
    public ScheduleServiceStop() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmMgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), ScheduleServiceStop.class);
        // Request code 223 matches the stop alarm the boot receiver arms, so this call replaces
        // that alarm.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 223, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("my_pref", MODE_PRIVATE);
        // The day is added to the stored stop time; a missing key starts from 1000, a past time
        // that fires at once.
        long finalStop = preferences.getLong("sch_stop_millis", 1000) + AlarmManager.INTERVAL_DAY;
        preferences.edit().putLong("sch_stop_millis", finalStop).apply();
        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, finalStop, pendingIntent);
        sendBroadcast(new Intent("kill"));
        preferences.edit().putBoolean("in_schedule", false).apply();
        stopSelf();
        return Service.START_NOT_STICKY;
    }
}
