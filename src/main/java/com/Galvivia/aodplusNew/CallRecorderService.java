/*
 * Foreground service that records microphone audio into a new MediaStore audio entry.
 * onStartCommand registers a receiver for the "stop_audio_recording" action and posts a
 * notification whose stop button broadcasts that action. It then creates the entry and starts a
 * MediaRecorder that writes to the entry's file descriptor. The stop broadcast calls stopSelf, and
 * onDestroy then runs stopRecording and unregisters the receiver. The static isRecording flag lets
 * other code see whether a recording is active.
 */
package com.Galvivia.aodplusNew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.FileNotFoundException;

public class CallRecorderService extends Service {
    /**
     * Null before the first start and after stopRecording releases it.
     */
    private MediaRecorder recorder;
    /**
     * Static so other classes can check for an active recording. Set true when a start command
     * arrives and false once the recorder is released.
     */
    public static boolean isRecording = false;
    Uri mediaUri;
    StopRecordingReceiver stopReceiver;
    /**
     * Write descriptor for the MediaStore entry; it stays null if opening fails and is closed last
     * in stopRecording.
     */
    ParcelFileDescriptor outputDescriptor;

    Vibrator vibrator;
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    Notification notification = null;
    /**
     * A failed stop (nothing recorded yet, or a failed start) is logged and the recorder is still
     * released. If anything else throws, including a null recorder, the exception is logged and the
     * remaining steps are skipped. isRecording and the foreground state then stay as they were.
     */
    void stopRecording(){
        try{
            try { recorder.stop(); } catch (RuntimeException e) { e.printStackTrace(); }
            recorder.release();
            recorder = null;
            isRecording = false;
            vibrator.vibrate(100);
            stopForeground(true);
            outputDescriptor.close();
        } catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopRecording runs before the receiver is unregistered; the null check covers a service
        // destroyed before any start command registered a receiver.
        stopRecording();

        if(stopReceiver!=null)unregisterReceiver(stopReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        isRecording = true;
       stopReceiver = new StopRecordingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("stop_audio_recording");

        registerReceiver(stopReceiver , filter);
        Intent stopRecordIntent = new Intent("stop_audio_recording");
        // FLAG_ONE_SHOT lets the stop action fire only once, and FLAG_IMMUTABLE stops the sender
        // from altering the intent. The action string matches the filter above.
        PendingIntent pendingIntent = PendingIntent.getBroadcast
                (getApplicationContext(), 11, stopRecordIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new  NotificationCompat.Builder(this,getString(R.string.notification_channel_id))
                .setContentTitle("Audio Recording")
                .setContentText("recording in progress")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("recording in progress"))
                .setSubText("AOD+ services")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setColor(ContextCompat.getColor(getApplicationContext(), android.R.color.holo_orange_dark))
                .addAction(android.R.drawable.ic_media_pause,"stop recording",pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // build channel.............
        int importance = NotificationManager.IMPORTANCE_LOW;
        // Notification channels exist only from API 26. This channel uses the same id string as
        // the builder above, so the notification is posted to it with low importance and vibration
        // off.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_id), "AOD+", importance);
            channel.setDescription("Call Recorder is running");
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        int id = 256;
        // Posts the notification and moves the service to the foreground under notification id
        // 256.
        startForeground(id, builder.build());



        // The name is "aod+_" plus the current time in the pattern passed to
        // AODActivity.formatDate, followed by ".mp3".
        String fileName = "aod+_"+ AODActivity.formatDate(System.currentTimeMillis(), "dMMMyyyy-hh-mm-ss")  + ".mp3";
        ContentValues values = new ContentValues(5);
        values.put(MediaStore.Audio.Media.TITLE, fileName);
        // DATE_ADDED is in seconds, so the millisecond clock is divided by 1000 and cast to int.
        values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (System.currentTimeMillis() / 1000));
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        // RELATIVE_PATH exists only from API 29, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/Recordings/");
        }
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
         mediaUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        // If opening fails, outputDescriptor stays null. setOutputFile below then throws, and the
        // failed start removes the empty entry and stops the service.
        try {             outputDescriptor = getContentResolver().openFileDescriptor(mediaUri, "w"); }
        catch (FileNotFoundException e) { e.printStackTrace(); }

        try {
            recorder = new MediaRecorder();

            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }catch(RuntimeException r){
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // AMR narrowband runs at 8 kHz, and 12200 bits per second is its highest standard
            // rate, so this encoder, sample rate and bit rate belong together.
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioEncodingBitRate(12200);
            recorder.setAudioSamplingRate(8000);
                recorder.setOutputFile(outputDescriptor.getFileDescriptor());


            recorder.prepare();

            // A 100 ms vibration marks the start of recording, matching the one in stopRecording.
            vibrator.vibrate(100);
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            getContentResolver().delete(mediaUri, null, null);
            stopSelf();
        }
        // START_STICKY asks the system to restart the service after it is killed, which calls
        // onStartCommand again.
        return START_STICKY;
    }

    public class StopRecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only this action, so the check matches; stopSelf leads to
            // onDestroy, which stops the recording.
            if (intent.getAction().equals("stop_audio_recording")) {
                stopSelf();
            }
        }
    }
}
