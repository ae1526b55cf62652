/*
 * On API 27 (O_MR1) and higher, creates a bright-screen wake lock that turns the screen on. It
 * acquires the lock on the main thread after a 500 ms delay and holds it with no timeout until
 * onDestroy releases it.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.Nullable;

public class ScreenOnService extends Service {
    PowerManager.WakeLock wakeLock;

    public ScreenOnService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On older versions the service does nothing and no lock is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE keeps it lit briefly after release.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "appname::WakeLock");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    wakeLock.acquire();
                }
            }, 500);
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isHeld check covers a service destroyed before the delayed acquire ran; releasing an
        // unheld reference-counted lock throws.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }
}
