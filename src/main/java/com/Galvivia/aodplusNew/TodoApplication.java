/*
 * Application startup. It sets MainActivity.flavor from the package that installed the app and
 * uses that flavor to choose a messaging topic. It also starts mobile ads and turns on offline
 * persistence for the realtime database. It then creates the AppOpenManager and starts
 * ProximityOnService. The flavor is resolved first because the topic choice reads it, and any
 * exception while resolving it is logged rather than thrown, which leaves the flavor unchanged.
 */
package com.Galvivia.aodplusNew;

import android.content.Intent;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

public class TodoApplication extends MultiDexApplication {

    private static AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();

        // get flavor
        try
        {
            String packageName = getApplicationContext().getPackageName();
            // Returns null when the system has no installer recorded for the app, for example
            // after a sideload. That case counts as "unknown".
            final String installerPackageName = getApplicationContext().getPackageManager().getInstallerPackageName(packageName);
            if (installerPackageName == null)
            {
                MainActivity.flavor="unknown";
            }
            else if (installerPackageName.equalsIgnoreCase("com.android.vending"))//IS PLAYSTORE
            {
                MainActivity.flavor="play";
            }
            else if(installerPackageName.equalsIgnoreCase("com.sec.android.app.samsungapps"))
            {
                MainActivity.flavor="sam";
            }
            else if(installerPackageName.equalsIgnoreCase("com.android.packageinstaller") )
            {
                MainActivity.flavor="unknown";
            }
            else if(installerPackageName.equalsIgnoreCase("com.amazon.venezia") )
            {
                MainActivity.flavor="unknown";
            }
            else
            {
                MainActivity.flavor="unknown";
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(Objects.requireNonNull(e.getMessage()));
        }

        // The completion callback is empty, so startup does not wait for ads to finish
        // initialising.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        //This line to enable the data base offline mode
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        // topic depends on the store the app was installed from
        if(MainActivity.flavor.equals("play"))
            FirebaseMessaging.getInstance().subscribeToTopic("aod_free_play");
        else if(MainActivity.flavor.equals("sam"))
            FirebaseMessaging.getInstance().subscribeToTopic("aod_free_sam");
        else if(MainActivity.flavor.equals("oppo"))
            FirebaseMessaging.getInstance().subscribeToTopic("aod_free_oppo");
        else
            FirebaseMessaging.getInstance().subscribeToTopic("ad");

        // Kept in a static field so the manager lives as long as the process.
        appOpenManager = new AppOpenManager(this,getApplicationContext());
        //Start proximity service
        try
        {
            // On Android 8 and later, startService throws IllegalStateException while the app is
            // in the background. The catch covers that case.
            startService(new Intent(this, ProximityOnService.class));
        }
        catch (IllegalStateException e)
        {
            try
            {
                // The fallback to a foreground start runs only on API levels 26 to 30. On other
                // levels, and if the fallback itself fails, no service is started and nothing is
                // reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT<=30)
                {
                    startForegroundService(new Intent(this, ProximityOnService.class));

                }
            }
            catch (Exception e2)
            {

            }
        }
    }
}
