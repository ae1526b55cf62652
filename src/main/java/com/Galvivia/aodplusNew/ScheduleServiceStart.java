/*
 * Runs when the daily schedule-start alarm fires. It re-arms itself one day later, opens
 * AODActivity if the screen is not interactive, and sets "in_schedule" true, which
 * ScreenOffBroadcastReciever requires before showing the display while a schedule is enabled. It
 * then stops itself.
 */
package com.Galvivia.aodplusNew;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

public class ScheduleServiceStart extends Service {
    public ScheduleServiceStart() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmMgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), ScheduleServiceStart.class);
        // Request code 222 and the same target service make this PendingIntent match the one the
        // boot receiver builds, so re-arming replaces the pending alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 222, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("my_pref", MODE_PRIVATE);
        // The next start is the stored start plus one day, not now plus one day. For example,
        // 1,700,000,000,000 becomes 1,700,086,400,000. A missing key gives 1000 + 86,400,000, a
        // time already past, so the alarm fires at once.
        long finalStart = preferences.getLong("sch_start_millis", 1000) + AlarmManager.INTERVAL_DAY;
        preferences.edit().putLong("sch_start_millis", finalStart).apply();
        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, finalStart, pendingIntent);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Opens the display only while the screen is off.
        if (!powerManager.isInteractive()) {
            Intent i = new Intent(getApplicationContext(), AODActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(i);
        }
        preferences.edit().putBoolean("in_schedule", true).apply();
        stopSelf();
        return Service.START_NOT_STICKY;
    }
}
