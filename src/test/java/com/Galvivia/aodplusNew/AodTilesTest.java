package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The AOD tiles (V4-V10) and the services behind them. */
@RunWith(RobolectricTestRunner.class)
public class AodTilesTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        shadowOf(app).clearStartedServices();
    }

    private static void send(ServiceController<?> service, String action) {
        service.withIntent(new Intent(action)).startCommand(0, 1);
    }

    private String lastBroadcast(String action, String extra) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return String.valueOf(sent.get(i).getCharSequenceExtra(extra));
        }
        return null;
    }

    @Test
    public void setDurationIsUsedAndTheEndPlaysTheSound() {
        prefs.edit().putLong("timer_milis", 600).commit();
        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create();
        prefs.edit().putLong("timer_milis", 3).commit();
        send(timer, "timer_set");
        send(timer, "timer_start");
        ShadowLooper.idleMainLooper();
        assertEquals("00 : 00 : 03", lastBroadcast("timer_update", "timer_time_value"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00 : 00 : 00", lastBroadcast("timer_update", "timer_time_value"));
        assertTrue(lastBroadcast("timer_finished", "none") != null);
        assertEquals(TimerSoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void stopwatchLapsTheShownTimeAndResetsToZero() {
        ServiceController<StopWatchService> watch = Robolectric.buildService(StopWatchService.class).create();
        send(watch, "stop_watch_start");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String shown = lastBroadcast("stop_watch_update", "stop_watch_time_value");
        assertTrue(shown, shown.startsWith("00 : 00 : 02"));
        send(watch, "stop_watch_stop");
        send(watch, "stop_watch_lap");
        assertEquals(shown, lastBroadcast("stop_watch_lap", "stop_watch_lap_value"));
        send(watch, "stop_watch_reset");
        assertEquals("00 : 00 : 00 : 000", lastBroadcast("stop_watch_update", "stop_watch_time_value"));
    }
}
