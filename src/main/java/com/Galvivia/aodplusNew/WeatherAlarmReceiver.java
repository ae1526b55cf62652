package com.Galvivia.aodplusNew;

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
        // The weather service starts only when "weatherEnable" is true; a missing key counts as
        // false, so updates stay off until enabled.
        if(sharedPreferences.getBoolean("weatherEnable",false)==true)
        {
            Intent serviceIntent = new Intent(context,WeatherUpdateServiceNew.class);
            context.startService(serviceIntent);
        }
    }
}
