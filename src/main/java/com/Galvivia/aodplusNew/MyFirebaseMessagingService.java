/*
 * Receives Firebase push messages, copies their data fields into static fields, and reacts to the
 * keys present. The ad, AOD_RATE (play flavor only), OPEN_IN_APP and key entries post a
 * notification; key also marks the app as registered, and consider_buy enables ads and may
 * broadcast to a visible screen. showNotification reads the static fields, so onMessageReceived
 * must set them before calling it. The latest registration token is kept in a static field for
 * other code to read.
 */
package com.Galvivia.aodplusNew;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String token="";
    public static int notificationId=1;
    public static String key=null,title=null,adText=null,body=null,url=null,action=null;
    DatabaseHelper pointsManager;
    SharedPreferences prefs;
    public static Map<String, String> messageData;

    /**
     * Builds a notification whose tap opens an activity for the message's action, with the url as
     * an extra; the pending intent uses request code 0 with FLAG_UPDATE_CURRENT, so each new
     * message replaces the extras of the previous one.
     */
    private void showNotification(){
        Intent intent=new Intent(MyFirebaseMessagingService.action);
        intent.putExtra("url",url);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,this.getString(R.string.notification_channel_id))
                .setContentTitle(title)
                .setContentText(body).setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent).setCategory("AOD+ services")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_orange_dark))
                .setLights(Color.GREEN,1000,300)
                .setPriority(NotificationCompat.PRIORITY_MAX).setNumber(++notificationCounter)
                .setSmallIcon(R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are not displayed in Android 8.0 and higher without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_id),
                    "AOD+",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Registration Service");
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }
        // A fixed notification id means each new notification replaces the one already shown
        // instead of stacking.
        notificationManager.notify(0 /* ID of notification */, mBuilder.build());
    }




    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        pointsManager = new DatabaseHelper(getApplicationContext());
        prefs = getSharedPreferences("my_pref",MODE_PRIVATE);

        messageData =remoteMessage.getData();
        Map<String, String> remote =remoteMessage.getData();
        key=remote.get("key");title=remote.get("title");adText=remote.get("ad");body=remote.get("body");url=remote.get("url");
        action=remote.get("action");


        // The checks are independent, so a message carrying several of these keys calls
        // showNotification more than once; because the id is fixed, only the last one stays
        // visible.
        if (remote.containsKey("ad")){
            showNotification();
        }

        if (remote.containsKey("AOD_RATE") && MainActivity.flavor.equals("play")) {
            showNotification();
        }

        if (remote.containsKey("OPEN_IN_APP")){
            showNotification();
        }

        // Registration is only marked when the stored id decrypts to a parseable number; otherwise
        // parseLong throws before the preference is written.
        if (remote.containsKey("key")) {
            showNotification();
            String decryptKey = AODActivity.decryptPref(pointsManager.getEncryptedId());
            // throws if the stored id is not a number
            Long.parseLong(decryptKey);
            try{
                prefs.edit().putBoolean("isRegistered",true).commit();
            }
            catch (Exception ignored){}
            }

        // Ads are allowed even when no screen is visible; the broadcast is only sent while that
        // activity reports itself visible.
        if (remote.containsKey("consider_buy")){
            AodUtils.adsAllowed=true;
            if (AODBasicActivity.isVisible) {
                getApplicationContext().sendBroadcast(new Intent("show_consider_buying_bc"));
            }
        }



    }




    @Override
    public void onNewToken(@NonNull String newToken) {
        token=newToken;
    }

    /**
     * Counts the notifications posted by this service instance and is shown as the badge number;
     * as an instance field, it starts again at zero whenever the service object is recreated.
     */
    private int notificationCounter=0;

}
