package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** W: the clock, message and S7 settings screens write the keys the AOD reads. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        MainActivity.flavor = "unknown";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }

    /** The font dialog's rows, as the settings screens fill ll_dateview_size1. */
    private static TextView fontRow(int index) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.ll_dateview_size1);
        return ((LinearLayout) rows.getChildAt(index)).findViewById(R.id.dateView_font_style_tv);
    }

    private static void chooseItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
    }

    @Test
    public void timeSettingsWriteSizeFontAndStyle() {
        TimeViewSettings activity = Robolectric.buildActivity(TimeViewSettings.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.act_time_settings_seekbar)).setProgress(55);
        assertEquals(55, prefs.getInt("timeview_size", 0));

        activity.setTimeFonts(null);
        fontRow(15).performClick();
        assertEquals(15, prefs.getInt("time_font_checked_item", 0));

        activity.setTimeStyle(activity.findViewById(R.id.timeViewSizeSettingsTV));
        chooseItem(0);
        assertEquals(0, prefs.getInt("time_style_checked_item", 4));
        assertEquals(AodUtils.getTimeContent(1, activity), ((TextView) activity.findViewById(R.id.timeViewSizeSettingsTV)).getText().toString());
    }

    @Test
    public void messageSettingsWriteTextSizeAndFont() {
        MessageSettings activity = Robolectric.buildActivity(MessageSettings.class).setup().get();
        ((EditText) activity.findViewById(R.id.msgEDT)).setText("Back at six");
        assertEquals("Back at six", prefs.getString("show_message_text", ""));
        ((SeekBar) activity.findViewById(R.id.act_message_settings_seekbar)).setProgress(33);
        assertEquals(33, prefs.getInt("messageview_size", 0));

        activity.setMessageFonts(null);
        assertEquals("Back at six", fontRow(0).getText().toString());
        fontRow(9).performClick();
        assertEquals(9, prefs.getInt("message_font_checked_item", 0));
    }

    @Test
    public void s7ColoursGoToTheirOwnHands() {
        S7ClockSettings activity = Robolectric.buildActivity(S7ClockSettings.class).setup().get();
        activity.setMinuteColor(null);
        ShadowLooper.idleMainLooper();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        picker.onColorChanged(0xFF00C853);
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0xFF00C853, prefs.getInt("s7_clock_color_minute", 0));
        assertTrue(!prefs.contains("s7_clock_color_hour"));
        assertEquals(0xFF00C853, ((TextView) activity.findViewById(R.id.clock_s7_min_widgets)).getCurrentTextColor());
    }

    @Test
    public void s7StyleTurnsThePreview() {
        S7ClockSettings activity = Robolectric.buildActivity(S7ClockSettings.class).setup().get();
        activity.setTimeStyle(null);
        chooseItem(1);
        assertEquals(1, prefs.getInt("s7_time_style_checked_item", 0));
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) activity.findViewById(R.id.s7_ll_preview)).getOrientation());
    }
}
