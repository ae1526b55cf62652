/*
 * Alarms are cleared by a reboot, so the weather alarm is scheduled again once boot completes.
 */
package com.Galvivia.aodplusNew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeatherBootReceiver extends BroadcastReceiver {
    public WeatherBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and only a completed boot reschedules the alarm.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            WeatherAlarmReceiver.schedule(context);
        }
    }
}
