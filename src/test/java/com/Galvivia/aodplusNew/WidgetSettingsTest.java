/*
 * Robolectric tests that drive the clock, message, S7, photo clock and weather clock settings
 * activities, then check what they stored in the "my_pref" preferences and what a newly built
 * AODBasicActivity shows from them. fontRow and chooseItem act on whichever dialog was shown last,
 * so each must follow the call that opens that dialog. pickColour works the same way for the
 * colour wheel dialog. openAod writes the AOD mode and clock style before it builds the AOD, so it
 * has to come after the settings under test have been written.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

/** W: the clock, message and S7 settings screens write the keys the AOD reads. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // flavor is static, so it keeps its value between tests in one JVM; setting it here gives
        // every test the same starting value.
        MainActivity.flavor = "unknown";
        // The activities are expected to use this same file name, since every assertion reads
        // their writes back from it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }

    /** The font dialog's rows, as the settings screens fill ll_dateview_size1. */
    private static TextView fontRow(int index) {
        // getLatestDialog returns the most recently shown dialog. An index past the last row makes
        // getChildAt return null, and the cast then fails with a NullPointerException.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.ll_dateview_size1);
        return ((LinearLayout) rows.getChildAt(index)).findViewById(R.id.dateView_font_style_tv);
    }

    private static void chooseItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position and id are both passed as which, with no row view, as if the row at that
        // position were tapped.
        dialog.getListView().performItemClick(null, which, which);
    }

    @Test
    public void timeSettingsWriteSizeFontAndStyle() {
        // setup() runs the activity through create, start and resume, so its listeners are
        // attached before any control is changed.
        TimeViewSettings activity = Robolectric.buildActivity(TimeViewSettings.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.act_time_settings_seekbar)).setProgress(55);
        // setProgress calls the seek bar listener synchronously; a value written with apply is
        // already in memory, so it can be read back at once.
        assertEquals(55, prefs.getInt("timeview_size", 0));

        // The click handler is called directly with a null view; it opens the font dialog that
        // fontRow reads.
        activity.setTimeFonts(null);
        fontRow(15).performClick();
        assertEquals(15, prefs.getInt("time_font_checked_item", 0));

        activity.setTimeStyle(activity.findViewById(R.id.timeViewSizeSettingsTV));
        chooseItem(0);
        // The default is 4, not 0, so a missing key fails the check instead of passing by
        // accident.
        assertEquals(0, prefs.getInt("time_style_checked_item", 4));
        // After item 0 is picked, the preview must match getTimeContent called with 1, which ties
        // list position 0 to that argument.
        assertEquals(AodUtils.getTimeContent(1, activity), ((TextView) activity.findViewById(R.id.timeViewSizeSettingsTV)).getText().toString());
    }

    @Test
    public void messageSettingsWriteTextSizeAndFont() {
        // ticking BlockServiceActivity's message box opens this screen
        prefs.edit().putBoolean("show_message", true).commit();
        MessageSettings activity = Robolectric.buildActivity(MessageSettings.class).setup().get();
        ((EditText) activity.findViewById(R.id.msgEDT)).setText("Back at six");
        assertEquals("Back at six", prefs.getString("show_message_text", ""));
        ((SeekBar) activity.findViewById(R.id.act_message_settings_seekbar)).setProgress(33);
        assertEquals(33, prefs.getInt("messageview_size", 0));

        activity.setMessageFonts(null);
        // Row 0 of the font dialog shows the typed message, not fixed sample text.
        assertEquals("Back at six", fontRow(0).getText().toString());
        fontRow(9).performClick();
        assertEquals(9, prefs.getInt("message_font_checked_item", 0));
        TextView aodMessage = openAod(1).findViewById(R.id.messageViewTV);
        assertEquals("Back at six", aodMessage.getText().toString());
        // The AOD text size is in pixels: stored sp times scaledDensity. For example, 33 sp at a
        // scaledDensity of 2.0 gives 66 px, within 0.01.
        assertEquals(33 * activity.getResources().getDisplayMetrics().scaledDensity, aodMessage.getTextSize(), 0.01);
    }

    @Test
    public void aodShowsTheDefaultMessageUntilOneIsSet() {
        prefs.edit().putBoolean("show_message", true).commit();
        // No show_message_text is stored here, so the AOD must fall back to its default text.
        assertEquals("A message to the world", ((TextView) openAod(1).findViewById(R.id.messageViewTV)).getText().toString());
    }

    @Test
    public void s7ColoursGoToTheirOwnHands() {
        S7ClockSettings activity = Robolectric.buildActivity(S7ClockSettings.class).setup().get();
        activity.setMinuteColor(null);
        // The colour dialog is added as a fragment, and the transaction only runs once the main
        // looper is idled; before that, findFragmentByTag would return null.
        ShadowLooper.idleMainLooper();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        // onColorChanged sets the chosen colour without any touch on the picker; the positive
        // button then confirms it.
        picker.onColorChanged(0xFF00C853);
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0xFF00C853, prefs.getInt("s7_clock_color_minute", 0));
        // Only the minute hand's key may be written; the hour key must stay absent.
        assertTrue(!prefs.contains("s7_clock_color_hour"));
        assertEquals(0xFF00C853, ((TextView) activity.findViewById(R.id.clock_s7_min_widgets)).getCurrentTextColor());
        // Style 4 is the S7 clock on the AOD, so it must show the stored minute colour too.
        assertEquals(0xFF00C853, ((TextView) openAod(4).findViewById(R.id.clock_s7_min)).getCurrentTextColor());
    }

    @Test
    public void s7StyleTurnsThePreview() {
        S7ClockSettings activity = Robolectric.buildActivity(S7ClockSettings.class).setup().get();
        activity.setTimeStyle(null);
        chooseItem(1);
        assertEquals(1, prefs.getInt("s7_time_style_checked_item", 0));
        // Picking item 1 is expected to lay the preview out horizontally.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) activity.findViewById(R.id.s7_ll_preview)).getOrientation());
    }

    /** Touches the QuadFlask wheel of the open colour dialog off centre and presses OK; returns the colour touched. */
    private static int pickColour() {
        // The dialog is shown through posted work, so the looper is idled before it is fetched.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // The touch point is 0.3 of the width right of centre and 0.2 of the height above it. With
        // the stub wheel at 280 px, density 10 and step 14, the distance is about 101 px, which
        // lands on ring 7; a touch at the centre would pick white.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.8f, wheel.getHeight() * 0.3f, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, wheel.getWidth() * 0.8f, wheel.getHeight() * 0.3f, 0));
        int colour = wheel.getSelectedColor();
        // Proves the touch changed the selection away from the wheel's initial white.
        assertNotEquals(Color.WHITE, colour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks posted by the OK button, so the colour is stored before the caller
        // reads it.
        ShadowLooper.idleMainLooper();
        return colour;
    }

    /**
     * Depth-first search in pre-order that checks the root first; it returns the first match, or
     * null if no view of that type exists.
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

    private AODBasicActivity openAod(int style) {
        // commit writes synchronously, so the activity built below reads the mode and style when
        // it is created.
        prefs.edit().putInt("aod_mode", 0).putInt("analogDigital", style).commit();
        AodUtils.adsAllowed = false;
        // Battery capacity is fixed at 64 so the AOD has a battery value to read.
        shadowOf((BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        return Robolectric.buildActivity(AODBasicActivity.class).setup().get();
    }

    @Test
    public void clockScreenWritesHourFormatAndSecondHandAndOpensTheStyles() {
        BlockTimenWidgets activity = Robolectric.buildActivity(BlockTimenWidgets.class).setup().get();
        activity.findViewById(R.id.show24hour).performClick();
        activity.findViewById(R.id.showSecondHand).performClick();
        assertTrue(prefs.getBoolean("show24Hour", false));
        assertTrue(prefs.getBoolean("showSecondHand", false));

        // The view argument is only needed as a click target; the expected result is that
        // WidgetsList is started.
        activity.openWidgetList1(activity.findViewById(R.id.show24hour));
        ShadowLooper.idleMainLooper();
        assertEquals(WidgetsList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoClockSettingsReachThePhotoClockOnTheAod() {
        PhotoClockSettings activity = Robolectric.buildActivity(PhotoClockSettings.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.photo_clock_sise_seekbar)).setProgress(120);
        activity.findViewById(R.id.photoClockShowNumbers).performClick();
        activity.photoClock_set_Hour_color(null);
        int colour = pickColour();
        assertEquals(colour, prefs.getInt("photo_clock_hour_color", 0));
        assertTrue(prefs.getBoolean("photo_clock_show_numbers", false));

        AODBasicActivity aod = openAod(9);
        PhotoClock clock = aod.findViewById(R.id.photoClockAOD);
        // A progress of 120 is expected to give a layout height of 240 on the AOD photo clock.
        assertEquals(240, clock.getLayoutParams().height);
        // hourColor and showNumbers are private, so they are read by reflection.
        assertEquals(colour, (int) ReflectionHelpers.getField(clock, "hourColor"));
        assertTrue((boolean) ReflectionHelpers.getField(clock, "showNumbers"));
    }

    @Test
    public void weatherClockTextColourIsOneValueForPreviewAndAod() {
        WeatherClockSettings activity = Robolectric.buildActivity(WeatherClockSettings.class).setup().get();
        activity.weatherClock_set_text_color(null);
        int colour = pickColour();
        activity.findViewById(R.id.weatherClockShowNumbers).performClick();
        assertTrue(prefs.getBoolean("weather_clock_show_numbers", false));

        // A second, fresh activity proves the colour is loaded back from preferences, not just
        // kept in the first instance.
        WeatherClockSettings again = Robolectric.buildActivity(WeatherClockSettings.class).setup().get();
        assertEquals(colour, (int) ReflectionHelpers.getField(again.findViewById(R.id.weather_clock_widget_settings), "textColor"));
        // Style 10 needs weatherEnable, as the tile test in WidgetsListTest shows, so it is set
        // before the AOD is built.
        prefs.edit().putBoolean("weatherEnable", true).commit();
        WeatherClockView aodClock = openAod(10).findViewById(R.id.weatherClockAOD);
        assertEquals(colour, (int) ReflectionHelpers.getField(aodClock, "textColor"));
    }

    @Test
    public void timeSettingsReachTheAodTextClock() {
        TimeViewSettings activity = Robolectric.buildActivity(TimeViewSettings.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.act_time_settings_seekbar)).setProgress(44);
        activity.setTimeStyle(activity.findViewById(R.id.timeViewSizeSettingsTV));
        chooseItem(0);
        TextView aodTime = openAod(1).findViewById(R.id.aod_first_clock);
        assertEquals(AodUtils.getTimeContent(1, activity), aodTime.getText().toString());
        // Text size in pixels is 44 sp times scaledDensity, as in the message test.
        assertEquals(44 * activity.getResources().getDisplayMetrics().scaledDensity, aodTime.getTextSize(), 0.01);
    }
}
