package com.Galvivia.aodplusNew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class ProximityOnService extends Service implements SensorEventListener{
    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private ProximityToggleReceiver toggleReceiver;

    public ProximityOnService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The channel id is the one ProximityWorker also uses, so both post to a single channel; this
     * is called only on Android O and later, where channels exist.
     */
    private String createChannel(NotificationManager notificationManager){
        String name = "AOD Foreground Service";
        int importance = NotificationManager.IMPORTANCE_LOW;// LOW === silent
        String CHANNEL_ID = "my_service_channelid";

        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(mChannel);
        return CHANNEL_ID;
    }

    private void startForegroundNotification(){
        final int NOTIFICATION_ID = 15;
        String channelId = "";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Below Android O there are no channels, and NotificationCompat ignores the channel id it
        // is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channelId=createChannel(notificationManager);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getResources().getString(R.string.noti_persist_title))
                .setContentText(getString(R.string.persist_noti_msg))
                .setAutoCancel( false)
                .setOngoing(true)
                .setShowWhen(false)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(Notification.CATEGORY_SYSTEM)
                ;


        Notification foregroundNotification =notificationBuilder.build();
        // Id 15 keeps this notification apart from the worker's ids 253 and 235, so none of them
        // replaces another.
        startForeground(NOTIFICATION_ID,foregroundNotification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(sensorManager!=null){
            sensorManager.unregisterListener(this);
        }
        if(toggleReceiver != null) unregisterReceiver(toggleReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start repeats the notification setup and sensor lookup, so repeated starts only
        // refresh them.
        context=getApplicationContext();
        startForegroundNotification();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a proximity sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);


        // The setting is read on each start, so a change takes effect on the next start of the
        // service.
        if(getSharedPreferences("my_pref",MODE_PRIVATE).getBoolean("proximityShow",false)){

            // Dropping the old receiver before creating a new one keeps repeated starts to a
            // single registration.
            if(toggleReceiver != null) unregisterReceiver(toggleReceiver);
            toggleReceiver= new ProximityToggleReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("proximity_turn_off");
            filter.addAction("proximity_turn_on");
            registerReceiver(toggleReceiver,filter);

        }else {
            if(toggleReceiver != null){
                unregisterReceiver(toggleReceiver);
                toggleReceiver = null;
            }
        }

        // START_STICKY has the system recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a proximity sensor, values[0] is a distance in centimetres, so 0 counts as near and
        // 5 is ignored.
        if ((sensorEvent.values[0] <= 4) ) {
            // Unregistering first means one near reading launches the display once; listening
            // resumes only after another "proximity_turn_on" broadcast.
            sensorManager.unregisterListener(this);
            ScreenOffBroadcastReciever.launchAod(this.getApplicationContext());
            Log.e("aod","from proximity can be started");

            Handler mHandler = new Handler( Looper.getMainLooper());
            // The delay is the stored value in minutes, as the duration dialog writes it; the
            // default 5 gives 300 000 ms.
            mHandler.postDelayed( new Runnable() {
                @Override
                public void run() {

                    sendBroadcast(new Intent("kill"));

                }
            }, ((getSharedPreferences("my_pref",MODE_PRIVATE).getInt("tap_to_show_minuutes",5))*60000L));



        }

    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private class ProximityToggleReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored so that the equals calls below never run on
            // null.
            if(intent.getAction()==null) return;
            if( intent.getAction().equals("proximity_turn_on")){
                // SENSOR_DELAY_FASTEST delivers readings as often as the sensor allows.
                sensorManager.registerListener(ProximityOnService.this,sensor,SensorManager.SENSOR_DELAY_FASTEST);
            }
            if( intent.getAction().equals("proximity_turn_off") ){
                if (sensorManager != null) {
                    sensorManager.unregisterListener(ProximityOnService.this);
                }
            }
        }
    }
}
