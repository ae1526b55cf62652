package com.Galvivia.aodplusNew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The advanced AOD screen (aod_mode 1). It is the basic screen on the layout activity_aod, with
 * the clock styles only it has, the notification details list and edge lighting. Its statics are
 * shared with the other screens and services: the encryption of the stored purchase values, date
 * formatting and the state that the weather and notification parts hand to the running screen.
 */
public class AODActivity extends AODBasicActivity {

    public static boolean isForeground = false;
    public static Bitmap weatherIconBitmap;
    /** The notification icons of the advanced screen (AODNotifyListener1 fills them in aod_mode 1). */
    public static List<NotiInfo> shortcutItems = new ArrayList<>();
    public static NotiAdapter notificationStore;
    /** The details rows of the icon tapped last. */
    public static List<NotiInfo> notifications = new ArrayList<>();
    /**
     * The clock layout of each style only this screen has (analogDigital), the other styles being
     * the basic screen's. The one mapping for the AOD and for WidgetsList's tile previews
     * (inflateClockStyle).
     */
    static final int[][] CLOCK_STYLE_LAYOUTS = {{0, R.layout.clock_style_0}, {2, R.layout.clock_style_2},
            {11, R.layout.clock_style_11}, {12, R.layout.clock_style_12}, {13, R.layout.clock_style_13},
            {14, R.layout.clock_style_14}, {15, R.layout.clock_style_15}, {16, R.layout.clock_style_16},
            {17, R.layout.clock_style_17}, {18, R.layout.clock_style_18}};
    /** Seconds the details stay open with auto_hide_noti_details. */
    static final int NOTI_DETAILS_SHOWN_SECONDS = 10;
    /**
     * The running screen's parts. AODNotifyListener1 calls showNotificationDetails on an instance
     * of its own that has no Context, so it and sendDeleteBroadcast work through these.
     */
    static Context screenContext;
    static View notiDetailsPanel;
    static ImageView notiDetailsAppIcon;
    static TextView notiDetailsAppName;
    static NotificationAdapter notificationAdapter;
    static final Handler uiHandler = new Handler(Looper.getMainLooper());
    static final Runnable hideDetails = AODActivity::hideNotificationDetails;
    ViewGroup edgeLightingView;
    /** BlockMisc's tiles and the calendar, to-do, prayer-time and missed-call extras. */
    AodTiles tiles;
    AodExtras extras;
    BroadcastReceiver edgeLightingReceiver;
    final Runnable edgeLightingOff = () -> edgeLightingView.setVisibility(View.GONE);
    final Runnable tapToShowOff = () -> clockBox.setVisibility(View.GONE);
    private static final byte[] PREF_KEY = "aodplus-pref-key".getBytes(StandardCharsets.UTF_8);

    /** AES of the value, Base64 encoded. */
    public static String encryptPref(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PREF_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses encryptPref: nothing stored gives ""; a value not written by it throws. */
    public static String decryptPref(String value) {
        if (value == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PREF_KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The clock view of an analogDigital style of this screen, or null for the basic screen's styles. */
    static View inflateClockStyle(LayoutInflater inflater, int style) {
        for (int[] styleLayout : CLOCK_STYLE_LAYOUTS) {
            if (styleLayout[0] == style) {
                return inflater.inflate(styleLayout[1], null);
            }
        }
        return null;
    }

    /** The basic screen's parts are set up on activity_aod instead of activity_aodbasic. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID == R.layout.activity_aodbasic ? R.layout.activity_aod : layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Icons and the details list take taps here, unlike on the basic screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        screenContext = this;
        shortcutItems = items;
        notificationStore = adapter;

        if (prefs.getBoolean("showTime", true)) {
            View clock = inflateClockStyle(inflater, prefs.getInt("analogDigital", 1));
            if (clock != null) {
                clockViewLayout.addView(clock, 0);
            }
        }

        notiDetailsPanel = inflater.inflate(R.layout.notification_details_panel, notiDetailsLayout, false);
        notiDetailsLayout.addView(notiDetailsPanel);
        notiDetailsLayout.setVisibility(View.VISIBLE);
        notiDetailsAppIcon = notiDetailsPanel.findViewById(R.id.noti_details_app_icon);
        notiDetailsAppName = notiDetailsPanel.findViewById(R.id.noti_details_app_name);
        notificationAdapter = new NotificationAdapter(this, notifications);
        RecyclerView detailsList = notiDetailsPanel.findViewById(R.id.noti_details_list);
        detailsList.setLayoutManager(new LinearLayoutManager(this));
        detailsList.setAdapter(notificationAdapter);
        new ItemTouchHelper(new NotiSwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                this::dismissNotification)).attachToRecyclerView(detailsList);
        GestureDetector flingDetector = new GestureDetector(this, new SwipeGestureListener(this));
        notiDetailsPanel.setOnTouchListener((v, event) -> {
            flingDetector.onTouchEvent(event);
            return true;
        });
        notiDetailsPanel.findViewById(R.id.noti_clear_all).setOnClickListener(v -> {
            sendBroadcast(new Intent("clear_all_noti"));
            hideNotificationDetails();
        });

        // The edge strips play the anim6.gif animation of the BlockNotifications preview.
        edgeLightingView = findViewById(R.id.edge_lighting_view);
        try (InputStream gif = getAssets().open("anim6.gif")) {
            Movie movie = Movie.decodeStream(gif);
            for (int i = 0; i < edgeLightingView.getChildCount(); i++) {
                ((MyGifView) edgeLightingView.getChildAt(i)).movie = movie;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        tiles = new AodTiles(this, clockBox);
        extras = new AodExtras(this, clockBox);
        // Hidden here, not in the layout: CalendarView hands its attributes, visibility too, to its month view.
        calendarView.setVisibility(View.GONE);
        // With tap_to_show the clock box (hidden in onResume) shows on a tap for tap_to_show_minuutes.
        mainLayout.setOnClickListener(v -> {
            if (prefs.getBoolean("tap_to_show", false)) {
                clockBox.setVisibility(View.VISIBLE);
                uiHandler.removeCallbacks(tapToShowOff);
                uiHandler.postDelayed(tapToShowOff, prefs.getInt("tap_to_show_minuutes", 5) * 60000L);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        edgeLightingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("edge_lighting".equals(intent.getAction())) {
                    showEdgeLighting();
                } else {
                    showCharging(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
                }
            }
        };
        IntentFilter filter = new IntentFilter("edge_lighting");
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        showCharging(((BatteryManager) getSystemService(BATTERY_SERVICE)).isCharging());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(edgeLightingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(edgeLightingReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        unregisterReceiver(edgeLightingReceiver);
        uiHandler.removeCallbacks(edgeLightingOff);
        uiHandler.removeCallbacks(tapToShowOff);
        edgeLightingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tiles.release();
        extras.release();
        if (screenContext == this) {
            uiHandler.removeCallbacks(hideDetails);
            screenContext = null;
            notiDetailsPanel = null;
            notificationAdapter = null;
        }
    }

    /** Lights the screen's edges for edge_lighting_duration seconds. */
    void showEdgeLighting() {
        edgeLightingView.setVisibility(View.VISIBLE);
        uiHandler.removeCallbacks(edgeLightingOff);
        uiHandler.postDelayed(edgeLightingOff, prefs.getInt("edge_lighting_duration", 10) * 1000L);
    }

    /** With show_charging_anim, the battery view pulses while the phone is plugged in. */
    void showCharging(boolean plugged) {
        if (batteryView == null || !prefs.getBoolean("show_charging_anim", true)) {
            return;
        }
        if (plugged) {
            Animation pulse = new AlphaAnimation(1f, 0.3f);
            pulse.setDuration(800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            batteryView.startAnimation(pulse);
        } else {
            batteryView.clearAnimation();
        }
    }

    /** A row swiped away: its notification is cancelled through the listener by its key. */
    void dismissNotification(int position) {
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        NotiInfo item = notifications.remove(position);
        notificationAdapter.notifyItemRemoved(position);
        sendBroadcast(new Intent("delete_single_noti").putExtra("delete_key", item.subText));
        if (notifications.isEmpty()) {
            hideNotificationDetails();
        }
    }

    /** Shows the details rows of one app's notifications (notifications) on the advanced screen. */
    public void showNotificationDetails(String packageName, Icon icon) {
        if (notiDetailsPanel == null) {
            return;
        }
        notificationAdapter.items = notifications;
        notificationAdapter.notifyDataSetChanged();
        notiDetailsAppIcon.setImageIcon(icon);
        try {
            PackageManager pm = screenContext.getPackageManager();
            notiDetailsAppName.setText(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            notiDetailsAppName.setText(packageName);
        }
        notiDetailsPanel.setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
        uiHandler.removeCallbacks(hideDetails);
        if (prefs.getBoolean("auto_hide_noti_details", true)) {
            uiHandler.postDelayed(hideDetails, NOTI_DETAILS_SHOWN_SECONDS * 1000L);
        }
    }

    /** Deletes the notifications of the icon tapped last, through the listener, and closes the details. */
    public void sendDeleteBroadcast() {
        if (screenContext == null) {
            return;
        }
        screenContext.sendBroadcast(new Intent("delete"));
        hideNotificationDetails();
    }

    static void hideNotificationDetails() {
        if (notiDetailsPanel != null) {
            notiDetailsPanel.setVisibility(View.GONE);
        }
    }
}
