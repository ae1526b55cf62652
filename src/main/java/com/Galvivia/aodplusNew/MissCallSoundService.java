/*
 * Plays the bundled beep once for each start request and stops the service when playback finishes,
 * which leads to onDestroy releasing the player.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MissCallSoundService extends Service implements MediaPlayer.OnPreparedListener{

    MediaPlayer mediaPlayer = null;
    int savedVolume;
    AudioManager audioManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer !=null){
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // MediaPlayer.create returns a player that is already prepared, so onPrepared is called
        // directly below instead of waiting for the listener to fire.
        mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.beep);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopSelf();
            }
        });
        mediaPlayer.setOnPreparedListener(this);
        onPrepared(mediaPlayer);

        // If the system kills the service it is not restarted, so an interrupted beep is not
        // replayed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }



    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer.start();
    }
}
