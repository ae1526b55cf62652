package com.Galvivia.aodplusNew.ui.feature.addedittask;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Shows the date and time pickers of the add / edit screen and hands on the picked moment.
 */
public class DateTimePicker {

    public interface OnPickedListener {
        void onPicked(long millis);
    }

    /** Picks a day; the time of day of {@code initial} is kept. */
    public void pickDate(Context context, long initial, final OnPickedListener listener) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initial);
        new DatePickerDialog(context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            listener.onPicked(calendar.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Picks a time of day on the day of {@code initial}. */
    public void pickTime(Context context, long initial, final OnPickedListener listener) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initial);
        new TimePickerDialog(context, (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            listener.onPicked(calendar.getTimeInMillis());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show();
    }
}
