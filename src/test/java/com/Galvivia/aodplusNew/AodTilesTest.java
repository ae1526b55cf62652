/*
 * Robolectric tests for the AOD tiles: timer, stopwatch, calculator, torch, sketch, media controls
 * and screen orientation. Each test switches a tile on in the "my_pref" preferences, opens
 * AODActivity, clicks the tile's buttons and checks the resulting text, preferences, camera state
 * or files. Robolectric only records service starts, so runStartedServices plays the system's part
 * for the timer and stopwatch, keeping one instance of each and passing every started intent to
 * its onStartCommand. Time moves by idling the main looper for set spans.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The AOD tiles (V4-V10) and the services behind them. */
@RunWith(RobolectricTestRunner.class)
public class AodTilesTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Keyed by service class name; a service built on its first intent is reused for later ones,
     * so a stop or a second start reaches the same running timer.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        AodUtils.adsAllowed = false;
        prefs.edit().putInt("aod_mode", 1).commit();
        shadowOf(app).clearStartedServices();
    }

    private AODActivity open() {
        return Robolectric.buildActivity(AODActivity.class).setup().get();
    }

    /** Hands the intents the screen started to the services, as the system does. */
    private void runStartedServices() {
        // Drains every started intent; intents for other services, such as TimerSoundService, are
        // dropped, so a test that wants one must read the queue before calling this.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (name.equals(TimerService.class.getName()) || name.equals(StopWatchService.class.getName())) {
                if (!services.containsKey(name)) {
                    services.put(name, name.equals(TimerService.class.getName())
                            ? Robolectric.buildService(TimerService.class).create()
                            : Robolectric.buildService(StopWatchService.class).create());
                }
                ((android.app.Service) services.get(name).get()).onStartCommand(intent, 0, 1);
            }
        }
    }

    private static String text(AODActivity aod, int id) {
        return ((TextView) aod.findViewById(id)).getText().toString();
    }

    @Test
    public void timerTileSetsTheDurationRunsThroughTheServiceAndRingsAtZero() {
        prefs.edit().putBoolean("timer_toggle", true).commit();
        AODActivity aod = open();
        assertEquals(View.VISIBLE, aod.findViewById(R.id.tile_timer).getVisibility());
        ((TextView) aod.findViewById(R.id.timer_minutes)).setText("2");
        aod.findViewById(R.id.timer_set).performClick();
        // Two minutes typed in are stored as 120 under timer_milis, so the stored value counts
        // seconds.
        assertEquals(120, prefs.getLong("timer_milis", 0));
        aod.findViewById(R.id.timer_start).performClick();
        runStartedServices();
        ShadowLooper.idleMainLooper();
        assertEquals("00 : 02 : 00", text(aod, R.id.timer_text));
        // After 61 seconds, 120 - 61 = 59 seconds remain; only the "00 : 00 : 5" prefix is
        // checked, so any value from 50 to 59 passes.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        String paused = text(aod, R.id.timer_text);
        assertTrue(paused, paused.startsWith("00 : 00 : 5"));
        // Stop is expected to pause the countdown: 30 seconds later the text has not moved.
        aod.findViewById(R.id.timer_stop).performClick();
        runStartedServices();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(paused, text(aod, R.id.timer_text));
        aod.findViewById(R.id.timer_start).performClick();
        runStartedServices();
        // About 59 seconds remain, so 60 more reach zero, where the timer is expected to start
        // TimerSoundService; that start is read straight from the queue because runStartedServices
        // would drop it.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("00 : 00 : 00", text(aod, R.id.timer_text));
        assertEquals(TimerSoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void stopwatchTileRunsLapsAndResets() {
        prefs.edit().putBoolean("stopwatch_toggle", true).commit();
        AODActivity aod = open();
        ShadowLooper.idleMainLooper();
        aod.findViewById(R.id.stopwatch_start).performClick();
        runStartedServices();
        // one tick 20 ms on: each shown tick lays the screen out, which moves Robolectric's clock on
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Stopping before the lap freezes the display, so the lap equals the shown 20 ms, "00 : 00
        // : 00 : 020", and the laps text is that line followed by a newline.
        aod.findViewById(R.id.stopwatch_stop).performClick();
        aod.findViewById(R.id.stopwatch_lap).performClick();
        runStartedServices();
        ShadowLooper.idleMainLooper();
        String shown = text(aod, R.id.stopwatch_text);
        assertEquals("00 : 00 : 00 : 020", shown);
        assertEquals(shown + "\n", text(aod, R.id.stopwatch_laps));
        aod.findViewById(R.id.stopwatch_reset).performClick();
        runStartedServices();
        ShadowLooper.idleMainLooper();
        assertEquals("00 : 00 : 00 : 000", text(aod, R.id.stopwatch_text));
        assertEquals("", text(aod, R.id.stopwatch_laps));
    }

    @Test
    public void calculatorComputesLeftToRightAndClears() {
        prefs.edit().putBoolean("calc_toggle", true).commit();
        AodTiles tiles = open().tiles;
        // Keys apply left to right without precedence: 12 + 3 = 15, then × 2 = 30, where
        // precedence would give 18.
        for (char key : "12+3×2=".toCharArray()) tiles.calcPress(key);
        assertEquals("30", tiles.calcText.getText().toString());
        // Input continues from the last result: 30 ÷ 4 = 7.5, and − 0 leaves 7.5; the operators
        // are the ×, ÷ and − characters, not ASCII.
        for (char key : "÷4−0=".toCharArray()) tiles.calcPress(key);
        assertEquals("7.5", tiles.calcText.getText().toString());
        tiles.calcPress('C');
        assertEquals("0", tiles.calcText.getText().toString());
    }

    @Test
    public void torchButtonTurnsTheTorchOnAndOff() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Adds a camera with id "0" and default characteristics; each click is expected to toggle
        // torch mode on that id.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        prefs.edit().putBoolean("torch_enabled", true).commit();
        AODActivity aod = open();
        aod.findViewById(R.id.torch_button).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        aod.findViewById(R.id.torch_button).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void strokeOnTheSketchDrawsSavesAndClears() {
        prefs.edit().putBoolean("enable_sketch", true).commit();
        AODActivity aod = open();
        AodTiles.SketchView sketch = aod.findViewById(R.id.sketch_view);
        // a sideways stroke on the screen, which the tiles' scrolling row must leave to the sketch
        View decor = aod.getWindow().getDecorView();
        // Lays the whole window out at 1080 by 1920 so the sketch has a real position;
        // getLocationInWindow then gives the offset that turns sketch-relative points into window
        // coordinates.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        sketch.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down at (10, 10) inside the sketch, a move 190 pixels to the right, then up at the same
        // point.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0] + 200, at[1] + 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 200, at[1] + 10, 0));
        assertTrue(shadowOf(sketch.canvas).hasDrawnPath());
        aod.findViewById(R.id.sketch_save).performClick();
        // Saving is expected to write exactly one non-empty file to the app's external Pictures
        // directory.
        File[] saved = aod.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Clear is clicked with nothing checked afterwards, so it only has to not throw.
        aod.findViewById(R.id.sketch_clear).performClick();
    }

    @Test
    public void musicStartedShowsTheMediaControls() {
        AODActivity aod = open();
        Intent started;
        boolean musicService = false;
        // enable_music_player is not set here, and opening the screen is expected to start
        // MusicService; the tile stays hidden until the musicStarted broadcast is delivered by
        // idling the main looper.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            musicService |= started.getComponent().getClassName().equals(MusicService.class.getName());
        }
        assertTrue(musicService);
        assertEquals(View.GONE, aod.findViewById(R.id.tile_music).getVisibility());
        app.sendBroadcast(new Intent("musicStarted"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, aod.findViewById(R.id.tile_music).getVisibility());
    }

    @Test
    public void orientationModeSetsTheRequestedOrientation() {
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR};
        // Modes 0, 1 and 2 map to landscape, portrait and sensor; each pass writes the mode and
        // then opens a new screen.
        for (int mode = 0; mode < 3; mode++) {
            prefs.edit().putInt("orientation_mode", mode).commit();
            assertEquals(expected[mode], open().getRequestedOrientation());
        }
    }
}
