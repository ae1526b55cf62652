/*
 * Mutable record of one notification as the list shows it: source package, text, time, icons,
 * intents, actions, count, tag and ids, plus dismissed and highlighted flags.
 */
package com.Galvivia.aodplusNew;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.widget.RemoteViews;

public class NotiInfo {
    String packageName;
    String text;
    long timestamp;
    boolean dismissed = false;
    boolean highlighted = false;
    Icon icon;
    PendingIntent contentIntent;
    Notification.Action[] actions;
    int count;
    String tag;
    int groupId;
    int notificationId;
    String subText;
    Icon largeIcon;
    Bundle extras;
    RemoteViews contentView;
}
