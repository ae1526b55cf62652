/*
 * Delivers push messages by starting MyFirebaseMessagingService with an intent whose extras are
 * the message data. It then checks the notifications it posts, the preference keys it writes, and
 * the broadcasts it sends. Separate tests start OpenURL with its actions and check the screen or
 * dialog it leads to. The tests share static flags on MainActivity, AodUtils and AODBasicActivity,
 * plus the "my_pref" file, so setUp resets those flags before every test.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** P3, P4: push messages, their notification and OpenURL's actions. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These static fields keep their values from one test to the next. Resetting them gives
        // each test the same starting flavor, ad flag and AOD visibility.
        MainActivity.flavor = "unknown";
        AodUtils.adsAllowed = false;
        AODBasicActivity.isVisible = false;
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", 0);
    }

    /**
     * Arguments are read in pairs: even index is the key, odd index is the value. For example,
     * push("key", "k1") sets the extra key=k1. An odd count runs past the array. startCommand(0,
     * 1) delivers the intent with flags 0 and start id 1.
     */
    private void push(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        // Returns every notification posted so far in this test. Counts are cumulative across
        // several pushes.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushNotificationTapOpensUrlThroughOpenURL() {
        push("OPEN_IN_APP", "1", "title", "News", "body", "Read this", "action", "OPEN_URL", "url", "https://example.org/news");

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        // The saved intent inside the notification's PendingIntent is what a tap would send.
        // Resolving it proves that the tap lands on OpenURL.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        ResolveInfo target = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(OpenURL.class.getName(), target.activityInfo.name);

        Robolectric.buildActivity(OpenURL.class, tap).setup();
        // OpenURL, built with the tapped intent, must start an ACTION_VIEW intent for the pushed
        // url.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/news", opened.getDataString());
    }

    @Test
    public void rateMessageShowsOnlyOnPlayFlavor() {
        MainActivity.flavor = "sam";
        push("AOD_RATE", "1", "title", "Rate", "action", "OPEN_PLAY_AOD");
        // The same rate message posts nothing under the "sam" flavor. Because the count is
        // cumulative, the 1 below comes only from the "play" push.
        assertEquals(0, notifications().size());

        MainActivity.flavor = "play";
        push("AOD_RATE", "1", "title", "Rate", "action", "OPEN_PLAY_AOD");
        assertEquals(1, notifications().size());
    }

    @Test
    public void keyMessageRegistersWithStoredId() {
        // A key push marks the install registered only after an encrypted id has been stored.
        prefs.edit().putString("encrypted_id", AODActivity.encryptPref("1700000000000")).commit();
        push("key", "k1", "title", "Registered");

        assertTrue(prefs.getBoolean("isRegistered", false));
        assertEquals(1, notifications().size());
    }

    @Test
    public void considerBuyRaisesTheBuyDialogOnAShownBasicAod() {
        push("consider_buy", "1");
        assertTrue(AodUtils.adsAllowed);
        // The first push comes while no basic AOD is shown. It sets the ads flag, but no
        // show_consider_buying_bc broadcast is recorded.
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "show_consider_buying_bc".equals(i.getAction())));

        AodUtils.adsAllowed = false;
        prefs.edit().putInt("aod_mode", 0).commit();
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        Robolectric.buildActivity(AODBasicActivity.class).setup();
        // No AlertDialog exists before the second push, so the one checked afterwards must come
        // from that push.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        push("consider_buy", "1");
        // Runs the queued main-thread work, so the dialog raised by the push is shown before it is
        // read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.consider_buying_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void updateOpensTheStorePageOfTheFlavor() {
        MainActivity.flavor = "sam";
        Robolectric.buildActivity(OpenURL.class, new Intent("UPDATE")).setup();
        // The UPDATE action opens the store page for the current flavor. The flavor is switched
        // between the two starts.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("http://apps.samsung.com/"));

        MainActivity.flavor = "play";
        Robolectric.buildActivity(OpenURL.class, new Intent("UPDATE")).setup();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
    }

    @Test
    public void openActivityShowsFreeAdDaysDialogOnlyWhileAdsShow() {
        // The stored id is a time two days ahead, that is 2 * 86400000 ms. With it, the
        // OPEN_ACTIVITY dialog reports "Points left:1.".
        prefs.edit().putString("encrypted_id", AODActivity.encryptPref(String.valueOf(System.currentTimeMillis() + 2 * 86400000L))).commit();
        Robolectric.buildActivity(OpenURL.class, new Intent("OPEN_ACTIVITY")).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Points left:1."));

        new AppSettings(app).setAdFreeUntil(AODActivity.encryptPref("5478965"));
        new AppSettings(app).setPermanentActive(AODActivity.encryptPref("true"));
        // With ad-free and permanent-active values stored, OPEN_ACTIVITY shows no dialog. It
        // finishes and starts MainActivity instead.
        OpenURL paid = Robolectric.buildActivity(OpenURL.class, new Intent("OPEN_ACTIVITY")).setup().get();
        assertTrue(paid.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freshInstallRemoveAdsFreeShowsNoPointsAndKeyPushRegisters() {
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.remove_ads_free));
        // The remove-ads menu item starts an intent; that same intent is handed to OpenURL. On a
        // fresh install, the dialog's message ends with "Points left:0".
        Robolectric.buildActivity(OpenURL.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("Points left:0"));

        push("key", "k1", "title", "Registered");
        assertTrue(prefs.getBoolean("isRegistered", false));
    }

    @Test
    public void openUrlStartedWithoutAnActionOpensNothing() {
        // Without an action, OpenURL stays open and starts nothing.
        OpenURL screen = Robolectric.buildActivity(OpenURL.class).setup().get();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
