/*
 * Writes a picked start time into the shared holders and label only; nothing goes to prefs here,
 * so the choice is kept only if the dialog's Save runs applySchedule.
 */
package com.Galvivia.aodplusNew;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Shows the picked start time and stores it in the holders.
 */
class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final StartTimeClickListener clickListener;

    StartTimeSetListener(StartTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        clickListener.timeText.setText(
                hourOfDay + ":" + (minute < 10 ? "0" + minute : minute));
        // Update holders
        clickListener.hourHolder[0] = hourOfDay;
        clickListener.minuteHolder[0] = minute;
    }
}
