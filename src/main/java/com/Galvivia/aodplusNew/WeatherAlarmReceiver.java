/*
 * Hourly weather refresh. schedule arms a repeating alarm that targets this receiver, and
 * onReceive starts WeatherUpdateServiceNew while "weatherEnable" is true. Each alarm checks the
 * flag again, so turning it off stops updates even before the alarm is cancelled.
 */
package com.Galvivia.aodplusNew;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class WeatherAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        Log.d("broadcast","started");
        if(sharedPreferences.getBoolean("weatherEnable",false))
        {
            Intent serviceIntent = new Intent(context,WeatherUpdateServiceNew.class);
            context.startService(serviceIntent);
        }
    }

    /** Arms the hourly weather alarm while "weatherEnable" is on, and cancels it otherwise. */
    static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code 0 and the same target always give a matching PendingIntent, so the
        // cancel below clears the alarm that setInexactRepeating armed.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, WeatherAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (context.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getBoolean("weatherEnable", false)) {
            // The first run comes one hour after scheduling, and RTC_WAKEUP wakes the device.
            // Because the alarm is inexact, the system may shift deliveries to batch them.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
