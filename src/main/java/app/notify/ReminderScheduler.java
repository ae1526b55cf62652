/*
 * Sets or clears a wake-up alarm at a task's reminder time. Both calls build the same broadcast
 * PendingIntent to ReminderReceiver, so cancelReminder matches the alarm that scheduleReminder
 * set.
 */
package app.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.Galvivia.aodplusNew.data.model.TaskModel;

/**
 * Sets and clears the alarm that has ReminderReceiver post a task's reminder at its reminder time.
 */
public class ReminderScheduler {
    private final Context context;

    public ReminderScheduler(Context context) {
        this.context = context;
    }

    public void scheduleReminder(TaskModel task) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The reminder time is wall-clock millis; setting an equal PendingIntent again replaces
        // the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, task.getReminderTime(), reminderIntent(task));
    }

    public void cancelReminder(TaskModel task) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(reminderIntent(task));
    }

    private PendingIntent reminderIntent(TaskModel task) {
        Intent intent = new Intent(context, ReminderReceiver.class)
                .putExtra(ReminderReceiver.EXTRA_TASK_ID, task.getId());
        // The request code is the task id narrowed to int, so each task gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        return PendingIntent.getBroadcast(context, (int) task.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
