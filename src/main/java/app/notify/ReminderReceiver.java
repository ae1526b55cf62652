/*
 * Posts a task's reminder when its alarm fires: the task id from the intent is looked up in the
 * repository, and only a task that still exists and is not completed gets a notification built
 * from it.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.Galvivia.aodplusNew.data.TaskRepository;
import com.Galvivia.aodplusNew.data.model.TaskModel;

/**
 * Woken by the reminder alarm (ReminderScheduler): posts the reminder of the task that is still open.
 */
public class ReminderReceiver extends BroadcastReceiver {
    /**
     * The key ReminderScheduler puts the task id under; both sides read this one constant.
     */
    public static final String EXTRA_TASK_ID = "task_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra reads as id 0.
        long id = intent.getLongExtra(EXTRA_TASK_ID, 0);
        TaskModel task = new TaskRepository(context).getTask(id);
        if (task != null && !task.isCompleted()) {
            NotificationSender sender = new NotificationCompatSender(NotificationManagerCompat.from(context));
            // The notification id is the task id narrowed to int, the same number the scheduler
            // uses as its request code.
            sender.postNotification((int) id, new ReminderNotificationFactory(context).createNotification(task));
        }
    }
}
