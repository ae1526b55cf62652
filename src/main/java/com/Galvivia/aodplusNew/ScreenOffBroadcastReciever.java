/*
 * Handles screen off, screen on, unlock and boot events. On screen off, a chain of "my_pref" gates
 * decides whether to open an AOD activity or, in proximity mode, broadcast "proximity_turn_on".
 * Screen on and unlock broadcast "proximity_turn_off". Boot restarts ProximityOnService and
 * re-arms either the schedule alarms or a delayed RegisterService start. The schedule services
 * share the request codes and the "in_schedule" flag used here.
 */
package com.Galvivia.aodplusNew;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Objects;

public class ScreenOffBroadcastReciever extends BroadcastReceiver {

    SharedPreferences prefs;

    /**
     * An "aod_mode" of 0 opens AODBasicActivity and 1 (the default) opens AODActivity.
     * FLAG_ACTIVITY_NEW_TASK is required because the context here is not an activity.
     */
    public static void launchAod(Context context) {
        Intent intent = new Intent();
        if (context.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getInt("aod_mode", 1) == 0) {
            intent = new Intent(context, AODBasicActivity.class);
        } else if (context.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getInt("aod_mode", 1) == 1) {
            intent = new Intent(context, AODActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // Screen-off handling is skipped entirely while "on_new_noti_receive_enabled" is set.
        if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF) & !prefs.getBoolean("on_new_noti_receive_enabled", false)) {
            // Passes when no schedule is set or the schedule window is open, and when running
            // under Do Not Disturb is allowed or Do Not Disturb is off. For example, "schedule"
            // true with "in_schedule" false blocks the launch.
            if ((!prefs.getBoolean("schedule", false) || prefs.getBoolean("schedule", false) && prefs.getBoolean("in_schedule", false)) &&
                    (prefs.getBoolean("run_on_dnd", false) || !prefs.getBoolean("run_on_dnd", false) && !AodUtils.isDoNotDisturbOn(context))) {
                prefs.edit().putBoolean("preview1.xml", false).apply();
                // Without proximity mode the display opens directly, subject to the battery check.
                // With it, a broadcast is sent instead, unless the audio mode shows a call in
                // progress.
                if (!prefs.getBoolean("proximityShow", false)) {
                    if (prefs.getBoolean("batteryThesholdCHK", false)) {
                        // The battery level must be strictly above the threshold: with the default
                        // 10, a level of 10 blocks the launch and 11 allows it.
                        if (AodUtils.getBatteryLevel(context) > prefs.getInt("batteryThreshold", 10)) {
                            launchAod(context);
                        }
                    } else {
                        launchAod(context);
                    }
                } else {
                    boolean inCall = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == AudioManager.MODE_IN_CALL;
                    if (!inCall)
                        context.sendBroadcast(new Intent("proximity_turn_on"));
                }
            }
        }
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) || intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            try {
                context.sendBroadcast(new Intent("proximity_turn_off"));
            } catch (Exception ignore) {
            }
        }
        // After boot, work happens only if "enableAOD" is set. A foreground service started this
        // way must call startForeground soon after it starts.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (prefs.getBoolean("enableAOD", false)) {
                context.startForegroundService(new Intent(context, ProximityOnService.class));
                if (prefs.getBoolean("schedule", false)) {
                    PendingIntent piStart = PendingIntent.getService(context, 222, new Intent(context, ScheduleServiceStart.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    PendingIntent piStop = PendingIntent.getService(context, 223, new Intent(context, ScheduleServiceStop.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Re-arms both alarms at the stored absolute times with request codes 222 and
                    // 223, matching the schedule services' own PendingIntents. A time already past
                    // fires at once.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prefs.getLong("sch_start_millis", 1000), piStart);
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prefs.getLong("sch_stop_millis", 1000), piStop);
                } else if (!prefs.getBoolean("on_new_noti_receive_enabled", false)) {
                    // Without a schedule and outside notification mode, RegisterService is started
                    // about five seconds after boot.
                    PendingIntent pendingIntent = PendingIntent.getService(context, 333, new Intent(context, RegisterService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
                }
            }
        }
    }

    /**
     * Sets offHook once an off-hook call state arrives; a ringing state is only logged.
     */
    private static class CallStateListener extends PhoneStateListener {
        boolean offHook;
        boolean incoming;

        public CallStateListener() {
            this.offHook = false;
            this.incoming = false;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    this.offHook = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("phne", "state listener works");
                    break;
                default:
                    break;
            }
        }
    }


}
