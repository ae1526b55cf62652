/*
 * Drives the start-up screens under Robolectric. MainActivity sends the user to PrivacyActivity
 * until the "privacy" flag is stored in "my_pref". PrivacyActivity goes on to PermissionsActivity
 * on the first consent and to MainActivity afterwards. The main screen's entries and menu items
 * open the other activities. Each assertion takes the next started activity from the shadow
 * application's queue, so starts are checked in the order they happened, and each is consumed as
 * it is read.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The launcher, the consent and the screens every menu opens (S2-S4). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Refreshed in setUp so each test runs against the current Robolectric application.
     */
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preference file the activities read, used both to seed consent and to check
        // what the screens store.
        prefs = app.getSharedPreferences("my_pref", 0);
        // flavor is static, so it would carry over between tests; resetting it here gives every
        // test the same value.
        MainActivity.flavor = "unknown";
    }

    /**
     * Removes and returns the oldest started-activity intent, or null when none is queued;
     * declineStoresRefusalAndStays relies on the null.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToPrivacyThenPermissionsOnceThenMain() {
        // With no "privacy" flag stored, MainActivity finishes at once and starts PrivacyActivity
        // instead of showing its own screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(PrivacyActivity.class.getName(), nextStarted().getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ((AppCompatCheckBox) privacy.findViewById(R.id.privacy_chk)).setChecked(true);
        // The checkbox is ticked first; declineStoresRefusalAndStays shows that the same click
        // without it stores a refusal instead.
        privacy.findViewById(R.id.privacy_fab).performClick();
        assertTrue(prefs.getBoolean("privacy", false));
        assertEquals(PermissionsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With consent already stored, a new PrivacyActivity's button leads to MainActivity rather
        // than PermissionsActivity, so the permissions screen follows only the first consent.
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        again.findViewById(R.id.privacy_fab).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once consent exists, MainActivity stays open instead of redirecting.
        MainActivity consented = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(consented.isFinishing());
    }

    @Test
    public void mainScreenOpensTheSevenSettingsScreens() {
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The children of main_entries are clicked in order, and one start is drained per click,
        // so adding or reordering entries means updating the expected list below.
        android.view.ViewGroup entries = main.findViewById(R.id.main_entries);
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).performClick();
            opened.add(nextStarted().getComponent().getShortClassName());
        }
        // Short class names are relative to the package, hence the leading dots.
        assertEquals(java.util.Arrays.asList(".BlockServiceActivity", ".BlockNotifications", ".BlockBrightness",
                ".BlockBattery", ".BlockCalendar", ".BlockMisc", ".BlockTimenWidgets"), opened);
    }

    @Test
    public void declineStoresRefusalAndStays() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.privacy_fab).performClick();
        // The default of true makes this pass only if a false refusal was actually written;
        // "privacy", by contrast, must simply not be true.
        assertFalse(prefs.getBoolean("user_consent_agreed", true));
        assertFalse(prefs.getBoolean("privacy", false));
        assertFalse(privacy.isFinishing());
        // A refusal starts nothing, so the queue is empty.
        assertNull(nextStarted());
    }

    @Test
    public void menuOpensAboutAndGallery() {
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The handler is called directly with fake menu items, so no menu has to be inflated or
        // opened.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.about));
        assertEquals(Main3Activity.class.getName(), nextStarted().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_image_gallay));
        assertEquals(ImageGallary.class.getName(), nextStarted().getComponent().getClassName());
        // Both target activities are set up only to confirm they start without throwing.
        Robolectric.buildActivity(Main3Activity.class).setup();
        Robolectric.buildActivity(ImageGallary.class).setup();
    }

    @Test
    public void permissionsScreenMarksEachPermissionAndOffersOemHelp() {
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // Index 2 of the compound drawables is the right-hand one (left, top, right, bottom); it
        // must be the cancel icon here, where the test grants the do-not-disturb access nothing.
        assertEquals(R.drawable.cancel, shadowOf(((android.widget.Button) permissions.findViewById(R.id.permission_dnd))
                .getCompoundDrawables()[2]).getCreatedFromResId());
        permissions.showChineseOemAlert();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog click posts its work, so the main looper is idled before the started activity
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(GalleryChineseOEM.class.getName(), nextStarted().getComponent().getClassName());
        Robolectric.buildActivity(GalleryChineseOEM.class).setup();
    }

    @Test
    public void adsShowWhileNothingIsPaid() {
        // No purchase values are stored in this test, so ads must show.
        assertTrue(MainActivity.shouldShowAds(app));
    }
}
