package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import eu.chainfire.libsuperuser.Shell;

/**
 * Started by BlockBattery's root check: asks for a root shell off the main thread and stores the
 * answer as "rootGiven", which AODBasicActivity reads before its root commands (doze, battery
 * saver); then stops.
 */
public class RootCheckerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(() -> {
            boolean rootGiven = Shell.SU.available();
            getSharedPreferences("my_pref", MODE_PRIVATE).edit().putBoolean("rootGiven", rootGiven).commit();
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
