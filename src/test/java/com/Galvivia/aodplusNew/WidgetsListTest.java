/*
 * Robolectric tests for WidgetsList, the screen of clock style tiles. Tapping a tile stores the
 * analogDigital style and moves the selected background onto that tile, and an AODBasicActivity
 * built afterwards shows the matching clock. setUp stores AOD mode 0, turns ads off and fixes the
 * battery at 64, so any test can build the AOD. The remaining tests cover the weather gate on
 * style 10, the buttons that open other screens, and lifecycle effects: the second hand flag while
 * the screen is open, and the handlers that tick the previews.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** W: the clock and widget screen, its style tiles, previews and the settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsListTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // flavor is static and outlives a test, so it is reset here for every test.
        MainActivity.flavor = "unknown";
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        prefs.edit().putInt("aod_mode", 0).commit();
        AodUtils.adsAllowed = false;
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
    }

    private static int backgroundOf(View tile) {
        // Selection is checked by the drawable resource the tile's background came from:
        // rounded_corners2_1 marks the chosen tile and rounded_corners2 the others.
        return shadowOf(tile.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tileTapSelectsTheStyleAndTheAodShowsThatClock() {
        WidgetsList list = Robolectric.buildActivity(WidgetsList.class).setup().get();
        // With no style stored, tile 1 starts out selected.
        assertEquals(R.drawable.rounded_corners2_1, backgroundOf(list.findViewById(R.id.clock_ll_1)));
        list.findViewById(R.id.clock_ll_9).performClick();
        assertEquals(9, prefs.getInt("analogDigital", 1));
        assertEquals(R.drawable.rounded_corners2_1, backgroundOf(list.findViewById(R.id.clock_ll_9)));
        assertEquals(R.drawable.rounded_corners2, backgroundOf(list.findViewById(R.id.clock_ll_1)));

        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();
        // Style 9 is expected to give the AOD a photo clock view.
        assertNotNull(aod.findViewById(R.id.photoClockAOD));
    }

    @Test
    public void calendarTouchSelectsStyleTwelve() {
        WidgetsList list = Robolectric.buildActivity(WidgetsList.class).setup().get();
        View calendar = list.findViewById(R.id.widget_list_calendar_view);
        // A single ACTION_DOWN at (10, 10) is enough; the touch must also be consumed, so
        // dispatchTouchEvent returns true.
        assertTrue(calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(12, prefs.getInt("analogDigital", 1));
        assertEquals(R.drawable.rounded_corners2_1, backgroundOf(list.findViewById(R.id.clock_ll_12)));
    }

    @Test
    public void weatherClockNeedsWeatherOn() {
        WidgetsList list = Robolectric.buildActivity(WidgetsList.class).setup().get();
        list.findViewById(R.id.clock_ll_10).performClick();
        // While weatherEnable is unset, the tap is refused: the style stays 1 and a dialog is
        // shown instead.
        assertEquals(1, prefs.getInt("analogDigital", 1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button is expected to open WeatherActivity.
        assertEquals(WeatherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        prefs.edit().putBoolean("weatherEnable", true).commit();
        list.findViewById(R.id.clock_ll_10).performClick();
        assertEquals(10, prefs.getInt("analogDigital", 1));
    }

    @Test
    public void secondHandIsForcedOnWhileOpenAndRestoredOnPause() {
        ActivityController<WidgetsList> controller = Robolectric.buildActivity(WidgetsList.class).setup();
        // Nothing stored this flag before, yet it is true while the screen is open.
        assertTrue(prefs.getBoolean("showSecondHand", false));
        controller.pause();
        // After pause the flag reads false, which matches its absent state before the screen
        // opened.
        assertFalse(prefs.getBoolean("showSecondHand", true));
    }

    @Test
    public void wordClockPreviewShowsTheCurrentMinute() throws InterruptedException {
        // both screens are built within one clock minute
        while (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(500);
        WidgetsList list = Robolectric.buildActivity(WidgetsList.class).setup().get();
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // The AOD is built with style 3 so that its textClockMin view exists to compare against.
        prefs.edit().putInt("analogDigital", 3).commit();
        AODBasicActivity aod = Robolectric.buildActivity(AODBasicActivity.class).setup().get();
        assertEquals(minute, Calendar.getInstance().get(Calendar.MINUTE));
        assertEquals(((TextView) aod.findViewById(R.id.textClockMin)).getText().toString(),
                ((TextView) list.findViewById(R.id.textClockMin1)).getText().toString());
    }

    @Test
    public void settingsButtonsOpenTheirScreens() {
        WidgetsList list = Robolectric.buildActivity(WidgetsList.class).setup().get();
        // Each call starts one activity; getNextStartedActivity takes them off the queue in start
        // order, so the three checks pair up with the three calls.
        list.digitalSettings(null);
        assertEquals(TimeViewSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.photoClockSettings(null);
        assertEquals(PhotoClockSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.weatherClockSettings(null);
        assertEquals(WeatherClockSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoPreviewCyclesItsPicturesEverySecond() {
        Robolectric.buildActivity(WidgetsList.class).setup();
        // photoIndex is static, so the test takes its value after setup instead of assuming a
        // start value.
        int first = WidgetsList.photoIndex;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each second of looper time is expected to advance the index once, wrapping at 8; for
        // example, a first value of 7 would give 0, then 1.
        assertEquals((first + 1) % 8, WidgetsList.photoIndex);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals((first + 2) % 8, WidgetsList.photoIndex);
    }

    @Test
    public void clockPreviewsTickAgainAfterAReturnAndStopWhenClosed() {
        ActivityController<WidgetsList> controller = Robolectric.buildActivity(WidgetsList.class).setup();
        WidgetsList list = controller.get();
        controller.pause().resume();
        // After a pause and resume, the clock task must be posted again on aodHandler.
        assertTrue(list.aodHandler.hasCallbacks(list.aodClockTask));

        controller.pause().stop().destroy();
        // the minute refresh is a posted callback, a message with what 0
        assertFalse(list.minuteHandler.hasMessages(0));
    }
}
