package com.Galvivia.aodplusNew;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

/**
 * Started by the alarm that a volume key sets on the AOD in iSilent mode 2: the ringer, silenced
 * or set to vibrate for a while, goes back to normal.
 */
public class ISilentVolumeBackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
