/*
 * Registers a ScreenOffBroadcastReciever at runtime for screen-off, screen-on and user-present
 * broadcasts while the "enableAOD" setting is on, and removes it when the setting is off or the
 * service is destroyed. onCreate builds the filter and receiver in static fields, and each start
 * reads the setting again and applies it.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

public class RegisterService extends Service {
    public static SharedPreferences prefs;
    public static IntentFilter screenFilter;
    public static BroadcastReceiver screenOffReceiver;

    public RegisterService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs=getSharedPreferences("my_pref",MODE_PRIVATE);
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenOffReceiver = new ScreenOffBroadcastReciever();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The setting is read on every start, so starting the service again is how a change in
        // "enableAOD" is applied.
        if(prefs.getBoolean("enableAOD",false)){

            // Once per receiver: a second start first drops the registration of the first.
            try { unregisterReceiver(screenOffReceiver); } catch (Exception e) { }
            registerReceiver(screenOffReceiver, screenFilter);
        }else{

            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the empty catch keeps that from failing the start.
            try {
                if (screenOffReceiver != null) {
                    unregisterReceiver(screenOffReceiver);
                }}
            catch (Exception e){

            }
        }
        // START_STICKY restarts the service with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same catch covers a service destroyed while the receiver was not registered.
        try { unregisterReceiver(screenOffReceiver); } catch (Exception e) { }
    }
}
