package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.Galvivia.aodplusNew.ui.feature.launcher.LauncherActivity;
import com.aladhan.api.TimingsServer;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MiscSettingsTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The flavor is static and survives between tests, so each test starts with the same
        // value.
        MainActivity.flavor = "unknown";
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void mainScreenOpensMiscAndItsSwitchesWriteTheTileKeys() {
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openMisc takes a View argument; null is passed because the call needs no real view.
        main.openMisc(null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BlockMisc.class.getName(), started.getComponent().getClassName());

        BlockMisc misc = Robolectric.buildActivity(BlockMisc.class, started).setup().get();
        // On a fresh preference file the music switch starts checked. The loop below depends only
        // on the state after each click, not on the starting state.
        assertTrue(((SwitchMaterial) misc.findViewById(R.id.music_switch)).isChecked());
        int[] ids = {R.id.timer_switch, R.id.stopwatch_switch, R.id.calc_switch, R.id.pocket_mode_switch,
                R.id.torch_switch, R.id.music_switch};
        String[] keys = {"timer_toggle", "stopwatch_toggle", "calc_toggle", "pocket_mode", "torch_enabled",
                "enable_music_player"};
        for (int i = 0; i < ids.length; i++) {
            SwitchMaterial tile = misc.findViewById(ids[i]);
            tile.performClick();
            // The default passed to getBoolean is the opposite of the switch state, so a key that
            // was never written fails the check. For example, if the switch is now on and the key
            // is absent, the default false does not equal true.
            assertEquals(keys[i], tile.isChecked(), prefs.getBoolean(keys[i], !tile.isChecked()));
            // The second click checks that turning the switch back also writes its key.
            tile.performClick();
            assertEquals(keys[i], tile.isChecked(), prefs.getBoolean(keys[i], !tile.isChecked()));
        }
    }

    @Test
    public void sketchTurnsOnOnlyOnceStorageIsGranted() {
        BlockMisc misc = Robolectric.buildActivity(BlockMisc.class).setup().get();
        SwitchMaterial sketch = misc.findViewById(R.id.sketch_switch);
        // Without storage permission, a click only requests the permission: the switch stays off
        // and enable_sketch stays unset.
        sketch.performClick();
        assertFalse(sketch.isChecked());
        assertFalse(prefs.getBoolean("enable_sketch", false));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(misc).getLastRequestedPermission().requestedPermissions[0]);
        // The result is reported with request code 21. A denial leaves the switch off; a grant
        // turns it on and writes enable_sketch.
        misc.onRequestPermissionsResult(21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(sketch.isChecked());
        misc.onRequestPermissionsResult(21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(sketch.isChecked());
        assertTrue(prefs.getBoolean("enable_sketch", false));
    }

    @Test
    public void orientationDialogSavesTheChosenMode() {
        BlockMisc misc = Robolectric.buildActivity(BlockMisc.class).setup().get();
        // Any view can be passed as the argument. The dialog is shown through the main looper,
        // hence the idle before it is read.
        misc.openOrientationDialog(misc.findViewById(R.id.timer_switch));
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // On fresh preferences the dialog preselects position 1. Choosing item 0 must write 0, and
        // the read default of 1 makes a missing write fail.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        assertEquals(0, prefs.getInt("orientation_mode", 1));
    }

    @Test
    public void miscEntriesOpenTheirScreensRewardedOnesAfterTheAd() {
        BlockMisc misc = Robolectric.buildActivity(BlockMisc.class).setup().get();
        View view = misc.findViewById(R.id.timer_switch);
        misc.gotoPrayerTimesw(view);
        assertEquals(PrayerTimeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        misc.gotoTodo(view);
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        misc.gotoBlackList(view);
        // the rewarded ad is loaded first; without one the screen opens all the same
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(BlackListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        misc.gotoMisscalReminder(view);
        ShadowLooper.idleMainLooper();
        assertEquals(MissCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        misc.gotoRecordActivity(view);
        ShadowLooper.idleMainLooper();
        assertEquals(AudioRecordingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blacklistBoxesAddAndRemoveThePackage() {
        // Installs a fake package labelled "Chat" so that the blacklist screen has a row for it.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chat);

        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        MaterialCheckBox box = rowBox(activity, "com.example.chat");
        // The first click adds the package and the second removes it. A third click adds it back,
        // so the listener checks below run with the package blacklisted.
        box.performClick();
        assertTrue(prefs.getStringSet("blacklist", null).contains("com.example.chat"));
        box.performClick();
        assertFalse(prefs.getStringSet("blacklist", null).contains("com.example.chat"));
        box.performClick();

        // on the basic AOD, the blacklisted app's notification gets no icon, another app's does
        prefs.edit().putInt("aod_mode", 0).commit();
        // aod_mode 0 was stored before the listener and the basic AOD are built. postedIconIds is
        // static, so it is emptied before posting to keep earlier posts out of this test.
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().get();
        openBasicAod();
        AODNotifyListener1.postedIconIds.clear();
        listener.onNotificationPosted(notification("com.example.chat", android.R.drawable.ic_dialog_email, null));
        // The blacklisted package adds no item. The other package's notification becomes the only
        // item in the static list.
        assertEquals(0, AODBasicActivity.items.size());
        listener.onNotificationPosted(notification("com.example.mail", android.R.drawable.ic_dialog_info, null));
        assertEquals(1, AODBasicActivity.items.size());
        assertEquals("com.example.mail", AODBasicActivity.items.get(0).packageName);
    }

    /**
     * Clears the ads flag before building the basic AOD. It then idles the main looper so that
     * work posted during setup has run before the caller uses the screen.
     */
    private AODBasicActivity openBasicAod() {
        AodUtils.adsAllowed = false;
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return aod;
    }

    /**
     * Wraps a notification on channel "c" in a StatusBarNotification with id 1, no tag, uid and
     * pid 0, the current user and post time 0. Category may be null.
     */
    private StatusBarNotification notification(String packageName, int icon, String category) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(icon).setContentTitle("t")
                .setCategory(category).build();
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, n, Process.myUserHandle(), null, 0);
    }

    /**
     * Measures with unspecified specs and lays out 10000 px tall, so every row is bound and
     * findViewHolderForAdapterPosition finds a holder. Rows outside the laid-out area would have
     * none. Throws AssertionError if the package is not in the adapter's items.
     */
    private static MaterialCheckBox rowBox(BlackListActivity activity, String packageName) {
        RecyclerView list = activity.findViewById(R.id.black_list_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        BlacklistAdapter adapter = (BlacklistAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.items.get(i).packageName.equals(packageName)) {
                return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.black_list_chk);
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    @Test
    public void prayerScreenSavesPlaceMethodSchoolAndEnable() {
        PrayerTimeActivity activity = Robolectric.buildActivity(PrayerTimeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtPrayerCity)).setText("Cairo");
        ((EditText) activity.findViewById(R.id.edtPrayerState)).setText("Cairo");
        ((EditText) activity.findViewById(R.id.edtPrayerCountry)).setText("Egypt");
        // saveCity stores the three text fields. The radio buttons and the checkbox write their
        // own keys as they are clicked; for example, rdMethod5 gives rdMethodIndex 5.
        activity.saveCity(null);
        ((RadioButton) activity.findViewById(R.id.rdMethod5)).performClick();
        ((RadioButton) activity.findViewById(R.id.rdSchool0)).performClick();
        ((CheckBox) activity.findViewById(R.id.chkPrayerEnable)).performClick();

        assertEquals("Cairo", prefs.getString("prayerCity", null));
        assertEquals("Egypt", prefs.getString("prayerCountry", null));
        assertEquals(5, prefs.getInt("rdMethodIndex", -1));
        assertEquals(0, prefs.getInt("rdSchool", -1));
        assertTrue(prefs.getBoolean("ptEnable", false));
    }

    /** A geocoder that knows one place, Cairo, at the position the test feeds. */
    @Implements(Geocoder.class)
    public static class CairoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Only the exact coordinates the test sets match. Both sides come from the same double
            // literals, so != compares them exactly; any other position returns an empty list.
            if (latitude != 30.04 || longitude != 31.24) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.US);
            address.setLocality("Cairo");
            address.setAdminArea("Cairo Governorate");
            address.setCountryName("Egypt");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = CairoGeocoder.class)
    public void autoDetectAsksForLocationThenFillsAndSavesThePlace() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled and given a last known location, so location lookup can
        // succeed once permission is granted.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.04);
        here.setLongitude(31.24);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        PrayerTimeActivity activity = Robolectric.buildActivity(PrayerTimeActivity.class).setup().get();
        activity.autoDetect(null);
        // without the permission it only asks
        assertEquals("Surat", prefs.getString("prayerCity", "Surat"));
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The permission is granted in the shadow app and also reported to the callback with
        // request code 1. The screen then fills the city field and saves locality, admin area and
        // country.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Cairo", ((EditText) activity.findViewById(R.id.edtPrayerCity)).getText().toString());
        assertEquals("Cairo", prefs.getString("prayerCity", null));
        assertEquals("Cairo Governorate", prefs.getString("prayerState", null));
        assertEquals("Egypt", prefs.getString("prayerCountry", null));
    }

    @Test
    public void prayerFetchStoresTheDaysTimingsAndBroadcasts() throws Exception {
        TimingsServer server = new TimingsServer(0, "stubs/com/aladhan/api/cities.csv");
        try {
            // The fetch reaches the local server through the prayerServer key. The city, country,
            // method and school keys supply the query.
            prefs.edit().putString("prayerServer", "http://localhost:" + server.getPort())
                    .putString("prayerCity", "Makkah").putString("prayerCountry", "Saudi Arabia")
                    .putInt("rdMethodIndex", 5).putInt("rdSchool", 0).commit();
            Robolectric.buildService(PrayerTimeUpdateService.class).create().startCommand(0, 1);
            // The fetch finishes off the main thread. waitFor polls until the prayerTimeUpdate
            // broadcast appears.
            waitFor(this::prayerUpdateSent);
        } finally {
            // The server is stopped even when waiting fails.
            server.stop();
        }
        String[] order = {"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        // Each timing is an "HH:mm" string with two-digit fields, so string order equals time
        // order. For example, "04:55" compares below "06:10". Each name must sort before the next
        // one in the list.
        for (int i = 1; i < order.length; i++) {
            assertTrue(order[i - 1] + " before " + order[i],
                    prefs.getString(order[i - 1], "").compareTo(prefs.getString(order[i], "")) < 0);
        }
        // Makkah's noon, in Makkah's time
        assertTrue(prefs.getString("Dhuhr", ""), prefs.getString("Dhuhr", "").matches("1[12]:[0-5][0-9]"));
        // Midnight is checked only for its HH:mm shape, not for its place in the order.
        assertTrue(prefs.getString("Midnight", "").matches("[0-2][0-9]:[0-5][0-9]"));
    }

    @Test
    public void prayerFetchWithoutAnAnswerStoresNothingButStillBroadcasts() throws Exception {
        TimingsServer server = new TimingsServer(0, "stubs/com/aladhan/api/cities.csv");
        // The server is stopped before the fetch, so the fetch gets no answer. The broadcast must
        // still be sent, and Fajr stays unset.
        server.stop();
        prefs.edit().putString("prayerServer", "http://localhost:" + server.getPort()).commit();
        Robolectric.buildService(PrayerTimeUpdateService.class).create().startCommand(0, 1);
        waitFor(this::prayerUpdateSent);
        assertNull(prefs.getString("Fajr", null));
    }

    private boolean prayerUpdateSent() {
        return sent("prayerTimeUpdate");
    }

    private boolean sent(String action) {
        // Scans every broadcast recorded in this test, so a broadcast sent at any earlier point
        // counts.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms each round, for about 500 *
     * 20 ms = 10 s. It then asserts once more, so a timeout fails with the condition still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void missedCallReminderIsOffUntilItsSwitchTurnsItOn() {
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().get();
        AODNotifyListener1.postedIconIds.clear();
        // A missed call from the dialer with CATEGORY_CALL sends no missCallReminder broadcast
        // while the reminder switch is off.
        listener.onNotificationPosted(notification("com.android.dialer", android.R.drawable.sym_call_missed, Notification.CATEGORY_CALL));
        assertFalse(sent("missCallReminder"));

        MissCallActivity screen = Robolectric.buildActivity(MissCallActivity.class).setup().get();
        assertFalse(((Switch) screen.findViewById(R.id.missCallEnable)).isChecked());
        screen.findViewById(R.id.missCallEnable).performClick();
        // The static set is emptied again before reposting the same notification, so the second
        // post starts from the same state as the first.
        AODNotifyListener1.postedIconIds.clear();
        listener.onNotificationPosted(notification("com.android.dialer", android.R.drawable.sym_call_missed, Notification.CATEGORY_CALL));
        assertTrue(sent("missCallReminder"));
    }

    @Test
    public void missedCallControlsWriteTheirKeysAndShowAgain() {
        ActivityController<MissCallActivity> controller = Robolectric.buildActivity(MissCallActivity.class).setup();
        MissCallActivity activity = controller.get();
        Switch enable = activity.findViewById(R.id.missCallEnable);
        assertFalse(enable.isChecked());
        enable.performClick();
        ((CheckBox) activity.findViewById(R.id.chkDisplayAnimate)).performClick();
        ((CheckBox) activity.findViewById(R.id.chkPlaySound)).performClick();
        ((CheckBox) activity.findViewById(R.id.chkPlaySoundSilent)).performClick();
        RadioGroup repeat = activity.findViewById(R.id.radioGroupMisscall);
        // The four radio children map, in order, to 1, 3, 5 and 10 minutes in milliseconds. For
        // example, child 2 writes 300000. The last click leaves 600000.
        long[] millis = {60000, 180000, 300000, 600000};
        for (int i = 0; i < 4; i++) {
            ((RadioButton) repeat.getChildAt(i)).performClick();
            assertEquals(millis[i], prefs.getLong("missCallRepeatTime", 0));
        }
        assertTrue(prefs.getBoolean("missCallReminder", false));
        assertTrue(prefs.getBoolean("missCallReminderBlink", false));
        assertTrue(prefs.getBoolean("missCallReminderSound", false));
        assertTrue(prefs.getBoolean("missCallReminderSoundSilent", false));
        // The first screen is destroyed before a new one is built. The new screen must restore
        // everything from preferences, including child 3 for the 600000 ms repeat.
        controller.pause().stop().destroy();

        MissCallActivity again = Robolectric.buildActivity(MissCallActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.missCallEnable)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.chkPlaySoundSilent)).isChecked());
        RadioGroup shown = again.findViewById(R.id.radioGroupMisscall);
        assertEquals(shown.getChildAt(3).getId(), shown.getCheckedRadioButtonId());
    }

    @Test
    public void silentProfileWritesItsSettingsAndEmptyMinutesFallBack() {
        ActivityController<SilentProfileActivity> controller = Robolectric.buildActivity(SilentProfileActivity.class).setup();
        SilentProfileActivity activity = controller.get();
        CheckBox iSilent = activity.findViewById(R.id.chkiSilent);
        // Turning iSilent on enables the mode radios and the minute fields. Choosing
        // toggleWithTime is stored as iSilentMode 2.
        iSilent.performClick();
        ((CheckBox) activity.findViewById(R.id.silentVibrate)).performClick();
        ((RadioButton) activity.findViewById(R.id.toggleWithTime)).performClick();
        EditText up = activity.findViewById(R.id.volumeUpEdit1);
        assertTrue(up.isEnabled());
        up.setText("40");
        // IME_ACTION_DONE stores the typed 40 at once.
        up.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(40, prefs.getInt("iSilentVolumeUpMinutes", 0));
        up.setText("");
        ((EditText) activity.findViewById(R.id.volumeDownEdit1)).setText("");
        // Pausing with both minute fields empty stores the fallbacks: 25 for volume up and 15 for
        // volume down.
        controller.pause();
        assertEquals(25, prefs.getInt("iSilentVolumeUpMinutes", 0));
        assertEquals(15, prefs.getInt("iSilentVolumeDownMinutes", 0));
        assertTrue(prefs.getBoolean("iSilent", false));
        assertTrue(prefs.getBoolean("silentVibrate", false));
        assertEquals(2, prefs.getInt("iSilentMode", -1));

        // Turning iSilent off writes false and disables the mode radios and the minute field
        // again.
        iSilent.performClick();
        assertFalse(prefs.getBoolean("iSilent", true));
        assertFalse(activity.findViewById(R.id.toggleWithTime).isEnabled());
        assertFalse(up.isEnabled());
    }

    @Test
    public void silentProfileDecidesWhatTheVolumeKeysDoOnTheBasicAod() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        AODBasicActivity aod = openBasicAod();
        // The events are passed straight to onKeyUp as key-up events. While iSilent is off, volume
        // down leaves the ringer mode as it was.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
        aod.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        SilentProfileActivity screen = Robolectric.buildActivity(SilentProfileActivity.class).setup().get();
        screen.findViewById(R.id.chkiSilent).performClick();
        screen.findViewById(R.id.toggleSilent).performClick();
        // With iSilent and toggleSilent on, volume down sets silent and volume up restores normal.
        aod.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        aod.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, up);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        screen.findViewById(R.id.silentVibrate).performClick();
        screen.findViewById(R.id.onlySilent).performClick();
        // With vibrate and onlySilent chosen, volume up switches the ringer to vibrate.
        aod.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, up);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void todoSwitchWritesTodoEnabled() {
        TodoSettingsActivity activity = Robolectric.buildActivity(TodoSettingsActivity.class).setup().get();
        ((SwitchMaterial) activity.findViewById(R.id.todo_enable_switch)).performClick();
        assertTrue(prefs.getBoolean("todo_enabled", false));
    }

    @Test
    public void recordingSwitchNeedsTheMicrophoneBeforeItTurnsOn() {
        AudioRecordingActivity activity = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        SwitchMaterial recording = activity.findViewById(R.id.audio_recording_switch);
        // As with the sketch switch, a click without RECORD_AUDIO only requests the permission.
        // The grant, with request code 22, turns the switch on and writes audio_recording_enable.
        recording.performClick();
        assertFalse(recording.isChecked());
        assertFalse(prefs.getBoolean("audio_recording_enable", false));
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(22, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(recording.isChecked());
        assertTrue(prefs.getBoolean("audio_recording_enable", false));

        // a long press on volume up on the AOD now starts the recorder
        CallRecorderService.isRecording = false;
        // The static recording flag was cleared above. Started services are cleared here, so the
        // next started service must come from the long press on volume up.
        shadowOf(app).clearStartedServices();
        openBasicAod().onKeyLongPress(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(CallRecorderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
