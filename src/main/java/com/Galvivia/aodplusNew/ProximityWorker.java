/*
 * Posts the app's persistent low-priority notification under id 253 and reports success; it reads
 * no sensor itself. getForegroundInfoAsync supplies a separate notification, id 235, titled
 * "Proximity Service", for WorkManager to use when it runs the work in the foreground. Both build
 * their channel through createChannel, which reuses the channel id of ProximityOnService.
 */
package com.Galvivia.aodplusNew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class ProximityWorker extends Worker{
    /**
     * This is the application context passed in at construction, kept for system services,
     * resources and notifications.
     */
    Context context;


    public ProximityWorker(Context context, WorkerParameters workerParams){
        super(context,workerParams);
        this.context=context;
    }
    /**
     * Called only on Android O and later; it shares its channel id with ProximityOnService, while
     * the channel name differs.
     */
    private String createChannel(NotificationManager notificationManager){
        String name = "Proximity Worker Service";
        int importance = NotificationManager.IMPORTANCE_LOW;// LOW === silent
        String CHANNEL_ID = "my_service_channelid";

        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(mChannel);
        return CHANNEL_ID;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.e("proxi","worker works");
        // Id 253 differs from the service's 15 and the foreground id 235, so posting here replaces
        // none of them.
        final int NOTIFICATION_ID = 253;
        String channelId = "";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)channelId=createChannel(notificationManager);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getResources().getString(R.string.noti_persist_title))
                .setContentText(context.getString(R.string.persist_noti_msg))
                .setAutoCancel( false)
                .setOngoing(true)
                .setShowWhen(false)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(Notification.CATEGORY_SYSTEM)
                ;


        Notification foregroundNotification =notificationBuilder.build();
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, foregroundNotification);


        // The worker always returns success, so WorkManager never retries it.
        return ListenableWorker.Result.success();

    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // The future from the superclass call is discarded; the one returned is built below.
        super.getForegroundInfoAsync();
        final int NOTIFICATION_ID = 235;
        String channelId = "";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channelId=createChannel(notificationManager);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle("Proximity Service")
                .setContentText(context.getString(R.string.persist_noti_msg))
                .setAutoCancel( false)
                .setOngoing(true)
                .setShowWhen(false)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(Notification.CATEGORY_SYSTEM)
                ;


        Notification foregroundNotification =notificationBuilder.build();
        // The future is completed before it is returned, so a caller gets the ForegroundInfo
        // without waiting.
        SettableFuture<ForegroundInfo> future = SettableFuture.create();


        future.set(new ForegroundInfo(NOTIFICATION_ID,foregroundNotification));
        return future;
    }
}
