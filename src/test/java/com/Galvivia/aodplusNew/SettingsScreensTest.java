/*
 * Robolectric tests that drive the settings activities through their real views, then read the
 * "my_pref" SharedPreferences file to check what each control wrote. Many tests then rebuild the
 * activity to check that the stored value is shown again. Two recursive view-tree searches find a
 * control by its visible text or by its class. click presses a found view and drains the main
 * looper, and nextStarted pops the next activity intent recorded by the shadow application.
 * Several tests then build AODBasicActivity, ScreenOffBroadcastReciever or NotiAdapter to check
 * that a stored value changes what those components show or start.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screens of notifications, brightness, battery and calendar (issue 6): each control
 * from the screen to the "my_pref" key it writes, the calendar permission paths, the colour picker,
 * the main-screen entries and the shared menu / ads of every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The Robolectric application, used to open prefs, to query started activities and services
     * through its shadow, and to grant permissions.
     */
    private Application app;
    /**
     * The "my_pref" file the screens write. Reads use a default opposite to the expected value, so
     * a missing key fails the assertion just as a wrong value would.
     */
    private SharedPreferences prefs;

    /**
     * Runs before each test, so every test starts from the same static flavor and an empty
     * started-service queue.
     */
    @Before
    public void setUp() {
        // flavor is a static field, so it keeps its value across tests in the same JVM unless
        // reset here before any activity is built.
        MainActivity.flavor = "unknown";
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE. This is the same file name the screens under test write.
        prefs = app.getSharedPreferences("my_pref", 0);
        // Cleared so that getNextStartedService in the root-check test returns the service started
        // by that test, not one left over from earlier work.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView, including any Button
     * subclass, whose text equals the given string, or null. contentEquals compares against any
     * CharSequence, so styled text still matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched left to right, and the first match in a subtree ends the search.
        // Duplicate labels therefore resolve to the earliest view in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result makes click throw a NullPointerException, which fails the test at the
        // missing label.
        return null;
    }

    /**
     * Same depth-first walk as withText, but matching by class. isInstance also accepts
     * subclasses, and the root itself is checked before its children.
     */
    private static <T extends View> T ofClass(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = ofClass(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks the label up as a string resource, so it matches the text the screen shows under the
     * test locale. Idling the main looper afterwards runs posted work such as showing a dialog or
     * recording an activity start.
     */
    private void click(Activity activity, int textId) {
        withText(activity.getWindow().getDecorView(), activity.getString(textId)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call consumes one recorded intent, so successive calls walk the started activities in
     * order. Returns null when none is left. An intent without a component, such as a plain
     * settings action, would throw here, so such cases read the intent directly.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * privacy is stored before MainActivity is built, so the screen starts with that flag already
     * true.
     */
    @Test
    public void mainScreenOpensTheSettingsScreens() {
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.string.open_notifications, R.string.open_brightness, R.string.open_battery, R.string.open_calendar};
        Class<?>[] screens = {BlockNotifications.class, BlockBrightness.class, BlockBattery.class, BlockCalendar.class};
        // entries and screens are paired by index. Each click must start exactly the matching
        // activity, and nextStarted consumes it before the next click.
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    /**
     * Checks all four screens against the same menu and ad rules in one loop.
     */
    @Test
    public void everyScreenKeepsItsMenuAndStaysWithoutAdsOnNoFill() {
        Class<?>[] screens = {BlockNotifications.class, BlockBrightness.class, BlockBattery.class, BlockCalendar.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
            // Runs posted work first, so any ad callback has had its chance. The container must
            // still be empty, which is the no-fill case the test name refers to.
            ShadowLooper.idleMainLooper();
            assertEquals(screen.getSimpleName(), 0, ((ViewGroup) activity.findViewById(R.id.adView_container)).getChildCount());
            // A PopupMenu only supplies a real Menu instance to pass to onCreateOptionsMenu. The
            // anchor view is arbitrary.
            Menu menu = new PopupMenu(activity, activity.findViewById(R.id.adView_container)).getMenu();
            activity.onCreateOptionsMenu(menu);
            // The purchase and service-enable items must not appear on these settings screens.
            assertNull(menu.findItem(R.id.in_app_purchase));
            assertNull(menu.findItem(R.id.service_enable));
            ShadowActivity shadow = shadowOf(activity);

            // preview1.xml is reset to false first, so the true read afterwards proves that the
            // preview item wrote it.
            prefs.edit().putBoolean("preview1.xml", false).commit();
            assertTrue(shadow.clickMenuItem(R.id.preview));
            assertTrue(prefs.getBoolean("preview1.xml", false));
            assertEquals(AODActivity.class.getName(), nextStarted());
            // Each menu item must start its own activity: about opens Main3Activity and the
            // gallery item opens ImageGallary.
            shadow.clickMenuItem(R.id.about);
            assertEquals(Main3Activity.class.getName(), nextStarted());
            shadow.clickMenuItem(R.id.menu_image_gallay);
            assertEquals(ImageGallary.class.getName(), nextStarted());
        }
    }

    /**
     * Auto mode is checked by default. Picking manual stores brightnessModeAuto false. With manual
     * mode and brightnessValue 30, the AOD window brightness becomes 30 / 100 = 0.3, compared
     * within 0.001.
     */
    @Test
    public void brightnessModeIsStoredAndShownAgain() {
        BlockBrightness screen = Robolectric.buildActivity(BlockBrightness.class).setup().get();
        assertTrue(screen.autoBrightnessRadio.isChecked());
        screen.manualBrightnessRadio.performClick();
        assertFalse(prefs.getBoolean("brightnessModeAuto", true));
        prefs.edit().putInt("brightnessValue", 30).commit();
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();
        assertEquals(0.3f, aod.getWindow().getAttributes().screenBrightness, 0.001f);

        // A fresh screen must restore the manual choice from prefs. Clicking auto then stores true
        // again.
        screen = Robolectric.buildActivity(BlockBrightness.class).setup().get();
        assertTrue(screen.manualBrightnessRadio.isChecked());
        screen.autoBrightnessRadio.performClick();
        assertTrue(prefs.getBoolean("brightnessModeAuto", false));
    }

    /**
     * A green clock_color alone does not show: with enable_color unset, the samples stay white.
     * Turning the switch on recolours both samples green, and turning it off restores white but
     * leaves clock_color at green.
     */
    @Test
    public void colourSwitchRecoloursTheSamples() {
        prefs.edit().putInt("clock_color", Color.GREEN).commit();
        BlockBrightness screen = Robolectric.buildActivity(BlockBrightness.class).setup().get();
        assertEquals(Color.WHITE, screen.timeSampleText.getCurrentTextColor());

        screen.colorSwitch.performClick();
        assertTrue(prefs.getBoolean("enable_color", false));
        assertEquals(Color.GREEN, screen.timeSampleText.getCurrentTextColor());
        assertEquals(Color.GREEN, screen.dateSampleText.getCurrentTextColor());

        screen.colorSwitch.performClick();
        assertFalse(prefs.getBoolean("enable_color", true));
        assertEquals(Color.WHITE, screen.dateSampleText.getCurrentTextColor());
        assertEquals(Color.GREEN, prefs.getInt("clock_color", 0));
    }

    /**
     * Taps the colour wheel, confirms the dialog, and checks that the colour reaches prefs, the
     * sample text and the AOD clock.
     */
    @Test
    public void colourPickerWritesTheTouchedColour() {
        BlockBrightness screen = Robolectric.buildActivity(BlockBrightness.class).setup().get();
        click(screen, R.string.choose_color);
        // The picker dialog is an androidx AlertDialog, so it is fetched through ShadowDialog
        // rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = ofClass(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // A positive width shows the picker was laid out, so the touch coordinates below fall
        // inside it.
        assertTrue(picker.getWidth() > 0);

        // The right edge of the wheel at mid height is the fully saturated hue 0: red.
        float x = picker.getWidth() * 0.95f, y = picker.getHeight() / 2f;
        // A down and an up at the same time and point make a tap, with meta state 0.
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The positive button commits the touched colour. Idling the looper runs anything it
        // posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Color.RED, prefs.getInt("clock_color", 0));
        assertEquals(Color.RED, screen.timeSampleText.getCurrentTextColor());

        // The colour switch starts off, so one click turns it on, and the AOD clock must then use
        // the picked red.
        screen.colorSwitch.performClick();
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();
        assertEquals(Color.RED, ((TextView) aod.findViewById(R.id.aod_first_clock)).getCurrentTextColor());
    }

    /**
     * The seek bar defaults to 10. After the checkbox is ticked and the bar is moved to 25, both
     * keys are stored, and the checkbox label ends with " 25%". The key is spelled
     * batteryThesholdCHK as the screen stores it.
     */
    @Test
    public void batteryThresholdBoxAndSeekBarAreStoredWithTheirLabel() {
        BlockBattery screen = Robolectric.buildActivity(BlockBattery.class).setup().get();
        assertEquals(10, screen.batteryThresholdSeekBar.getProgress());
        screen.batteryThresholdCheckBox.performClick();
        screen.batteryThresholdSeekBar.setProgress(25);
        assertTrue(prefs.getBoolean("batteryThesholdCHK", false));
        assertEquals(25, prefs.getInt("batteryThreshold", 0));
        assertTrue(screen.batteryThresholdCheckBox.getText().toString().endsWith(" 25%"));

        // A rebuilt screen must restore the ticked box and 25. Clicking the box again stores
        // false.
        screen = Robolectric.buildActivity(BlockBattery.class).setup().get();
        assertTrue(screen.batteryThresholdCheckBox.isChecked());
        assertEquals(25, screen.batteryThresholdSeekBar.getProgress());
        screen.batteryThresholdCheckBox.performClick();
        assertFalse(prefs.getBoolean("batteryThesholdCHK", true));
    }

    /**
     * Extreme doze is the default radio and the doze status checkbox is visible. One click on each
     * of the three controls stores all three flags as true.
     */
    @Test
    public void batterySaverAndDozeControlsAreStored() {
        BlockBattery screen = Robolectric.buildActivity(BlockBattery.class).setup().get();
        assertTrue(screen.dozeExtremeRadio.isChecked());
        assertEquals(View.VISIBLE, screen.dozeStatusCheckBox.getVisibility());
        screen.batterySaverSwitch.performClick();
        screen.dozeLightRadio.performClick();
        screen.dozeStatusCheckBox.performClick();
        assertTrue(prefs.getBoolean("batterySaver", false));
        assertTrue(prefs.getBoolean("dozeModeLight", false));
        assertTrue(prefs.getBoolean("show_doze_status", false));

        // A rebuilt screen shows all three stored states. Choosing extreme and switching the saver
        // off stores dozeModeLight and batterySaver as false.
        screen = Robolectric.buildActivity(BlockBattery.class).setup().get();
        assertTrue(screen.batterySaverSwitch.isChecked());
        assertTrue(screen.dozeLightRadio.isChecked());
        assertTrue(screen.dozeStatusCheckBox.isChecked());
        screen.dozeExtremeRadio.performClick();
        screen.batterySaverSwitch.performClick();
        assertFalse(prefs.getBoolean("dozeModeLight", true));
        assertFalse(prefs.getBoolean("batterySaver", true));
    }

    /**
     * The style entry opens BatteryViewSettings, which is then built directly to test its own
     * controls.
     */
    @Test
    public void batteryStyleScreenWritesTheBatteryViewKeys() {
        BlockBattery screen = Robolectric.buildActivity(BlockBattery.class).setup().get();
        click(screen, R.string.battery_style);
        assertEquals(BatteryViewSettings.class.getName(), nextStarted());

        BatteryViewSettings style = Robolectric.buildActivity(BatteryViewSettings.class).setup().get();
        // Normal size defaults to 20. After setting normal 30, critical on, critical percentage 20
        // and critical size 90, each value lands under its battery_view key.
        assertEquals(20, style.normalSizeSeekBar.getProgress());
        style.normalSizeSeekBar.setProgress(30);
        style.criticalEnableCheck.performClick();
        style.criticalPercentageSeekBar.setProgress(20);
        style.criticalSizeSeekBar.setProgress(90);
        assertEquals(30, prefs.getInt("battery_view_normal_size", 0));
        assertTrue(prefs.getBoolean("battery_view_critical_enable", false));
        assertEquals(20, prefs.getInt("battery_view_critical_percentage", 0));
        assertEquals(90, prefs.getInt("battery_view_critical_size", 0));
        // With those settings the preview is red at a text size of 60 px, compared within 0.5 px.
        assertEquals(Color.RED, style.previewText.getCurrentTextColor());
        assertEquals(60f, style.previewText.getTextSize(), 0.5f);

        // A rebuilt style screen restores the ticked box and 20%, and its preview text size is
        // then 20 px.
        style = Robolectric.buildActivity(BatteryViewSettings.class).setup().get();
        assertTrue(style.criticalEnableCheck.isChecked());
        assertEquals(20, style.criticalPercentageSeekBar.getProgress());
        assertEquals(20f, style.previewText.getTextSize(), 0.5f);
    }

    /**
     * The check-root entry must start RootCheckerService. The captured intent is then used to
     * build the service and run one start command, with flags 0 and start id 1.
     */
    @Test
    public void rootCheckStoresTheShellsAnswer() throws Exception {
        BlockBattery screen = Robolectric.buildActivity(BlockBattery.class).setup().get();
        click(screen, R.string.check_root);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RootCheckerService.class.getName(), started.getComponent().getClassName());

        RootCheckerService service = Robolectric.buildService(RootCheckerService.class, started).create().startCommand(0, 1).get();
        // Polls wall-clock time in 50 ms steps for up to 20 s until the service has stopped
        // itself. The assertion after the loop fails if that never happens. rootGiven must then be
        // stored as false.
        long until = System.currentTimeMillis() + 20000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(prefs.getBoolean("rootGiven", true));
    }

    /**
     * Without the permission, a click asks for READ_CALENDAR and leaves the control off and
     * unstored. The swipe-down switch uses request code 1 and the upcoming checkbox uses code 2.
     */
    @Test
    public void calendarSwitchesAskForThePermissionAndTurnOnWhenGranted() {
        BlockCalendar screen = Robolectric.buildActivity(BlockCalendar.class).setup().get();
        String[] calendar = {Manifest.permission.READ_CALENDAR};

        screen.swipeDownSwitch.performClick();
        assertFalse(screen.swipeDownSwitch.isChecked());
        assertFalse(prefs.contains("showCalendarSwipeDown"));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0]);

        screen.upcomingCheckBox.performClick();
        assertFalse(screen.upcomingCheckBox.isChecked());
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

        // A denied result for code 2 and an empty result array for code 1 must both leave the
        // controls unchecked.
        screen.onRequestPermissionsResult(2, calendar, new int[]{PackageManager.PERMISSION_DENIED});
        screen.onRequestPermissionsResult(1, calendar, new int[0]);
        assertFalse(screen.upcomingCheckBox.isChecked());
        assertFalse(screen.swipeDownSwitch.isChecked());

        // The permission is granted in the shadow application as well as reported in the results.
        // Granted results for codes 1 and 2 then check both controls and store both keys as true.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        screen.onRequestPermissionsResult(1, calendar, new int[]{PackageManager.PERMISSION_GRANTED});
        screen.onRequestPermissionsResult(2, calendar, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.swipeDownSwitch.isChecked());
        assertTrue(screen.upcomingCheckBox.isChecked());
        assertTrue(prefs.getBoolean("showCalendarSwipeDown", false));
        assertTrue(prefs.getBoolean("show_upcoming_events", false));
    }

    /**
     * With READ_CALENDAR already granted, each control stores at once and no permission request is
     * made, so getLastRequestedPermission stays null.
     */
    @Test
    public void calendarSwitchesWithThePermissionStoreAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        prefs.edit().putBoolean("show_upcoming_events", true).commit();
        BlockCalendar screen = Robolectric.buildActivity(BlockCalendar.class).setup().get();
        // The stored show_upcoming_events true is shown on build. One click turns it off and
        // stores false.
        assertTrue(screen.upcomingCheckBox.isChecked());

        screen.upcomingCheckBox.performClick();
        screen.swipeDownSwitch.performClick();
        assertFalse(prefs.getBoolean("show_upcoming_events", true));
        assertTrue(prefs.getBoolean("showCalendarSwipeDown", false));
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // The date-style entry opens DateViewSettings1.
        click(screen, R.string.date_style_settings);
        assertEquals(DateViewSettings1.class.getName(), nextStarted());
    }

    /**
     * The preview starts with AodUtils.getDailyContent(7). Setting size 30 stores dateview_size 30
     * and sets the preview text size to 30 px.
     */
    @Test
    public void dateSizeAndWeekLinesAreStoredAndPreviewed() {
        DateViewSettings1 screen = Robolectric.buildActivity(DateViewSettings1.class).setup().get();
        String day = AodUtils.getDailyContent(7, app);
        assertEquals(day, screen.dateTextView.getText().toString());

        screen.sizeSeekBar.setProgress(30);
        assertEquals(30, prefs.getInt("dateview_size", 0));
        assertEquals(30f, screen.dateTextView.getTextSize(), 0.5f);

        // Both week lines are appended after the date in a fixed order, content 18 then 19,
        // although the year box is clicked first. Unticking the month box leaves date + "\n" +
        // content 19, so 18 is the week-of-month line and 19 the week-of-year line.
        screen.weekOfYearCheck.performClick();
        screen.weekOfMonthCheck.performClick();
        assertTrue(prefs.getBoolean("week_of_month_chk", false));
        assertTrue(prefs.getBoolean("week_of_year_chk", false));
        assertEquals(day + "\n" + AodUtils.getDailyContent(18, app) + "\n" + AodUtils.getDailyContent(19, app),
                screen.dateTextView.getText().toString());

        screen.weekOfMonthCheck.performClick();
        assertFalse(prefs.getBoolean("week_of_month_chk", true));
        assertEquals(day + "\n" + AodUtils.getDailyContent(19, app), screen.dateTextView.getText().toString());

        // The AOD date view must pick up the stored size of 30 px.
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();
        assertEquals(30f, ((TextView) aod.findViewById(R.id.dateView1)).getTextSize(), 0.5f);
    }

    @Test
    public void dateStyleAndFontDialogsStoreTheChoice() {
        // The style dialog lists 17 entries. Clicking index 2 stores 2 and shows
        // getDailyContent(3), so a list index n maps to content n + 1.
        DateViewSettings1 screen = Robolectric.buildActivity(DateViewSettings1.class).setup().get();
        click(screen, R.string.set_date_style);
        android.app.AlertDialog styles = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(17, styles.getListView().getAdapter().getCount());
        shadowOf(styles).clickOnItem(2);
        assertEquals(2, prefs.getInt("date_style_checked_item", 0));
        assertEquals(AodUtils.getDailyContent(3, app), screen.dateTextView.getText().toString());

        // The font dialog holds 16 rows. Each row previews the chosen style, so row 5 shows
        // content 3.
        click(screen, R.string.set_date_fonts);
        android.app.AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout rows = fonts.findViewById(R.id.ll_dateview_size1);
        assertEquals(16, rows.getChildCount());
        TextView row5 = rows.getChildAt(5).findViewById(R.id.dateView_font_style_tv);
        assertEquals(AodUtils.getDailyContent(3, app), row5.getText().toString());
        // Clicking a row stores its index, applies getFontTypeface(5) to the preview and dismisses
        // the dialog.
        row5.performClick();
        assertEquals(5, prefs.getInt("date_font_checked_item", 0));
        assertEquals(AodUtils.getFontTypeface(5, app), screen.dateTextView.getTypeface());
        assertFalse(fonts.isShowing());

        // A newly built AOD screen shows both stored choices: style content 3 in font 5.
        TextView aodDate = Robolectric.buildActivity(AODBasicActivity.class).setup().get().findViewById(R.id.dateView1);
        assertEquals(AodUtils.getDailyContent(3, app), aodDate.getText().toString());
        assertEquals(AodUtils.getFontTypeface(5, app), aodDate.getTypeface());
    }

    @Test
    public void notificationControlsAreStoredAndShownAgain() {
        // Defaults are grayed icons, small icons, details shown and auto-hide on.
        BlockNotifications screen = Robolectric.buildActivity(BlockNotifications.class).setup().get();
        assertTrue(screen.grayedIconRadio.isChecked());
        assertTrue(screen.smallIconRadio.isChecked());
        assertTrue(screen.showDetailsCheck.isChecked());
        assertTrue(screen.autoHideDetailsCheck.isChecked());

        // One click on each control flips it. Picking the large radio stores radioNotiIconIndex 2.
        // showBorderCheck starts ticked, since one click stores false.
        screen.coloredIconRadio.performClick();
        screen.largeIconRadio.performClick();
        screen.showDetailsCheck.performClick();
        screen.persistNotiCheck.performClick();
        screen.showBadgesCheck.performClick();
        screen.autoShowDetailsCheck.performClick();
        screen.showBorderCheck.performClick();
        screen.autoHideDetailsCheck.performClick();
        assertFalse(prefs.getBoolean("notiIconsGrayed", true));
        assertEquals(2, prefs.getInt("radioNotiIconIndex", 0));
        assertFalse(prefs.getBoolean("showNotiDetails", true));
        assertTrue(prefs.getBoolean("showPersistNoti", false));
        assertTrue(prefs.getBoolean("showBadges", false));
        assertTrue(prefs.getBoolean("auto_show_noti", false));
        assertFalse(prefs.getBoolean("show_noti_border", true));
        assertFalse(prefs.getBoolean("auto_hide_noti_details", true));

        // A rebuilt screen must restore each stored choice.
        screen = Robolectric.buildActivity(BlockNotifications.class).setup().get();
        assertTrue(screen.coloredIconRadio.isChecked());
        assertTrue(screen.largeIconRadio.isChecked());
        assertTrue(screen.persistNotiCheck.isChecked());
        assertTrue(screen.showBadgesCheck.isChecked());
        assertTrue(screen.autoShowDetailsCheck.isChecked());
    }

    @Test
    public void notificationsSwitchIsStoredOnlyWhileTheListenerRuns() {
        // Begins with the listener marked as not running. The toggle then shows a dialog with this
        // title. The positive button opens the notification-listener settings action, which has no
        // component, so the intent is read directly. Nothing is stored yet.
        AODNotifyListener1.serviceRunning = false;
        BlockNotifications screen = Robolectric.buildActivity(BlockNotifications.class).setup().get();
        screen.notificationsToggle.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.main_act_noti_dialog_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(prefs.contains("toggleNotifications"));

        // Turning the toggle off stores false even while the listener is not running. Turning it
        // on again reopens the dialog, and the negative button leaves it unchecked.
        screen.notificationsToggle.setChecked(true);
        screen.notificationsToggle.performClick();
        assertFalse(prefs.getBoolean("toggleNotifications", true));
        screen.notificationsToggle.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.notificationsToggle.isChecked());

        // With the listener running, a click stores true at once and a rebuilt screen shows it.
        // finally resets the static flag, so later tests do not inherit it.
        AODNotifyListener1.serviceRunning = true;
        try {
            screen.notificationsToggle.performClick();
            assertTrue(prefs.getBoolean("toggleNotifications", false));
            screen = Robolectric.buildActivity(BlockNotifications.class).setup().get();
            assertTrue(screen.notificationsToggle.isChecked());
        } finally {
            AODNotifyListener1.serviceRunning = false;
        }
    }

    @Test
    public void edgeLightingStoresItsTimeout() {
        // Edge lighting is on by default, and a click stores false.
        BlockNotifications screen = Robolectric.buildActivity(BlockNotifications.class).setup().get();
        assertTrue(screen.edgeLightCheck.isChecked());
        screen.edgeLightCheck.performClick();
        assertFalse(prefs.getBoolean("edge_lighting_enabled", true));

        // Turning it back on stores true and shows a 10-item timeout list with item 1 preselected.
        // Item 4 stores index 4 and duration 60. Item 9 on the same dialog stores 1800.
        screen.edgeLightCheck.performClick();
        assertTrue(prefs.getBoolean("edge_lighting_enabled", false));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(10, dialog.getListView().getAdapter().getCount());
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(4);
        assertEquals(4, prefs.getInt("edge_light_checked_item", 0));
        assertEquals(60, prefs.getInt("edge_lighting_duration", 0));
        shadowOf(dialog).clickOnItem(9);
        assertEquals(1800, prefs.getInt("edge_lighting_duration", 0));
    }

    /**
     * Checks that NotiAdapter reads the icon prefs at bind time: each check creates and binds a
     * new holder for the single item.
     */
    @Test
    public void iconColourAndSizeChangeTheIconNotiAdapterBinds() {
        BlockNotifications screen = Robolectric.buildActivity(BlockNotifications.class).setup().get();
        NotiInfo item = new NotiInfo();
        item.packageName = "com.chat";
        ColorDrawable appIcon = new ColorDrawable(Color.BLUE);
        // The shadow package manager maps "com.chat" to one blue ColorDrawable, so the coloured
        // path can be checked by identity against it.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.chat", appIcon);
        item.icon = Icon.createWithResource(app, android.R.drawable.ic_dialog_email);
        NotiAdapter adapter = new NotiAdapter(screen, Collections.singletonList(item));

        NotiAdapter.NotiViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(holder, 0);
        // With the defaults, the notification's own resource icon is bound at width 40.
        assertEquals(android.R.drawable.ic_dialog_email, shadowOf(holder.icon.getDrawable()).getCreatedFromResId());
        assertEquals(40, holder.icon.getLayoutParams().width);

        // After choosing coloured and large, the app icon is bound instead, at width 80.
        screen.coloredIconRadio.performClick();
        screen.largeIconRadio.performClick();
        holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(appIcon, holder.icon.getDrawable());
        assertEquals(80, holder.icon.getLayoutParams().width);
    }

    @Test
    public void batteryThresholdHoldsTheAodBackBelowTheLevel() {
        // The battery level is fixed at 50. A 60 threshold is above it, so a screen-off broadcast
        // must start nothing. At 40 the level is above the threshold, and AODActivity starts.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        BlockBattery screen = Robolectric.buildActivity(BlockBattery.class).setup().get();
        screen.batteryThresholdCheckBox.performClick();
        screen.batteryThresholdSeekBar.setProgress(60);
        new ScreenOffBroadcastReciever().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(nextStarted());

        screen.batteryThresholdSeekBar.setProgress(40);
        new ScreenOffBroadcastReciever().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(AODActivity.class.getName(), nextStarted());
    }

    @Test
    public void lowBatteryLookSetOnTheStyleScreenShowsOnTheAod() {
        // The battery level is fixed at 50, below the critical 70, so the AOD must use the
        // critical look: a battery view 180 wide and percentage text of 60 px.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        BatteryViewSettings style = Robolectric.buildActivity(BatteryViewSettings.class).setup().get();
        style.criticalEnableCheck.performClick();
        style.criticalPercentageSeekBar.setProgress(70);
        style.criticalSizeSeekBar.setProgress(90);

        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();
        assertEquals(180, aod.findViewById(R.id.battView1).getLayoutParams().width);
        assertEquals(60f, ((TextView) aod.findViewById(R.id.batteryview_tv_percentage1)).getTextSize(), 0.5f);
    }

    @Test
    public void aBannerLoadedAgainAfterAReturnStaysInItsContainerOnce() {
        // Pauses and resumes once, then reads the screen's private adView field and its listener
        // by reflection. Two onAdLoaded calls must leave the container holding that one banner,
        // not a duplicate.
        ActivityController<BlockBattery> controller = Robolectric.buildActivity(BlockBattery.class).setup();
        controller.pause().resume();
        AdView banner = ReflectionHelpers.getField(controller.get(), "adView");
        AdListener listener = ReflectionHelpers.getField(banner, "listener");
        listener.onAdLoaded();
        listener.onAdLoaded();
        ViewGroup container = controller.get().findViewById(R.id.adView_container);
        assertEquals(1, container.getChildCount());
        assertEquals(banner, container.getChildAt(0));
    }
}
