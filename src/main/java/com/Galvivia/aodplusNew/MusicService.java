/*
 * Holds audio focus on the music stream while started and broadcasts the "musicStarted" action on
 * every focus change of any kind, so other components can react when audio focus moves between
 * apps.
 */
package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

public class MusicService extends Service {
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener focusListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // Drops the listener from an earlier start first, so repeated starts keep only one focus
        // request alive.
        if (focusListener != null) audioManager.abandonAudioFocus(focusListener);


        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Log.e("Audio","focuschange getting");
                Intent intent = new Intent("musicStarted");
                sendBroadcast(intent);
            }
        };
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        // START_STICKY lets the system recreate the service after it is killed, and onStartCommand
        // then requests focus again.
        return START_STICKY;
    }

    public MusicService() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (focusListener != null) audioManager.abandonAudioFocus(focusListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
