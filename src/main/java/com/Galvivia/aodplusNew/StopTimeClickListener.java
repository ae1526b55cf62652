/*
 * Click handler for the stop-time row: it opens a 24-hour TimePickerDialog preset from schStopHour
 * and schStopMin and passes the result through a StopTimeSetListener into the holders
 * openScheduleDialog created.
 */
package com.Galvivia.aodplusNew;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Opens a time picker for the schedule stop time.
 */
class StopTimeClickListener implements View.OnClickListener {
    final BlockServiceActivity activity;
    final TextView timeText;
    final int[] hourHolder;
    final int[] minuteHolder;

    StopTimeClickListener(BlockServiceActivity activity, TextView timeText, int[] hourHolder, int[] minuteHolder) {
        this.activity = activity;
        this.timeText = timeText;
        this.hourHolder = hourHolder;
        this.minuteHolder = minuteHolder;
    }

    @Override
    public void onClick(View v) {
        // The set listener reads the label and holders from this object.
        StopTimeSetListener timeSetListener = new StopTimeSetListener(this);
        TimePickerDialog tpd = new TimePickerDialog(
                v.getContext(),
                android.R.style.Theme_Material_Dialog_NoActionBar, // themed dialog
                timeSetListener,
                activity.prefs.getInt("schStopHour", 0),
                activity.prefs.getInt("schStopMin", 0),
                true);
        tpd.show();
    }
}
