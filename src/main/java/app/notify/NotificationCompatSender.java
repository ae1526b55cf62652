/*
 * Implements NotificationSender by passing each notification and its id to a
 * NotificationManagerCompat.
 */
package app.notify;

import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationCompatSender implements NotificationSender {
    private final NotificationManagerCompat notificationManager;

    public NotificationCompatSender(NotificationManagerCompat notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public void postNotification(int id, Notification notification) {
        // Posting again with an id already shown replaces the existing notification.
        this.notificationManager.notify(id, notification);
    }
}
