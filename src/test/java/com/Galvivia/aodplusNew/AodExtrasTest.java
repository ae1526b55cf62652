package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The AOD extras (V11-V14): calendar, to-do list, prayer times, missed-call reminder. */
@RunWith(RobolectricTestRunner.class)
public class AodExtrasTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        shadowOf(app).clearStartedServices();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep, null), new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void beepServicePlaysAndStopsWhenTheBeepEnds() {
        ServiceController<MissCallSoundService> beep = Robolectric.buildService(MissCallSoundService.class).create();
        beep.startCommand(0, 1);
        MediaPlayer player = beep.get().mediaPlayer;
        assertTrue(player.isPlaying());
        shadowOf(player).invokeCompletionListener();
        assertTrue(shadowOf(beep.get()).isStoppedBySelf());
    }
}
