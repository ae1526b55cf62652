package util;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * The date and time texts of the add / edit screen, in the device's formats.
 */
public class TaskDateFormatter {
    private final Context context;

    public TaskDateFormatter(Context context) {
        this.context = context;
    }

    public String formatDate(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(millis));
    }

    public String formatTime(long millis) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(millis));
    }
}
