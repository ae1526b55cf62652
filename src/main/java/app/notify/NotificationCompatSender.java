package app.notify;

import android.app.Notification;

import androidx.core.app.n_2;

/**
 * Forwards every post, id included, unchanged to the injected manager.
 */
public final class NotificationCompatSender implements NotificationSender {
    private final n_2 notificationManager;

    public NotificationCompatSender(n_2 notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override // app.notify.NotificationSender
    public void postNotification(int i, Notification notification) {
        this.notificationManager.d(i, notification);
    }
}
