/*
 * Robolectric tests that follow the AOD service chain. They cover the MainActivity and
 * BlockServiceActivity controls, which AOD activity ScreenOffBroadcastReciever opens,
 * ProximityOnService, the schedule start and stop services with their AlarmManager alarms,
 * re-arming at boot, and ScreenOnService's wake lock. Results are read from Robolectric shadows:
 * started and stopped services and activities, sent broadcasts, scheduled alarms with the target
 * class of each PendingIntent, registered receivers, and the "my_pref" preferences. setUp sets the
 * battery to 50 percent, keeps the service the application started at launch, then clears started
 * services so each test sees only its own. Helpers such as screenOff, target, killSent and
 * receiverRegistered turn shadow state into class names or booleans.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.widget.SeekBar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The AOD service chain (A1-A7): screen receiver, proximity, schedule and boot. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChainTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * The shadow of the application's AlarmManager; tests inspect and pop its scheduled alarms.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // 50 percent is the level the battery-threshold test compares against: a threshold of 60
        // holds the AOD back and 20 lets it through.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        // Must be read before the clear on the next line, or the launch-time service would be
        // lost.
        startedAtLaunch = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();
    }

    /**
     * Holds the first service started while the application was being created, for the launch
     * test.
     */
    private Intent startedAtLaunch;

    private BlockServiceActivity openScreen() {
        return Robolectric.buildActivity(BlockServiceActivity.class).setup().get();
    }

    @Test
    public void processStartSetsTheFlavorAndStartsTheProximityService() {
        assertTrue(app instanceof TodoApplication);
        // setUp does not set the flavor here, so this checks the value in place at launch.
        assertEquals("unknown", MainActivity.flavor);
        assertEquals(ProximityOnService.class.getName(), startedAtLaunch.getComponent().getClassName());
    }

    private String screenOff() {
        // Clears earlier launches, so a null result really means this screen-off opened nothing.
        shadowOf(app).clearNextStartedActivities();
        // The receiver is called directly with a SCREEN_OFF intent, not through the broadcast
        // system.
        new ScreenOffBroadcastReciever().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was opened, otherwise the class name of the activity that was
        // started.
        return started == null ? null : started.getComponent().getClassName();
    }

    private static String target(ShadowAlarmManager.ScheduledAlarm alarm) {
        // An alarm's target is the component of the intent saved inside its PendingIntent.
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void mainMenuServiceSwitchTurnsTheAodOnAndOff() {
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first selection turns the AOD on: ProximityOnService is started, then
        // RegisterService.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.service_enable));
        assertTrue(prefs.getBoolean("enableAOD", false));
        assertEquals(ProximityOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(RegisterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Selecting the same item again turns it off and stops ProximityOnService.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.service_enable));
        assertFalse(prefs.getBoolean("enableAOD", true));
        assertEquals(ProximityOnService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void mainMenuServiceSwitchArmsAndCancelsTheSavedSchedule() {
        // A saved schedule from 22:00 to 6:00 with the window marked active before the switch is
        // used.
        prefs.edit().putBoolean("privacy", true).putBoolean("schedule", true).putBoolean("in_schedule", true)
                .putInt("schStartHour", 22).putInt("schStopHour", 6).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.service_enable));
        // Turning on must arm exactly two alarms, the start service first and then the stop
        // service.
        assertEquals(List.of(ScheduleServiceStart.class.getName(), ScheduleServiceStop.class.getName()),
                alarms.getScheduledAlarms().stream().map(ServiceChainTest::target).collect(Collectors.toList()));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.service_enable));
        // Turning off cancels both alarms and clears "in_schedule".
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(prefs.getBoolean("in_schedule", true));
    }

    @Test
    public void proximityAndRecorderServicesStartUnderAndroid14sReceiverCheck() {
        // Makes Robolectric check receiver export flags as Android 14 requires; the test passes if
        // neither service throws while registering receivers.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            prefs.edit().putBoolean("proximityShow", true).commit();
            Robolectric.buildService(ProximityOnService.class).create().startCommand(0, 1);
            Robolectric.buildService(CallRecorderService.class).create().startCommand(0, 1);
        } finally {
            // Cleared in finally so the stricter check does not leak into later tests.
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void screenOffOpensTheAodChosenByMode() {
        // Mode 0 opens AODBasicActivity and mode 1 opens AODActivity.
        prefs.edit().putInt("aod_mode", 0).commit();
        assertEquals(AODBasicActivity.class.getName(), screenOff());
        prefs.edit().putInt("aod_mode", 1).commit();
        assertEquals(AODActivity.class.getName(), screenOff());
    }

    @Test
    public void screenOffIsHeldBackByThresholdDndScheduleAndNotificationMode() {
        // The preferences build up from step to step, so later cases run with threshold 20 and,
        // after that, with run_on_dnd on.
        prefs.edit().putBoolean("batteryThesholdCHK", true).putInt("batteryThreshold", 60).commit();
        assertNull(screenOff());
        prefs.edit().putInt("batteryThreshold", 20).commit();
        assertNotNull(screenOff());

        // Do Not Disturb with no interruptions holds the AOD back until "run_on_dnd" is set.
        app.getSystemService(NotificationManager.class).setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        assertNull(screenOff());
        prefs.edit().putBoolean("run_on_dnd", true).commit();
        assertNotNull(screenOff());

        // With the schedule on, screen-off opens nothing outside the window ("in_schedule" false)
        // and works inside it.
        prefs.edit().putBoolean("schedule", true).putBoolean("in_schedule", false).commit();
        assertNull(screenOff());
        prefs.edit().putBoolean("in_schedule", true).commit();
        assertNotNull(screenOff());

        // With notification mode on, screen-off itself opens nothing.
        prefs.edit().putBoolean("on_new_noti_receive_enabled", true).commit();
        assertNull(screenOff());
    }

    @Test
    public void proximityNearOpensTheAodAndKillsItAfterTheDialogMinutes() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The sensor is added before the service is created, so the service finds a proximity
        // sensor to listen to.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        // Two minutes is 120 s, the point where the kill broadcast is expected.
        prefs.edit().putBoolean("proximityShow", true).putInt("tap_to_show_minuutes", 2).putInt("aod_mode", 0).commit();
        ProximityOnService service = Robolectric.buildService(ProximityOnService.class).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.noti_persist_title),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        // In proximity mode, screen-off itself does not open the AOD.
        assertNull(screenOff());
        ShadowLooper.idleMainLooper();
        // A reading of 0 is sent as the "near" event that opens the basic AOD (mode 0).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(AODBasicActivity.class.getName(), launched.getComponent().getClassName());
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class, launched).setup().get();

        // After 110 of the 120 seconds, no kill has been sent yet.
        ShadowLooper.idleMainLooper(110, TimeUnit.SECONDS);
        assertFalse(killSent());
        // 110 + 10 = 120 s reaches the two minutes, so the kill broadcast is due.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(killSent());
        // Lets the kill broadcast reach the AOD activity so it finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(aod.isFinishing());
    }

    private boolean killSent() {
        // Scans every broadcast sent so far, so a kill sent earlier in the same test also counts.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("kill".equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void scheduleServicesOpenAndCloseTheAodAndReArmForTomorrow() {
        // With the screen off (not interactive), the start service opens the AOD.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        // Start and stop times of 1,000,000 and 2,000,000 ms since the epoch, both long past.
        prefs.edit().putLong("sch_start_millis", 1_000_000L).putLong("sch_stop_millis", 2_000_000L).commit();
        Robolectric.buildService(ScheduleServiceStart.class).create().startCommand(0, 1);
        assertTrue(prefs.getBoolean("in_schedule", false));
        assertEquals(AODActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm start = alarms.getNextScheduledAlarm();
        // Re-armed one day later: 1,000,000 + 86,400,000 = 87,400,000 ms.
        assertEquals(1_000_000L + AlarmManager.INTERVAL_DAY, start.getTriggerAtMs());
        assertEquals(ScheduleServiceStart.class.getName(), target(start));

        Robolectric.buildService(ScheduleServiceStop.class).create().startCommand(0, 1);
        assertFalse(prefs.getBoolean("in_schedule", true));
        // The stop service closes the AOD by sending the kill broadcast.
        assertTrue(killSent());
        ShadowAlarmManager.ScheduledAlarm stop = alarms.getNextScheduledAlarm();
        // 2,000,000 + 86,400,000 = 88,400,000 ms.
        assertEquals(2_000_000L + AlarmManager.INTERVAL_DAY, stop.getTriggerAtMs());
        assertEquals(ScheduleServiceStop.class.getName(), target(stop));
    }

    @Test
    public void bootRestartsTheProximityServiceAndReArmsTheAlarms() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // With "enableAOD" unset, boot starts nothing.
        boot(boot);
        assertNull(shadowOf(app).getNextStartedService());

        prefs.edit().putBoolean("enableAOD", true).commit();
        boot(boot);
        assertEquals(ProximityOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With the AOD enabled, boot also arms an alarm for RegisterService.
        assertEquals(RegisterService.class.getName(), target(alarms.getNextScheduledAlarm()));

        prefs.edit().putBoolean("schedule", true).putLong("sch_start_millis", 5000L).commit();
        boot(boot);
        // With the schedule on, boot leaves two alarms, one of them at the stored start time of
        // 5000 ms exactly.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == 5000L));
    }

    /** Sent as the system sends it, to the receiver the manifest registers for it. */
    private void boot(Intent boot) {
        // Goes through the broadcast system, so it reaches the receiver the manifest registers.
        app.sendBroadcast(boot);
        // Runs the receiver's work queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    private String nextService() {
        // Pops the next started service and returns its class name; it fails if none was started.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private boolean receiverRegistered() {
        // Looks for a receiver registered at runtime that is a ScreenOffBroadcastReciever and
        // listens for SCREEN_OFF.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ScreenOffBroadcastReciever
                    && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)) return true;
        }
        return false;
    }

    @Test
    public void onOffStartsTheServicesAndRegistersTheScreenReceiver() {
        prefs.edit().putBoolean("privacy", true).commit();
        // The open_service button is expected to open BlockServiceActivity; that started intent is
        // used to build the screen.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.open_service).performClick();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(BlockServiceActivity.class.getName(), entry.getComponent().getClassName());
        BlockServiceActivity screen = Robolectric.buildActivity(BlockServiceActivity.class, entry).setup().get();
        screen.findViewById(R.id.onOff).performClick();
        assertTrue(prefs.getBoolean("enableAOD", false));
        assertEquals(ProximityOnService.class.getName(), nextService());
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals(RegisterService.class.getName(), register.getComponent().getClassName());
        // Running the RegisterService it started is what registers the screen-off receiver.
        RegisterService service = Robolectric.buildService(RegisterService.class, register).create().startCommand(0, 1).get();
        assertTrue(receiverRegistered());

        screen.findViewById(R.id.onOff).performClick();
        assertFalse(prefs.getBoolean("enableAOD", true));
        assertEquals(ProximityOnService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Turning off starts RegisterService again; the new intent goes to the same instance with
        // start id 2, which must unregister the receiver.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertFalse(receiverRegistered());
    }

    @Test
    public void displayModeRadiosWriteTheirKeys() {
        BlockServiceActivity screen = openScreen();
        // The proximity radio writes "proximityShow", clears "alwaysShow", starts the service and
        // opens the minutes dialog.
        screen.findViewById(R.id.radioShowOnProximity).performClick();
        assertTrue(prefs.getBoolean("proximityShow", false));
        assertFalse(prefs.getBoolean("alwaysShow", true));
        assertEquals(ProximityOnService.class.getName(), nextService());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.tap_to_show_minutes_seekbar)).setProgress(7);
        assertEquals(7, prefs.getInt("tap_to_show_minuutes", 5));

        // In basic mode (0), the tap radio sets "alwaysShow" rather than "tap_to_show".
        screen.findViewById(R.id.radio_aod_mode_basic).performClick();
        assertEquals(0, prefs.getInt("aod_mode", 1));
        screen.findViewById(R.id.radioShowOnTap).performClick();
        assertTrue(prefs.getBoolean("alwaysShow", false));
        assertFalse(prefs.getBoolean("tap_to_show", true));

        // In advanced mode (1), the same radio sets "tap_to_show" and clears "proximityShow".
        screen.findViewById(R.id.radio_aod_mode_advanced).performClick();
        assertEquals(1, prefs.getInt("aod_mode", 0));
        screen.findViewById(R.id.radioShowOnTap).performClick();
        assertTrue(prefs.getBoolean("tap_to_show", false));
        assertFalse(prefs.getBoolean("proximityShow", true));

        // With the notification listener flag false, the radio must not enable notification mode;
        // with it true, it does.
        AODNotifyListener1.serviceRunning = false;
        screen.findViewById(R.id.radioShowOnNewNoti).performClick();
        assertFalse(prefs.getBoolean("on_new_noti_receive_enabled", false));
        AODNotifyListener1.serviceRunning = true;
        screen.findViewById(R.id.radioShowOnNewNoti).performClick();
        assertTrue(prefs.getBoolean("on_new_noti_receive_enabled", false));
        assertFalse(prefs.getBoolean("tap_to_show", true));

        // Choosing "always show" turns notification mode off again.
        screen.findViewById(R.id.radioShowAlways).performClick();
        assertTrue(prefs.getBoolean("alwaysShow", false));
        assertFalse(prefs.getBoolean("on_new_noti_receive_enabled", true));
    }

    @Test
    public void scheduleSaveStoresTheTimesAndSetsBothAlarms() {
        // Taken before the dialog saves, so both alarms must fall within the next 86,400,000 ms.
        long now = java.util.Calendar.getInstance().getTimeInMillis();
        BlockServiceActivity screen = openScreen();
        screen.findViewById(R.id.radioSchedule).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SwitchMaterial) dialog.findViewById(R.id.schedule_switch)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("schedule", false));
        assertTrue(prefs.contains("sch_start_millis"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        assertTrue(alarms.stream().anyMatch(a -> a.getTriggerAtMs() == prefs.getLong("sch_start_millis", 0)
                && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(ScheduleServiceStart.class.getName())));
        assertTrue(alarms.stream().anyMatch(a -> a.getTriggerAtMs() == prefs.getLong("sch_stop_millis", 0)
                && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(ScheduleServiceStop.class.getName())));
        // the default start and stop, 0:00, are past since midnight, so both are armed for tomorrow
        assertBothArmedWithinADayOf(now);
        // Toggling the service with a null view must leave both schedule alarms in place within
        // the day.
        screen.onOff(null);
        assertBothArmedWithinADayOf(now);
    }

    @Test
    public void whatToShowBoxesWriteTheirKeysAndOpenTheirScreens() {
        // The contacts permission is granted first, so checking the favourite-contacts box is not
        // refused.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        BlockServiceActivity screen = openScreen();
        // Parallel arrays: each box is clicked once and its key at the same index must become
        // true.
        int[] boxes = {R.id.showRingerMode, R.id.showFavouriteContacts, R.id.chk_do_not_disturb};
        String[] keys = {"show_ringer_mode", "show_fav_contacts", "run_on_dnd"};
        for (int i = 0; i < boxes.length; i++) {
            screen.findViewById(boxes[i]).performClick();
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
        }
        // showTime defaults to on, so one click turns it off.
        screen.findViewById(R.id.showTime).performClick();
        assertFalse(prefs.getBoolean("showTime", true));

        screen.findViewById(R.id.showMessage).performClick();
        assertEquals(MessageSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The wallpaper box asks for confirmation; accepting it sets fullscreen wallpaper and
        // opens PhotoCaptureActivity.
        screen.findViewById(R.id.showWallpaper).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("fullscreen_wallpaper", false));
        assertEquals(PhotoCaptureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ifNotWorkingStartsTheKeepAliveServiceAndAndroid12HelpShowsItsPicture() {
        BlockServiceActivity screen = openScreen();
        // The keep-alive option writes its key and starts ProximityOnService.
        screen.findViewById(R.id.if_not_working_chk).performClick();
        assertTrue(prefs.getBoolean("if_not_working", false));
        assertEquals(ProximityOnService.class.getName(), nextService());
        // Any view serves as the argument; the help dialog must contain the Android 12 picture
        // layout.
        screen.android12(screen.findViewById(R.id.onOff));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.and12_imageview_layout));
    }

    @Test
    public void screenOffDuringACallSendsNoProximityBroadcast() {
        prefs.edit().putBoolean("proximityShow", true).commit();
        // While the phone is in a call, screen-off must not send "proximity_turn_on".
        app.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        screenOff();
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "proximity_turn_on".equals(i.getAction())));
    }

    @Test
    public void proximityServiceStartsTwiceAfterTheOptionIsTurnedOff() {
        // The test passes if the second and third start commands, sent after proximity is turned
        // off, do not throw.
        prefs.edit().putBoolean("proximityShow", true).commit();
        ServiceController<ProximityOnService> service = Robolectric.buildService(ProximityOnService.class).create().startCommand(0, 1);
        prefs.edit().putBoolean("proximityShow", false).commit();
        service.startCommand(0, 2).startCommand(0, 3);
    }

    @Test
    public void screenOnServiceReleasesItsBrightWakeLockWhenStopped() {
        ServiceController<ScreenOnService> service = Robolectric.buildService(ScreenOnService.class).create().startCommand(0, 1);
        // Waits 500 ms so any delayed acquire has run before the latest wake lock is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Destroying the service must release the wake lock it holds.
        service.destroy();
        assertFalse(lock.isHeld());
    }

    private void assertBothArmedWithinADayOf(long now) {
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm must lie in [now, now + 86,400,000], so it fires within one day of the
            // save.
            assertTrue(alarm.getTriggerAtMs() >= now && alarm.getTriggerAtMs() <= now + 86400000L);
        }
    }
}
