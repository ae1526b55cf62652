/*
 * Builds task reminder notifications on the "channel_reminders" channel. The constructor registers
 * that channel before any notification is built, because from API 26 on a notification posted to a
 * missing channel is not shown. createNotification turns a TaskModel into a notification with the
 * task title, a priority line and a tap action that opens the tasks screen.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.Galvivia.aodplusNew.R;
import com.Galvivia.aodplusNew.data.model.TaskModel;
import com.Galvivia.aodplusNew.ui.feature.tasks.TasksActivity;

import util.PriorityLabels;

public final class ReminderNotificationFactory implements NotificationFactory {
    private final Context context;

    public ReminderNotificationFactory(Context context) {
        this.context = context;
        // Must run before createNotification is used so that the channel exists.
        createReminderChannel();
    }

    // Notification channels only exist from API 26 on
    private void createReminderChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Skips creation when the channel already exists, so building this factory again does
            // no further channel work.
            if (notificationManager != null && notificationManager.getNotificationChannel("channel_reminders") == null) {
                String name = context.getString(R.string.notification_channel_name_reminders);
                String description = context.getString(R.string.notification_channel_description_reminders);
                NotificationChannel notificationChannel = new NotificationChannel("channel_reminders", name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(description);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public Notification createNotification(TaskModel taskModel) {
        Intent intent = TasksActivity.createIntent(context);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous PendingIntent for this
        // intent and creates a new one on each call. An explicit mutability flag such as
        // FLAG_IMMUTABLE is required from API 31 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The body is "Priority: " followed by the label PriorityLabels returns for the task's
        // priority, then a newline.
        String bigText = "Priority: " + PriorityLabels.getLabel(context, taskModel.getPriority()) + "\n";
        // Every reminder is marked as a group summary in the same group, and auto-cancel removes
        // it when tapped. PRIORITY_MAX matters only below API 26, where channels do not set
        // importance.
        return new NotificationCompat.Builder(context, "channel_reminders").setSmallIcon(R.drawable.notification_vector_alarm).setContentTitle(taskModel.getTitle()).setStyle(new NotificationCompat.BigTextStyle().bigText(bigText)).setAutoCancel(true).setColor(ContextCompat.getColor(context, R.color.all_primary)).setGroup("group_key_task_reminders").setGroupSummary(true).setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_MAX).build();
    }
}
