/*
 * Robolectric tests for AODBasicActivity and the pieces it works with: the screen-off launcher,
 * AODNotifyListener1, ISilentVolumeBackService, CallRecorderService and a root shell. Each test
 * stores preferences in "my_pref", builds the screen with open() or a controller, and then drives
 * it with broadcasts, key events, sensor events or main-looper time. It checks views, system
 * settings, started services and the wake lock. setUp pins aod_mode 0, turns ads off and fixes
 * battery capacity at 64 so the battery text is predictable. Two nested classes replace platform
 * behaviour with failures: a content provider under the MediaStore authority whose openFile always
 * throws, and a MediaRecorder shadow whose stop throws.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ramijemli.percentagechartview.PercentageChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.List;

import eu.chainfire.libsuperuser.Shell;

/** The basic AOD screen (B1-B11) and the notification listener that feeds it. */
@RunWith(RobolectricTestRunner.class)
public class AodBasicTest {
    /**
     * The Robolectric application, used to send broadcasts and to inspect the activities and
     * services that were started.
     */
    private Application app;
    /**
     * The "my_pref" file the screen reads; commit() makes each write land before the next step.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // Every test starts from basic mode 0 and adds keys on top.
        prefs.edit().putInt("aod_mode", 0).commit();
        // adsAllowed is static and the trial test turns it on, so it is reset here for every test.
        AodUtils.adsAllowed = false;
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        // Lets getNextStartedService return only services this test starts.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Builds and resumes a fresh screen on each call; earlier screens from the same test are not
     * destroyed.
     */
    private AODBasicActivity open() {
        return Robolectric.buildActivity(AODBasicActivity.class).setup().get();
    }

    /**
     * Depth-first search returning the root if it matches, else the first matching descendant in
     * child order, else null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void screenOffInBasicModeOpensTheScreenWithClockDateAndBattery() {
        prefs.edit().putBoolean("enable_color", true).putInt("clock_color", Color.GREEN).commit();
        // The launch is recorded by Robolectric rather than performed, so the intent can be read
        // back and used to build the screen.
        ScreenOffBroadcastReciever.launchAod(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AODBasicActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the launcher's own intent, so any extras the launcher sets
        // reach it.
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class, started).setup().get();
        TextView time = aod.findViewById(R.id.aod_first_clock);
        // The clock text must equal what AodUtils produces for value 5 at the time of the check.
        assertEquals(AodUtils.getTimeContent(5, app).toString(), time.getText().toString());
        // enable_color with a stored clock_color applies that colour to the first clock.
        assertEquals(Color.GREEN, time.getCurrentTextColor());
        assertFalse(((TextView) aod.findViewById(R.id.dateView1)).getText().toString().isEmpty());
        // Read from the capacity fixed in setUp.
        assertEquals("64%", ((TextView) aod.findViewById(R.id.batteryview_tv_percentage1)).getText().toString());
        // the message box is unticked on a fresh install
        assertNull(aod.findViewById(R.id.messageViewTV));
    }

    @Test
    public void eachClockStyleInflatesItsClockView() {
        // Each pair is a stored analogDigital value and the view class that must appear under
        // clock_view_ll.
        Object[][] styles = {{3, TextView.class}, {4, TextView.class}, {5, AnalogClock.class},
                {6, ClockViewClassicNew.class}, {7, PercentageChartView.class}, {8, ClockViewAnalog1.class},
                {9, PhotoClock.class}, {10, WeatherClockView.class}};
        for (Object[] style : styles) {
            prefs.edit().putInt("analogDigital", (Integer) style[0]).commit();
            AODBasicActivity aod = open();
            // Each open() builds a new screen, so every style is read fresh at setup.
            View clock = find(aod.findViewById(R.id.clock_view_ll), (Class<? extends View>) style[1]);
            assertNotNull("style " + style[0], clock);
        }
        // the word clock writes words, the S7 clock two-digit numbers
        prefs.edit().putInt("analogDigital", 3).commit();
        // Style 3 is checked for non-empty hour text right after setup.
        assertFalse(((TextView) open().findViewById(R.id.textClockHour)).getText().toString().isEmpty());
        // without a stored colour, enable_color falls back to white (not to a resource id)
        prefs.edit().putInt("analogDigital", 1).putBoolean("enable_color", true).commit();
        // Style 1 with enable_color but no clock_color must give white text.
        assertEquals(Color.WHITE, ((TextView) open().findViewById(R.id.aod_first_clock)).getCurrentTextColor());
    }

    @Test
    public void clockBoxMovesEveryMinute() {
        AODBasicActivity aod = open();
        View box = aod.findViewById(R.id.ClockViewBox);
        // After one minute tick the box has moved off the ConstraintLayout default vertical bias
        // of 0.5.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        float bias = ((ConstraintLayout.LayoutParams) box.getLayoutParams()).verticalBias;
        assertNotEquals(0.5f, bias, 0.001f);
        // The new bias stays between 0.04 and 0.96, so the box never reaches the very top or
        // bottom.
        assertTrue(bias > 0.04f && bias < 0.96f);
    }

    @Test
    public void smallWallpaperKeepsItsSizeOverTheMinuteTicks() {
        // Wallpaper on with a stored height of 150 px and a picture path.
        prefs.edit().putBoolean("showWallpaper", true).putInt("aod_pic_height", 150)
                .putString("wallpaper_pic_path", "missing.png").commit();
        View picture = open().findViewById(R.id.pick_view_imageview);
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        // Two minute ticks, each moving the layout, must leave the stored height untouched.
        assertEquals(150, picture.getLayoutParams().height);
    }

    @Test
    public void batterySaverIsOnWhileTheScreenShows() {
        prefs.edit().putBoolean("batterySaver", true).commit();
        ActivityController<AODBasicActivity> aod = Robolectric.buildActivity(AODBasicActivity.class).setup();
        // The -1 default tells an unset value apart from 0; while the screen shows, "low_power" is
        // 1.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "low_power", -1));
        aod.pause();
        // Pausing the screen writes 0 back.
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "low_power", -1));
    }

    @Test
    public void weatherRowShowsTheStoredWeatherAndFollowsWeatherUpdate() {
        prefs.edit().putBoolean("showWeather", true).putString("tempString", "21°")
                .putString("weatherDescription", "haze").putInt("weather_id", 721).commit();
        ActivityController<AODBasicActivity> row = Robolectric.buildActivity(AODBasicActivity.class).setup();
        TextView temp = row.get().findViewById(R.id.temp_short_weather);
        assertEquals("21°", temp.getText().toString());
        assertEquals("haze", ((TextView) row.get().findViewById(R.id.status_short_weather)).getText().toString());
        prefs.edit().putString("tempString", "25°").commit();
        // The weatherUpdate broadcast makes the row reread tempString from preferences.
        app.sendBroadcast(new Intent("weatherUpdate"));
        ShadowLooper.idleMainLooper();
        assertEquals("25°", temp.getText().toString());
        // The first screen is paused so it is not the one that reacts to the next broadcast.
        row.pause();

        // the weather clock (style 10) takes the icon the screen decodes for it
        prefs.edit().putInt("analogDigital", 10).commit();
        open();
        // sharedBackground is static; clearing it after open() means the assert passes only if the
        // broadcast sets it again.
        WeatherClockView.sharedBackground = null;
        app.sendBroadcast(new Intent("weatherUpdate"));
        ShadowLooper.idleMainLooper();
        assertNotNull(WeatherClockView.sharedBackground);
    }

    @Test
    public void manualBrightnessDimsTheWindow() {
        prefs.edit().putBoolean("brightnessModeAuto", false).putInt("brightnessValue", 30).commit();
        // A manual brightness of 30 becomes a window screenBrightness of 0.3, the stored value
        // divided by 100.
        assertEquals(0.3f, open().getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /**
     * Every notification from this helper has id 1, title "t" and channel "c", so two calls for
     * one package describe the same notification. This constructor takes an override group key
     * (null here) and a post time of 0.
     */
    private StatusBarNotification sbn(String pkg, int icon) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(icon).setContentTitle("t").build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0);
    }

    @Test
    public void postedNotificationAppearsAsIconAndBlacklistedAppsAreSkipped() {
        // The listener is bound as well as created, as the platform does for a notification
        // listener.
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().bind().get();
        AODBasicActivity aod = open();
        // recyclerView, adapter and items are static fields of the activity that the listener
        // fills.
        assertEquals(View.VISIBLE, AODBasicActivity.recyclerView.getVisibility());
        // Cleared after open() so icon ids recorded during setup or by earlier tests cannot affect
        // this post.
        AODNotifyListener1.postedIconIds.clear();
        listener.onNotificationPosted(sbn("com.chat", android.R.drawable.ic_dialog_email));
        // The post updates the adapter directly; no looper idle is needed before this check.
        assertEquals(1, AODBasicActivity.adapter.getItemCount());
        assertEquals("com.chat", AODBasicActivity.items.get(0).packageName);

        prefs.edit().putStringSet("blacklist", Collections.singleton("com.chat")).commit();
        shadowOf(listener).addActiveNotification(sbn("com.chat", android.R.drawable.ic_dialog_email));
        shadowOf(listener).addActiveNotification(sbn("com.mail", android.R.drawable.ic_dialog_info));
        // The "getActiveNotifications" broadcast makes the screen rebuild its icons from the
        // listener's active list, where the blacklist now drops com.chat.
        aod.sendBroadcast(new Intent("getActiveNotifications"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, AODBasicActivity.items.size());
        assertEquals("com.mail", AODBasicActivity.items.get(0).packageName);
    }

    @Test
    public void killUnlockAndVolumeDownLongPressCloseTheScreen() {
        // schedule is stored before each screen below is opened.
        prefs.edit().putBoolean("schedule", true).commit();
        AODBasicActivity aod = open();
        app.sendBroadcast(new Intent("kill"));
        ShadowLooper.idleMainLooper();
        assertTrue(aod.isFinishing());

        AODBasicActivity unlocked = open();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(unlocked.isFinishing());

        AODBasicActivity pressed = open();
        // A long press on volume down closes the screen directly.
        pressed.onKeyLongPress(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(pressed.isFinishing());
    }

    @Test
    public void backClosesOnlyInPreview() {
        AODBasicActivity aod = open();
        aod.onBackPressed();
        // Outside preview, back is ignored.
        assertFalse(aod.isFinishing());
        prefs.edit().putBoolean("preview1.xml", true).commit();
        // The preview key is read at the moment back is pressed, so the same activity now closes.
        aod.onBackPressed();
        assertTrue(aod.isFinishing());
    }

    @Test
    public void lowBatteryAndDoNotDisturbCloseOnTheMinuteTick() {
        // A threshold of 70 is above the fixed capacity of 64, so the first minute tick closes the
        // screen.
        prefs.edit().putBoolean("batteryThesholdCHK", true).putInt("batteryThreshold", 70).commit();
        AODBasicActivity aod = open();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(aod.isFinishing());

        prefs.edit().putBoolean("batteryThesholdCHK", false).commit();
        app.getSystemService(android.app.NotificationManager.class)
                .setInterruptionFilter(android.app.NotificationManager.INTERRUPTION_FILTER_NONE);
        AODBasicActivity dnd = open();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(dnd.isFinishing());
    }

    @Test
    public void volumeKeysSetTheRingerAndModeTwoRestoresIt() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // iSilentMode 1: volume down silences the ringer and volume up restores normal.
        prefs.edit().putBoolean("iSilent", true).putInt("iSilentMode", 1).commit();
        AODBasicActivity aod = open();
        aod.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        aod.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // iSilentMode 2 with silentVibrate: volume up switches to vibrate and schedules an alarm
        // to switch back.
        prefs.edit().putInt("iSilentMode", 2).putBoolean("silentVibrate", true).commit();
        aod.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The alarm's PendingIntent is unwrapped to the intent it would start, which must target
        // ISilentVolumeBackService.
        Intent restore = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ISilentVolumeBackService.class.getName(), restore.getComponent().getClassName());
        // Running that service with the alarm's intent restores the normal ringer.
        Robolectric.buildService(ISilentVolumeBackService.class, restore).create().startCommand(0, 1);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void volumeUpLongPressTogglesTheRecorder() {
        prefs.edit().putBoolean("audio_recording_enable", true).commit();
        AODBasicActivity aod = open();
        // isRecording is static, so it is reset to make the long press start the recorder rather
        // than stop it.
        CallRecorderService.isRecording = false;
        aod.onKeyLongPress(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallRecorderService.class.getName(), started.getComponent().getClassName());

        // The service is built from the intent the long press started and run through one start
        // command.
        CallRecorderService recorder = Robolectric.buildService(CallRecorderService.class, started).create().startCommand(0, 1).get();
        assertTrue(CallRecorderService.isRecording);
        assertNotNull(shadowOf(recorder).getLastForegroundNotification());
        // mediaUri is the media store entry the recorder writes to.
        assertNotNull(recorder.mediaUri);
        // The "stop_audio_recording" broadcast makes the service stop itself.
        app.sendBroadcast(new Intent("stop_audio_recording"));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(recorder).isStoppedBySelf());
        aod.onKeyLongPress(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // A second long press is recorded as a stop of the same service.
        assertEquals(CallRecorderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pocketModeHoldsTheProximityWakeLockWhileTheSensorIsCovered() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 0 counts as covered and a reading of 5 as
        // uncovered.
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        prefs.edit().putBoolean("pocket_mode", true).commit();
        ActivityController<AODBasicActivity> controller = Robolectric.buildActivity(AODBasicActivity.class).setup();
        AODBasicActivity aod = controller.get();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        ShadowLooper.idleMainLooper();
        // Covering the sensor acquires the screen's wake lock and uncovering releases it.
        assertTrue(aod.wakeLock.isHeld());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build());
        ShadowLooper.idleMainLooper();
        assertFalse(aod.wakeLock.isHeld());

        // closing while covered releases it too
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        ShadowLooper.idleMainLooper();
        assertTrue(aod.wakeLock.isHeld());
        controller.pause();
        ShadowLooper.idleMainLooper();
        // Pausing while covered releases the lock as well.
        assertFalse(aod.wakeLock.isHeld());
    }

    @Test
    public void rootDozeCommandsGoToTheRootShellTheTestGranted() throws Exception {
        Shell.SU.setAvailable(true);
        try {
            prefs.edit().putBoolean("rootGiven", true).putBoolean("dozeModeLight", true).commit();
            Robolectric.buildActivity(AODBasicActivity.class).setup().pause();
            // The commands may run off the main thread, so this polls up to 250 times at 20 ms,
            // about 5 s, until two commands are recorded.
            for (int i = 0; i < 250 && Shell.SU.commands.size() < 2; i++) Thread.sleep(20);
            // Pausing with root and light doze on sends force-idle and then unforce, in that
            // order.
            assertEquals(List.of("dumpsys deviceidle force-idle", "dumpsys deviceidle unforce"), Shell.SU.commands);
        } finally {
            // Availability is reset even if the assertion fails, so later tests do not see a root
            // shell.
            Shell.SU.setAvailable(false);
        }
    }

    @Test
    public void expiredTrialShowsTheBuyDialogAndProceedOpensThePurchaseScreen() {
        // The play flavor with ads allowed makes open() show the buy dialog.
        MainActivity.flavor = "play";
        AodUtils.adsAllowed = true;
        AODBasicActivity aod = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(aod.isFinishing());
        // The positive button closes the screen and opens PlayInAppActivity.
        assertEquals(PlayInAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearableNotificationShowsAfterAnOngoingOneWithTheSameIcon() {
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().bind().get();
        open();
        AODNotifyListener1.postedIconIds.clear();
        Notification ongoing = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle("syncing").setOngoing(true).build();
        // An ongoing notification alone adds no icon to the screen.
        listener.onNotificationPosted(new StatusBarNotification("com.sync", "com.sync", 2, null, 0, 0, ongoing,
                Process.myUserHandle(), null, 0));
        assertEquals(0, AODBasicActivity.items.size());
        // A clearable notification from the same package with the same icon is then shown.
        listener.onNotificationPosted(sbn("com.sync", android.R.drawable.ic_dialog_email));
        assertEquals(1, AODBasicActivity.items.size());
    }

    /** The media store, as far as the recorder uses it, with a storage that cannot be opened. */
    public static class FullMediaStore extends ContentProvider {
        /**
         * Counts delete calls, so the test can check that the failed entry was removed.
         */
        int deleted;

        @Override public boolean onCreate() { return true; }
        /**
         * Appends "1" to the given uri, so the recorder receives a non-null entry to open.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        /**
         * Returns the running count as the number of deleted rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return ++deleted; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException("no space");
        }
    }

    @Test
    public void recorderThatCannotOpenItsFileRemovesTheEntryAndStops() {
        // Registering under MediaStore.AUTHORITY routes the recorder's media-store calls to this
        // provider.
        FullMediaStore store = Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        ServiceController<CallRecorderService> recorder = Robolectric.buildService(CallRecorderService.class).create().startCommand(0, 1);
        // The failed openFile leads to exactly one delete of the inserted entry.
        assertEquals(1, store.deleted);
        assertTrue(shadowOf(recorder.get()).isStoppedBySelf());
        recorder.destroy();
        assertFalse(CallRecorderService.isRecording);
        // Destroying the service clears the static isRecording flag and stops foreground mode.
        assertTrue(shadowOf(recorder.get()).isForegroundStopped());
    }

    /** A recorder whose stop fails, as it does when stopped right after its start. */
    @Implements(MediaRecorder.class)
    public static class StopFailsRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Every stop call fails.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = StopFailsRecorder.class)
    public void recorderRecordsNarrowbandAndIsReleasedWhenStopFails() {
        ServiceController<CallRecorderService> recorder = Robolectric.buildService(CallRecorderService.class).create().startCommand(0, 1);
        // The service's private "recorder" field is read by reflection to reach the shadow that
        // records its settings.
        ShadowMediaRecorder shadow = Shadow.extract(ReflectionHelpers.getField(recorder.get(), "recorder"));
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder());
        assertEquals(8000, shadow.getAudioSamplingRate());
        // AMR narrowband at 8000 Hz and 12200 bit/s.
        assertEquals(12200, shadow.getAudioEncodingBitRate());
        recorder.destroy();
        // Even though stop throws, destroy still releases the recorder.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertFalse(CallRecorderService.isRecording);
        assertTrue(shadowOf(recorder.get()).isForegroundStopped());
    }

    @Test
    public void twoCoveredBroadcastsAreUndoneByOneUncovered() {
        AODBasicActivity aod = open();
        Intent covered = new Intent("pocket_mode_screen_on_off").putExtra("pocket_mode_intent", true);
        app.sendBroadcast(covered);
        app.sendBroadcast(covered);
        // Two covered broadcasts followed by one uncovered broadcast.
        app.sendBroadcast(new Intent("pocket_mode_screen_on_off").putExtra("pocket_mode_intent", false));
        ShadowLooper.idleMainLooper();
        // The covered broadcasts are not counted, so a single uncovered one releases the lock.
        assertFalse(aod.wakeLock.isHeld());
    }

    @Test
    public void wordClockStopsWhenTheScreenIsDestroyed() {
        prefs.edit().putInt("analogDigital", 3).commit();
        ActivityController<AODBasicActivity> controller = Robolectric.buildActivity(AODBasicActivity.class).setup();
        TextView hour = controller.get().findViewById(R.id.textClockHour);
        controller.pause().stop().destroy();
        // The text is overwritten after destroy; any clock update still running would replace it
        // within the next two minutes.
        hour.setText("gone");
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals("gone", hour.getText().toString());
    }

    @Test
    public void rotationTurnedOffByTheUserStaysOffAfterTheScreen() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        ActivityController<AODBasicActivity> controller = Robolectric.buildActivity(AODBasicActivity.class).setup();
        // While shown, the screen turns auto-rotation off.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        controller.pause();
        // Pausing restores the user's earlier value of 1.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));

        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // When the user had rotation off before the screen resumed, pausing leaves it off rather
        // than turning it on.
        controller.resume().pause();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
    }

    @Test
    public void weatherUpdateWithTheHtmlIconButWeatherOffKeepsTheScreen() {
        // The weather icon is enabled with icon type 0 while showWeather stays unset.
        prefs.edit().putBoolean("show_weather_icon", true).putInt("weather_icons_type", 0)
                .putString("tempString", "25°").commit();
        open();
        app.sendBroadcast(new Intent("weatherUpdate"));
        ShadowLooper.idleMainLooper();
        // tempText is static; the screen must still show the stored temperature after the
        // broadcast.
        assertEquals("25°", AODBasicActivity.tempText.getText().toString());
    }
}
