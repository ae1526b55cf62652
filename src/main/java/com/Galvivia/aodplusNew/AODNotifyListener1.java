/*
 * Listens for notifications and mirrors the active ones into per-icon lists shown by AODActivity
 * and AODBasicActivity, and acts on broadcast commands sent to its inner receiver. onCreate opens
 * the database, loads the "my_pref" preferences and registers ActionReceiver. onBind and onDestroy
 * record whether the listener is connected, both in serviceRunning and in the toggleNotifications
 * preference. A posted notification adds one NotiInfo per new small-icon id from packages not on
 * the blacklist, tracked in the static postedIconIds, to the list that aod_mode selects. A removal
 * rebuilds those lists through the receiver, which also cancels notifications and gathers one
 * icon's notifications for showNotificationDetails.
 */
package com.Galvivia.aodplusNew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.util.ArraySet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AODNotifyListener1 extends NotificationListenerService {

    private ActionReceiver receiver;
    public static boolean serviceRunning;
    public static String lastPackageName;
    /**
     * Snapshot of the active notifications, replaced by the receiver's "delete" and
     * "getActiveNotifications" actions.
     */
    StatusBarNotification[] activeNotifications;
    List<NotiInfo> notificationItems = new ArrayList<>();
    AODActivity activity;
    String logTag = "NotilightService";
    /**
     * Icon ids that already have a list entry; it keeps the lists to one entry per icon and is
     * rebuilt from scratch by the "getActiveNotifications" action.
     */
    public static List<Integer> postedIconIds = new ArrayList<>();
    /**
     * The "delete" action cancels every active notification whose icon id equals this value.
     */
    public static int selectedIconId = 0;
    /**
     * Icon id of the most recent clearable notification, or 0 when the latest posted one cannot be
     * cleared.
     */
    public static int currentIconId = 0;
    /**
     * Package names to skip; it starts empty and is reloaded from the "blacklist" preference on
     * each broadcast, so onNotificationPosted uses whatever the last broadcast loaded.
     */
    static Set<String> blacklist = new ArraySet<>();
    public static List<NotiInfo> iconDetails = new ArrayList<>();
    static String selectedKey = null;
    Drawable defaultIcon = null;
    SQLiteDatabase database;
    DatabaseHelper dbHelper;
    SharedPreferences prefs ;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(logTag, "onBind Called");
        serviceRunning = true;
        // commit writes synchronously, so the flag is stored before the bind returns; prefs is
        // already set because the system runs onCreate before onBind.
        prefs.edit().putBoolean("toggleNotifications", true).commit();
        Intent register = new Intent (getApplicationContext(),
                RegisterService.class);
        // RegisterService is started again on every bind.
        startService(register);
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "onCreate Called");
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getDatabase();
        activity = new AODActivity();
        // prefs must be loaded here, before any callback or the receiver reads it.
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);

        receiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("getActiveNotifications");
        intentFilter.addAction("delete");
        intentFilter.addAction("showNotiDetails");
        intentFilter.addAction("delete_single_noti");
        intentFilter.addAction("clear_all_noti");
        // On Android 13 and later the receiver is registered as not exported, which limits which
        // senders can deliver these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }



   @Override
    public void onDestroy() {
       super.onDestroy();
       Log.e("destroy","called");
       serviceRunning=false;
       prefs.edit().putBoolean("toggleNotifications", false).commit();
       // Pairs with the registration in onCreate; the database helper opened there is closed too.
       unregisterReceiver(receiver);
       dbHelper.close();
    }
     
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only clearable notifications update currentIconId and can open the details or launch the
        // activity.
        if (sbn.isClearable()) {
            currentIconId = sbn.getNotification().icon;
            // The broadcast goes to ActionReceiver below, which collects the notifications sharing
            // this icon id.
            if (prefs.getBoolean("auto_show_noti", false)) {
                Intent showDetails = new Intent("showNotiDetails")
                        .putExtra("requested_IconId_for_noti_details", currentIconId);
                sendBroadcast(showDetails);
            }
            lastPackageName = sbn.getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Launches only when enableAOD and on_new_noti_receive_enabled are both on and the
            // screen is not interactive; with "schedule" on, in_schedule must also be true. For
            // example, schedule off with the screen off launches, while schedule on with
            // in_schedule false does not.
            if (prefs.getBoolean("enableAOD", false) &&
                    prefs.getBoolean("on_new_noti_receive_enabled", false) &&
                    ((!prefs.getBoolean("schedule", false) && !pm.isInteractive()) ||
                            (prefs.getBoolean("schedule", false) &&
                                    prefs.getBoolean("in_schedule", false) && !pm.isInteractive()))) {
                Intent AODIntent = new Intent(getApplicationContext(), AODActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context such as this service.
                AODIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(AODIntent);
            }
        }
        else {
            currentIconId = 0;
        }

        NotiInfo item = new NotiInfo();


        // Edge lighting defaults to on, and only clearable notifications trigger it.
        if (prefs.getBoolean("edge_lighting_enabled", true) && sbn.isClearable())
            sendBroadcast(new Intent("edge_lighting"));

        // For an icon already listed, only the badge counts are refreshed; any exception, such as
        // a null notificationStore, is ignored.
        if (postedIconIds.contains(sbn.getNotification().icon)) {
            countBadges(getActiveNotifications());
            try {
                AODActivity.notificationStore.notifyDataSetChanged();
            } catch (Exception e) { }
        }

    // New icon ids only. With showPersistNoti on, ongoing notifications are listed too; otherwise
    // only clearable ones are.
    if (!postedIconIds.contains(sbn.getNotification().icon)) {

            if (prefs.getBoolean("showPersistNoti", false)) {
                if (!blacklist.contains(sbn.getPackageName())) {
                    postedIconIds.add(sbn.getNotification().icon);
                    item.icon = sbn.getNotification().getSmallIcon();
                    item.notificationId = sbn.getNotification().icon;
                    item.packageName = sbn.getPackageName();
                    getApplicationContext().getPackageManager();
                    try {
                        // aod_mode defaults to 1: 0 fills the basic list and 1 the advanced list.
                        // Any other value adds nothing, yet the icon id stays recorded in
                        // postedIconIds.
                        if (prefs.getInt("aod_mode" , 1) == 0 ) {
                            AODBasicActivity.items.add(item);
                            AODBasicActivity.adapter.notifyDataSetChanged();
                        } else if (prefs.getInt("aod_mode" , 1) == 1 ){
                            AODActivity.shortcutItems.add(item);
                            AODActivity.notificationStore.notifyDataSetChanged();
                        }

                    } catch (Exception e) { }
                }
            } else if (sbn.isClearable()) {

                try {
                    // category may be null; the resulting exception is caught, so the item just
                    // stays unhighlighted. A "call" notification can also broadcast
                    // missCallReminder.
                    if (sbn.getNotification().category.equals("call")) {
                        if (prefs.getBoolean("missCallReminder", false)) {
                            Intent missCallIntent = new Intent("missCallReminder");
                            getApplicationContext().sendBroadcast(missCallIntent);
                        }
                        item.highlighted = true;
                    }
                }catch (Exception e){}


                if (!blacklist.contains(sbn.getPackageName())) {
                    postedIconIds.add(sbn.getNotification().icon);
                    item.icon = sbn.getNotification().getSmallIcon();
                    item.notificationId = sbn.getNotification().icon;
                    item.packageName = sbn.getPackageName();
                    getApplicationContext().getPackageManager();
                    try {
                        if (prefs.getInt("aod_mode" , 1) == 0 ) {
                            AODBasicActivity.items.add(item);
                            AODBasicActivity.adapter.notifyDataSetChanged();
                        } else if (prefs.getInt("aod_mode" , 1) == 1 ){
                            AODActivity.shortcutItems.add(item);
                            AODActivity.notificationStore.notifyDataSetChanged();
                        }
                    } catch (Exception e) { }
                }
            }
        }
    }



    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Instead of removing one entry, the whole list is rebuilt by the receiver's
        // "getActiveNotifications" action.
        sendBroadcast(new Intent("getActiveNotifications"));
        try {
            AODActivity.notificationStore.notifyDataSetChanged();
        } catch (Exception e) { }
    }

    /** The advanced screen's badges: each icon's count of the active notifications behind it. */
    static void countBadges(StatusBarNotification[] active) {
        for (NotiInfo item : AODActivity.shortcutItems) {
            // Counts restart at zero on each call, so repeated calls never accumulate; three
            // active notifications with icon id 7 give the item for 7 a count of 3.
            item.count = 0;
            for (StatusBarNotification notification : active) {
                if (notification.getNotification().icon == item.notificationId) {
                    item.count++;
                }
            }
        }
    }

    /**
     * As an inner class it uses the service's prefs and listener methods. Each action is tested
     * separately, so one intent runs at most the one branch whose action matches.
     */
    public class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The current set is the default when the preference is absent.
            blacklist = prefs.getStringSet("blacklist", blacklist);

            if (intent != null && intent.getAction().equals("clear_all_noti")) {
                cancelAllNotifications();
            }

            if (intent!=null && (intent.getAction().equals("delete"))) {
                activeNotifications = getActiveNotifications();
                try {
                    for (StatusBarNotification notification : activeNotifications) {
                        // Cancels every active notification sharing the selected icon, then
                        // empties the detail list shown by AODActivity.
                        if (notification.getNotification().icon == selectedIconId) {
                            cancelNotification(notification.getKey());
                        }
                    }
                }catch (Exception e){}
                AODActivity.notifications.clear();
            }

            if (intent != null && intent.getAction().equals("delete_single_noti")) {
                Log.e("delete noti","works");
                // The key matches what showNotiDetails stores in each item's subText; a failed
                // cancel is ignored.
                String delete_key = intent.getStringExtra("delete_key");
                try {
                    cancelNotification(delete_key);
                }catch (Exception e){}
            }



                // Rebuilds the list for the current mode from the active notifications.
                if (intent!=null && (intent.getAction().equals("getActiveNotifications"))) {

                activeNotifications=getActiveNotifications();

                Log.e("Notifications",String.valueOf(activeNotifications.length));

                    // The mode's list is cleared only when its adapter exists.
                    if (prefs.getInt("aod_mode" , 1) == 0) {
                        if (AODBasicActivity.adapter != null) {
                            AODBasicActivity.items.clear();
                        }

                    } else if (prefs.getInt("aod_mode" , 1) == 1) {
                        if (AODActivity.notificationStore != null) {
                            AODActivity.shortcutItems.clear();
                        }
                    }
                // A fresh list restarts the one-entry-per-icon deduplication.
                postedIconIds = new ArrayList<Integer>();

                    for (StatusBarNotification notification : activeNotifications)
                    {
                    NotiInfo item = new NotiInfo();

                    // The first notification with a given icon id wins; two active notifications
                    // with icon id 5 give one item.
                    if (!postedIconIds.contains(notification.getNotification().icon)) {

                        if (!blacklist.contains(notification.getPackageName())) {

                            if (prefs.getBoolean("showPersistNoti", false)) {
                                    postedIconIds.add(notification.getNotification().icon);
                                    item.icon = notification.getNotification().getSmallIcon();
                                    item.notificationId = notification.getNotification().icon;
                                    item.packageName = notification.getPackageName();
                                    try {
                                        if (prefs.getInt("aod_mode" , 1) == 0 ) {
                                            AODBasicActivity.items.add(item);
                                            AODBasicActivity.adapter.notifyDataSetChanged();
                                        } else if (prefs.getInt("aod_mode" , 1) == 1 ){
                                            AODActivity.shortcutItems.add(item);
                                            AODActivity.notificationStore.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                    }
                            } else if (notification.isClearable()) {
                                    postedIconIds.add(notification.getNotification().icon);
                                    item.icon = notification.getNotification().getSmallIcon();
                                    item.notificationId = notification.getNotification().icon;
                                    item.packageName = notification.getPackageName();
                                    // Unlike the persistent path, clearable items also carry the
                                    // large icon.
                                    item.largeIcon = notification.getNotification().getLargeIcon();
                                    context.getPackageManager();
                                    try {

                                        try {
                                            if (notification.getNotification().category.equals("call"))
                                                item.highlighted = true;
                                        }catch (Exception e){}

                                        if (prefs.getInt("aod_mode" , 1) == 0 ) {
                                            AODBasicActivity.items.add(item);
                                            AODBasicActivity.adapter.notifyDataSetChanged();
                                        } else if (prefs.getInt("aod_mode" , 1) == 1 ){
                                            AODActivity.shortcutItems.add(item);
                                            AODActivity.notificationStore.notifyDataSetChanged();
                                        }

                                    } catch (Exception e) {
                                    }
                                }
                        }
                    }
                }
                    // Badge counts are always recomputed on the advanced list, whatever the mode.
                    countBadges(activeNotifications);
                    if (AODActivity.notificationStore != null) {
                        AODActivity.notificationStore.notifyDataSetChanged();
                    }
            }


            if (intent!=null && (intent.getAction().equals("showNotiDetails"))) {
                try {
                    StatusBarNotification[] activeNotifications = getActiveNotifications();
                    // 9 is used when the extra is missing.
                    int requestedIconId = intent.getIntExtra("requested_IconId_for_noti_details",9);
                    Icon smallIcon = null;
                    String packageName = "";
                    // Both lists are replaced, not cleared, and are filled only with notifications
                    // whose icon id matches the request.
                    iconDetails = new ArrayList<>();
                    AODActivity.notifications = new ArrayList<>();
                for (StatusBarNotification notification : activeNotifications)
                {
                    NotiInfo item =new NotiInfo();

                    if (requestedIconId == notification.getNotification().icon) {
                    // String.valueOf turns a missing title into the text "null", which the check
                    // below treats as empty.
                    String tag = String.valueOf(notification.getNotification().extras.get("android.title"));

                    if (notification.getNotification().extras.get("android.infoText") != null)
                        tag = tag + " " + Html.fromHtml("<sup>" + notification.getNotification().extras.get("android.infoText") + "</sup>");
                    item.tag = tag;
                    String text = String.valueOf(notification.getNotification().extras.get("android.text"));
                    item.text = text;
                        // When both title and text are missing or empty, both become null and the
                        // custom-view test below decides whether the item is kept.
                        if ((tag == null || tag.equals("null")|| tag.isEmpty())
                                && (text.equals("null") || text.isEmpty())) {
                            tag = null;
                            text = null;
                        }
                        // Without title and text, only notifications with a custom view are shown
                        if (tag == null && text == null) {
                            if (notification.getNotification().extras.containsKey("android.contains.customView")) {
                                if (notification.getNotification().contentView != null) {
                                    item.contentView = notification.getNotification().contentView;
                                    item.dismissed = true;
                                } else
                                    continue;
                            } else
                                continue;
                        }
                    item.largeIcon = notification.getNotification().getLargeIcon();
                    item.contentIntent = notification.getNotification().contentIntent;
                    item.actions = notification.getNotification().actions;
                    item.packageName = notification.getPackageName();
                    item.timestamp = notification.getPostTime();
                    // subText holds the notification key that the "delete_single_noti" action
                    // cancels by.
                    item.subText = notification.getKey();

                    item.extras = notification.getNotification().extras;
                    item.groupId = notification.getId();

                    // smallIcon and packageName end up from the last matching notification; with
                    // no match they stay null and "".
                    smallIcon = notification.getNotification().getSmallIcon();

                    packageName = notification.getPackageName();
                    AODActivity.notifications.add(item);
                      }
                  }
                // activity is the instance created in onCreate; any exception in this branch is
                // ignored.
                activity.showNotificationDetails(packageName, smallIcon);
                } catch (Exception e) { }
            }

        }
    }
}
