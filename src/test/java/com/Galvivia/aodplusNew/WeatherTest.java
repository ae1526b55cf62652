/*
 * Checks the weather feature against a local WeatherServer built per test from a CSV of places,
 * whose address is stored under "weather_server" for the app to fetch from. It covers turning
 * weather on in WeatherActivity, which schedules an alarm and starts WeatherUpdateServiceNew. It
 * also covers the update storing its results and broadcasting "weatherUpdate" to an open AOD
 * screen, and the alarm and boot receivers acting only while weatherEnable is true. setUp fixes
 * the AOD mode, turns ads off, empties the started-service queue and sets the battery to 64 so
 * every test starts alike.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import weather.WeatherServer;

/** WX: weather on with a place, the fetch from the weather server, the alarm and its re-arming at boot. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * One server per test, stopped in tearDown so none outlives its test.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        MainActivity.flavor = "unknown";
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // The server's address is read back with getAddress instead of being fixed, and stored in
        // the preferences.
        server = new WeatherServer(new File("stubs/weather/places.csv"), 0);
        prefs.edit().putString("weather_server", server.getAddress()).commit();
        prefs.edit().putInt("aod_mode", 0).commit();
        AodUtils.adsAllowed = false;
        // Emptying the queue means updateStarted sees only services this test starts.
        shadowOf(app).clearStartedServices();
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the service, then polls for up to 15 seconds, sleeping 50 ms and idling the main
     * looper each round until a weatherUpdate broadcast appears; on timeout it returns quietly and
     * the caller's assertion reports the failure.
     */
    private void runUpdate() throws InterruptedException {
        Robolectric.buildService(WeatherUpdateServiceNew.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !hasUpdateBroadcast()) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Drains the started-service queue and returns true at the first WeatherUpdateServiceNew
     * start; consumed intents are gone, so a later call sees only newer starts.
     */
    private boolean updateStarted() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (WeatherUpdateServiceNew.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every broadcast sent so far without removing any, so it stays true once one has been
     * seen.
     */
    private boolean hasUpdateBroadcast() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("weatherUpdate".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void weatherOnWithAPlaceFetchesAndStoresTheWeather() throws Exception {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.weather_place)).setText("Surat");
        // The place is typed before enabling, since weatherNeedsAPlace shows enabling is refused
        // without one; the AOD screen is built before the update so it is open when the broadcast
        // arrives.
        activity.findViewById(R.id.weather_enable).performClick();
        activity.findViewById(R.id.weather_show_on_aod).performClick();
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();

        assertTrue(prefs.getBoolean("weatherEnable", false));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(updateStarted());

        runUpdate();
        assertTrue(hasUpdateBroadcast());
        // The stored sublocality carries the country code from the server, while city holds just
        // the place name.
        assertEquals("Surat, IN", prefs.getString("sublocality", ""));
        assertEquals("Surat", prefs.getString("city", ""));
        long updated = prefs.getLong("updatedAT", 0);
        // updatedAT is stored in seconds, so it is compared with the current milliseconds divided
        // by 1000 and must be within 60 seconds.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - updated) < 60);
        int id = prefs.getInt("weather_id", 0);
        // The weather id must be 500 or lie in 800 to 803.
        assertTrue(id == 500 || (id >= 800 && id <= 803));
        // The icon code must be two digits followed by d or n.
        assertTrue(prefs.getString("weatherIcon", "").matches("\\d\\d[dn]"));
        assertTrue(prefs.getString("tempString", "").endsWith("°C"));
        for (String key : new String[]{"weatherDescription", "tempMin", "tempMax", "sunrise", "sunset", "windSpeed", "pressure", "humidity", "feelsLike"}) {
            assertFalse(key, prefs.getString(key, "").isEmpty());
        }
        // Humidity must be digits only, without a unit.
        assertTrue(prefs.getString("humidity", "").matches("\\d+"));
        assertNotNull(AODActivity.weatherIconBitmap);

        // the open AOD takes the new weather from the broadcast
        assertEquals(prefs.getString("tempString", ""), ((TextView) aod.findViewById(R.id.temp_short_weather)).getText().toString());
        assertEquals(prefs.getString("weatherDescription", ""), ((TextView) aod.findViewById(R.id.status_short_weather)).getText().toString());
    }

    @Test
    public void unknownPlaceStoresNothing() throws Exception {
        // The place is not in the server's data; updateWeather is called directly on the created
        // service, and afterwards no updatedAT value and no broadcast may exist.
        prefs.edit().putString("city", "Atlantis").commit();
        Robolectric.buildService(WeatherUpdateServiceNew.class).create().get().updateWeather();
        assertFalse(prefs.contains("updatedAT"));
        assertFalse(hasUpdateBroadcast());
    }

    @Test
    public void weatherNeedsAPlace() {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        CheckBox enable = activity.findViewById(R.id.weather_enable);
        enable.performClick();
        // Enabling with an empty place leaves the box unticked, stores nothing and starts no
        // update.
        assertFalse(enable.isChecked());
        assertFalse(prefs.getBoolean("weatherEnable", false));
        assertFalse(updateStarted());
    }

    @Test
    public void alarmStartsTheUpdateOnlyWhileWeatherIsOn() {
        // With weatherEnable unset, the alarm receiver starts nothing; once it is true, the same
        // call starts the update service.
        new WeatherAlarmReceiver().onReceive(app, new Intent());
        assertFalse(updateStarted());
        prefs.edit().putBoolean("weatherEnable", true).commit();
        new WeatherAlarmReceiver().onReceive(app, new Intent());
        assertTrue(updateStarted());
    }

    @Test
    public void bootReArmsTheAlarmWhileWeatherIsOn() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The boot receiver re-arms the alarm only once weatherEnable is true.
        new WeatherBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        prefs.edit().putBoolean("weatherEnable", true).commit();
        new WeatherBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
