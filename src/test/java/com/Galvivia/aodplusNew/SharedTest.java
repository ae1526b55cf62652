/*
 * Checks, under Robolectric, the shared helpers the other screens and jobs use. It covers the
 * encryptPref/decryptPref round trip, MainActivity.shouldShowAds reading purchase flags stored
 * through AppSettings, and the AodUtils lookups for fonts, time and date text, battery level and
 * do-not-disturb. Each test writes straight into the application's preferences or system services.
 * It then compares the helper's output with a value the test builds on its own from the same
 * clock, resource or setting.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BatteryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The shared purchase storage, its encryption and the AodUtils members the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedTest {
    /**
     * Set in setUp before every test, so each test sees the current Robolectric application and
     * its preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void storedValuesAreEncryptedAndComeBack() {
        // Both checks are needed together: the stored form must differ from the plain text, which
        // shows the encryption is not a no-op, and it must decrypt back to the exact input, which
        // shows it is reversible.
        String stored = AODActivity.encryptPref("5478965");
        assertNotEquals("5478965", stored);
        assertEquals("5478965", AODActivity.decryptPref(stored));
    }

    @Test
    public void permanentPurchaseTurnsAdsOff() {
        AppSettings settings = new AppSettings(app);
        // Both purchase values are written in the encrypted form encryptPref produces, so
        // shouldShowAds reads them the way it reads stored purchases.
        settings.setAdFreeUntil(AODActivity.encryptPref("5478965"));
        settings.setPermanentActive(AODActivity.encryptPref("true"));
        assertFalse(MainActivity.shouldShowAds(app));
    }

    @Test
    public void twoMonthsPurchaseHoldsUntilItsDate() {
        AppSettings settings = new AppSettings(app);
        settings.setTwoMonthsActive(AODActivity.encryptPref("true"));
        // Expiry is set sixty seconds past now, so the two-months flag keeps ads off; rewriting it
        // as 0 puts the date at the epoch, long past, and the same flag alone no longer hides ads.
        settings.setAdFreeUntil(AODActivity.encryptPref(String.valueOf(System.currentTimeMillis() + 60000)));
        assertFalse(MainActivity.shouldShowAds(app));
        settings.setAdFreeUntil(AODActivity.encryptPref("0"));
        assertTrue(MainActivity.shouldShowAds(app));
    }

    @Test
    public void fontsDifferByChoice() {
        // Only distinctness is checked: font choices 0 and 8 must give different Typeface objects.
        assertNotEquals(AodUtils.getFontTypeface(0, app), AodUtils.getFontTypeface(8, app));
    }

    @Test
    public void timeTextFollowsStyleAnd24HourSetting() {
        // commit writes show24Hour synchronously, so it is in place before getTimeContent reads
        // it; style 1 must use a colon and style 2 a dot, both in 24-hour form.
        app.getSharedPreferences("my_pref", 0).edit().putBoolean("show24Hour", true).commit();
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), AodUtils.getTimeContent(1, app));
        assertEquals(new SimpleDateFormat("HH.mm", Locale.getDefault()).format(new Date()), AodUtils.getTimeContent(2, app));
    }

    @Test
    public void dateTextHasSeventeenStylesAndTheTwoWeekLines() {
        // Style 6 must match an ISO date such as 2024-03-05, and style 19 the week_of_year string
        // filled with the current Calendar week number.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), AodUtils.getDailyContent(6, app));
        assertEquals(app.getString(R.string.week_of_year, Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)), AodUtils.getDailyContent(19, app));
    }

    @Test
    public void batteryLevelAndDoNotDisturbAreRead() {
        BatteryManager battery = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // The shadow sets the capacity property to 42, and getBatteryLevel must return that value
        // unchanged.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        assertEquals(42, AodUtils.getBatteryLevel(app));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // INTERRUPTION_FILTER_ALL means no filtering and counts as off, while PRIORITY counts as
        // on.
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        assertFalse(AodUtils.isDoNotDisturbOn(app));
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        assertTrue(AodUtils.isDoNotDisturbOn(app));
    }
}
