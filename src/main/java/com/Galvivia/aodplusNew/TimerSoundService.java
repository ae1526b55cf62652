/*
 * Plays the raw marimba sound each time the service is started. The completion listener rewinds
 * and replays it while playCount is below 3, then releases the player. Counting through it: the
 * completions see 0, 1 and 2 and replay each time, and the fourth sees 3 and releases, so the
 * sound plays four times. The service cannot be bound. START_NOT_STICKY keeps it from being
 * recreated after a kill, and onDestroy releases any player still held.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

public class TimerSoundService extends Service implements MediaPlayer.OnPreparedListener {

    MediaPlayer mediaPlayer = null;
    AudioManager audioManager;
    public TimerSoundService()
    {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null)
            mediaPlayer.release();
        mediaPlayer=null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        audioManager=(AudioManager)getSystemService(AUDIO_SERVICE);


        // Each start command builds a new player and stores it in the field.
        mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.marimba);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            // The counter belongs to this listener, so each start command counts its own replays
            // from zero.
            int playCount=0;
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // replay the sound a few times before releasing the player
                if(this.playCount < 3)
                {
                    this.playCount++;

                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();

                }else
                {
                    mediaPlayer.release();
                }

            }
        });

        mediaPlayer.start();


        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }


}
