/*
 * Stores a picked stop time in the holders and label only; applySchedule saves it on Save, and a
 * stop that falls before the start moves to the next day there.
 */
package com.Galvivia.aodplusNew;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Shows the picked stop time and stores it in the holders.
 */
class StopTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final StopTimeClickListener clickListener;

    StopTimeSetListener(StopTimeClickListener clickListener) {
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
