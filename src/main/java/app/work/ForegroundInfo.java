package app.work;

import android.app.Notification;

/**
 *  A data class that holds notification, notification id and the foreground service type.
 *
 *  @see ForegroundUpdater
 */
public final class ForegroundInfo {

    private final int notificationId;
    private final Notification notification;
    private final int foregroundServiceType;

    public ForegroundInfo(int notificationId, Notification notification) {
        // Delegates with a foreground service type of 0, the value used when no type is given.
        this(notificationId, notification, 0);
    }
    /**
     * @param notificationId The id of the foreground notification
     * @param notification The foreground {@link Notification}
     * @param foregroundServiceType A foreground Service type.
     *                              When it is not explicitly set its value defaults to 0.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    /**
     *
     * @return the type of foreground service.
     */
    public int getForegroundServiceType() {
        return foregroundServiceType;
    }

    /**
     *
     * @return the foreground {@link Notification}.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     *
     * @return the Id of the foreground notification.
     */
    public int getNotificationId() {
        return notificationId;
    }


    /**
     * @return {@code true} if notificationId, foregroundServiceType and Notification are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        if (notificationId != that.notificationId) return false;
        if (foregroundServiceType != that.foregroundServiceType) return false;
        // This calls equals on this instance's notification, so it must be non-null here.
        return notification.equals(that.notification);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields that equals compares, so equal objects hash equally. Each
        // step multiplies the running value by 31 before adding the next field.
        int result = notificationId;
        result = 31 * result + foregroundServiceType;
        result = 31 * result + notification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + notificationId
                + ", mForegroundServiceType=" + foregroundServiceType
                + ", mNotification=" + notification
                + '}';
    }
}
