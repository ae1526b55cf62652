/*
 * Contract for posting a built Notification under an integer id.
 */
package app.notify;

import android.app.Notification;

public interface NotificationSender {
    void postNotification(int id, Notification notification);
}
