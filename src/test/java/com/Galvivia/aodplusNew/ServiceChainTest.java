package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

/** The AOD service chain (A1-A7): screen receiver, proximity, schedule and boot. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChainTest {
    private Application app;
    private SharedPreferences prefs;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        startedAtLaunch = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();
    }

    private Intent startedAtLaunch;

    @Test
    public void processStartSetsTheFlavorAndStartsTheProximityService() {
        assertTrue(app instanceof TodoApplication);
        assertEquals("unknown", MainActivity.flavor);
        assertEquals(ProximityOnService.class.getName(), startedAtLaunch.getComponent().getClassName());
    }

    private String screenOff() {
        shadowOf(app).clearNextStartedActivities();
        new ScreenOffBroadcastReciever().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static String target(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void registerServiceRegistersTheScreenReceiverOnlyWhileEnabled() {
        prefs.edit().putBoolean("enableAOD", true).commit();
        RegisterService service = Robolectric.buildService(RegisterService.class).create().startCommand(0, 1).get();
        assertTrue(registered());
        prefs.edit().putBoolean("enableAOD", false).commit();
        service.onStartCommand(null, 0, 2);
        assertFalse(registered());
    }

    private boolean registered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ScreenOffBroadcastReciever
                    && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)) return true;
        }
        return false;
    }

    @Test
    public void mainMenuServiceSwitchTurnsTheAodOnAndOff() {
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.service_enable));
        assertTrue(prefs.getBoolean("enableAOD", false));
        assertEquals(ProximityOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(RegisterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.service_enable));
        assertFalse(prefs.getBoolean("enableAOD", true));
        assertEquals(ProximityOnService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenOffOpensTheAodChosenByMode() {
        prefs.edit().putInt("aod_mode", 0).commit();
        assertEquals(AODBasicActivity.class.getName(), screenOff());
        prefs.edit().putInt("aod_mode", 1).commit();
        assertEquals(AODActivity.class.getName(), screenOff());
    }

    @Test
    public void screenOffIsHeldBackByThresholdDndScheduleAndNotificationMode() {
        prefs.edit().putBoolean("batteryThesholdCHK", true).putInt("batteryThreshold", 60).commit();
        assertNull(screenOff());
        prefs.edit().putInt("batteryThreshold", 20).commit();
        assertNotNull(screenOff());

        app.getSystemService(NotificationManager.class).setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        assertNull(screenOff());
        prefs.edit().putBoolean("run_on_dnd", true).commit();
        assertNotNull(screenOff());

        prefs.edit().putBoolean("schedule", true).putBoolean("in_schedule", false).commit();
        assertNull(screenOff());
        prefs.edit().putBoolean("in_schedule", true).commit();
        assertNotNull(screenOff());

        prefs.edit().putBoolean("on_new_noti_receive_enabled", true).commit();
        assertNull(screenOff());
    }

    @Test
    public void proximityNearOpensTheAodAndKillsItAfterTheDialogMinutes() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        prefs.edit().putBoolean("proximityShow", true).putInt("tap_to_show_minuutes", 2).putInt("aod_mode", 0).commit();
        ProximityOnService service = Robolectric.buildService(ProximityOnService.class).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.noti_persist_title),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        assertNull(screenOff());
        ShadowLooper.idleMainLooper();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        assertEquals(AODBasicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertFalse(killSent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(killSent());
    }

    private boolean killSent() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("kill".equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void scheduleServicesOpenAndCloseTheAodAndReArmForTomorrow() {
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        prefs.edit().putLong("sch_start_millis", 1_000_000L).putLong("sch_stop_millis", 2_000_000L).commit();
        Robolectric.buildService(ScheduleServiceStart.class).create().startCommand(0, 1);
        assertTrue(prefs.getBoolean("in_schedule", false));
        assertEquals(AODActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm start = alarms.getNextScheduledAlarm();
        assertEquals(1_000_000L + AlarmManager.INTERVAL_DAY, start.getTriggerAtMs());
        assertEquals(ScheduleServiceStart.class.getName(), target(start));

        Robolectric.buildService(ScheduleServiceStop.class).create().startCommand(0, 1);
        assertFalse(prefs.getBoolean("in_schedule", true));
        assertTrue(killSent());
        ShadowAlarmManager.ScheduledAlarm stop = alarms.getNextScheduledAlarm();
        assertEquals(2_000_000L + AlarmManager.INTERVAL_DAY, stop.getTriggerAtMs());
        assertEquals(ScheduleServiceStop.class.getName(), target(stop));
    }

    @Test
    public void bootRestartsTheProximityServiceAndReArmsTheAlarms() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        boot(boot);
        assertNull(shadowOf(app).getNextStartedService());

        prefs.edit().putBoolean("enableAOD", true).commit();
        boot(boot);
        assertEquals(ProximityOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(RegisterService.class.getName(), target(alarms.getNextScheduledAlarm()));

        prefs.edit().putBoolean("schedule", true).putLong("sch_start_millis", 5000L).commit();
        boot(boot);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == 5000L));
    }

    /** Sent as the system sends it, to the receiver the manifest registers for it. */
    private void boot(Intent boot) {
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
    }
}
