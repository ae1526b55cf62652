/*
 * Contract for turning a TaskModel into a Notification ready to post.
 */
package app.notify;

import android.app.Notification;

import com.Galvivia.aodplusNew.data.model.TaskModel;

public interface NotificationFactory {
    Notification createNotification(TaskModel taskModel);
}
