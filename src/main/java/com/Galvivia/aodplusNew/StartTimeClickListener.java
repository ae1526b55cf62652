/*
 * Click handler for the start-time row of the schedule dialog: it opens a 24-hour TimePickerDialog
 * preset from the saved start prefs and hands the result to a StartTimeSetListener, which writes
 * the holders that applySchedule later reads.
 */
package com.Galvivia.aodplusNew;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Opens a time picker for the schedule start time.
 */
class StartTimeClickListener implements View.OnClickListener {
    final BlockServiceActivity activity;
    final TextView timeText;
    final int[] hourHolder;
    final int[] minuteHolder;

    StartTimeClickListener(BlockServiceActivity activity, TextView timeText, int[] hourHolder, int[] minuteHolder) {
        this.activity = activity;
        this.timeText = timeText;
        this.hourHolder = hourHolder;
        this.minuteHolder = minuteHolder;
    }

    @Override
    public void onClick(View v) {
        // The set listener reaches the label and holders through this object.
        StartTimeSetListener timeSetListener = new StartTimeSetListener(this);
        TimePickerDialog tpd = new TimePickerDialog(
                v.getContext(),
                android.R.style.Theme_Material_Dialog_NoActionBar, // themed dialog
                timeSetListener,
                activity.prefs.getInt("schStartHour", 0),
                activity.prefs.getInt("schStartMin", 0),
                true);
        tpd.show();
    }
}
