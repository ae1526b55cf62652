/*
 * Runs a full-screen always-on display. onCreate reads the "my_pref" SharedPreferences and builds
 * the chosen clock style, date, battery, weather, ringer icon, message, wallpaper and notification
 * list into the activity's layout. After that, clockUpdater on mainHandler refreshes the text
 * clock, date and battery each updateInterval, moves the clock box, and may close the screen on
 * low battery or Do Not Disturb; the word clock and the percentage ring run on their own handlers.
 * onResume registers a fresh ScreenStateReceiver, starts pocket mode and applies brightness, low
 * power, rotation and root doze settings, and onPause undoes them, so the two must stay paired.
 * Many views and values live in static fields, so each new onCreate replaces what an earlier
 * instance stored there. Volume keys are handled in code: a long press toggles call recording or
 * closes the screen, and a short press changes the ringer mode.
 */
package com.Galvivia.aodplusNew;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.ramijemli.percentagechartview.callback.ProgressTextFormatter;

import eu.chainfire.libsuperuser.Shell;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import helper.ActivityHelper;

public class AODBasicActivity extends AppCompatActivity {
    /**
     * Assigned near the end of onCreate and used as the fullscreen wallpaper's background.
     * randomizeClockPosition finds the same layout again through a local variable of the same
     * name, so this field is not read there.
     */
    static ConstraintLayout mainLayout;
    /**
     * Static, so it can be reached without an instance, and it points at the view of whichever
     * activity ran onCreate last. It gets a ScrollingMovementMethod in onCreate so long text
     * scrolls inside the box instead of growing it.
     */
    public static TextView messageBox;
    LinearLayout clockViewLayout;
    SQLiteDatabase database;
    DatabaseHelper dbHelper;
    /**
     * Increased by one at the end of each clockUpdater run. Nothing in this class resets it, so it
     * counts ticks across pauses and recreations for as long as the process lives.
     */
    public static int tickCount;
    /**
     * Bound to the main looper, so every runnable posted here can touch views. It carries only
     * clockUpdater; onPause removes that runnable and onResume posts it again.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Runnable clockUpdater;
    /**
     * In milliseconds: 60000 ms is one minute between clockUpdater runs, and the same delay is
     * used for its first post in onCreate and in onResume.
     */
    static int updateInterval = 60000;
    /**
     * Built only for clock style 3. It has twelve entries, indexed by Calendar.HOUR (0 to 11), so
     * index 0 holds "twelve" and covers both midnight and noon.
     */
    static String[] hourWords;
    /**
     * Also built only for style 3. It has sixty entries running from "one" to "sixty"; the word
     * clock runnable shifts the minute by one to index it.
     */
    static String[] minuteWords;
    private TextView clockHourText;
    private TextView clockMinText;
    /** Runs the word clock (style 3); onDestroy removes its runnable. */
    Handler wordClockHandler;
    /**
     * The application context, set at the start of onCreate, so static code and the receiver can
     * reach system services without holding a view.
     */
    static Context appContext;
    /**
     * Key into the four icon maps below. It starts at 511, and whenever weather is read it is
     * replaced by the stored "weather_id", which falls back to 200 when nothing is stored.
     */
    static int weatherId = 511;
    /**
     * Chooses between the day and night maps. Set from whether the stored "weatherIcon" string
     * contains the letter d; since the default is "d", it is day when nothing is stored.
     */
    static boolean isDaytime = true;
    static LayoutInflater inflater;
    LinearLayout clockBox;
    AnalogClock analogClockView;
    ClockViewAnalog1 analogClassicView;
    static LinearLayout tempNotiLayout;
    static LinearLayout recyclerContainer;
    /**
     * The "my_pref" preferences, opened in onCreate. Every feature switch here is read from it on
     * each use, so a change made elsewhere shows on the next tick, resume or broadcast rather than
     * immediately.
     */
    static SharedPreferences prefs;
    private static final String tag = AODBasicActivity.class.getSimpleName();
    static Runnable weatherUpdater;
    /**
     * These static weather text views are filled from preferences twice: in onCreate when
     * "showWeather" is on, and on every "weatherUpdate" broadcast.
     */
    static TextView updatedAtText;
    static TextView statusText;
    static TextView tempText;
    static TextView tempMinText;
    static TextView tempMaxText;
    static TextView sunriseText;
    static TextView sunsetText;
    static TextView windText;
    static TextView pressureText;
    static TextView humidityText;
    static TextView addressText;
    static TextView feelsLikeText;
    /**
     * A new instance is made and registered in every onResume and unregistered in onPause, so
     * exactly one is registered while the activity is in the foreground.
     */
    public ScreenStateReceiver screenReceiver;
    private ActivityHelper activityHelper;
    LinearLayout miscItemsLayout;
    TextView timeText, dateText, statusShortText;
    TextView shortTempText;
    static TextView eventTitleText;
    static TextView eventTimeText;
    LinearLayout eventLayout;
    LinearLayout dateLayout, mainBoxLayout;
    ImageView ringerIcon;
    LinearLayout svgInnerLayout;
    LinearLayout weatherLayout;
    WebView weatherWebView;
    TextView minuteText;
    TextView hourText;
    static LinearLayout notiDetailsLayout;
    LinearLayout currentClockLayout;
    LinearLayout shortWeatherLayout;
    LinearLayout shortWeatherContainer;
    private int pendingValue = 0;
    private String lastText = "";
    private String lastWeatherText = "";
    private Double lastValue = 0.0;
    LinearLayout photoClockLayout, svgWeatherLayout;
    /**
     * The three chart fields exist only for clock style 7 and stay null otherwise; onPause and the
     * volume-down long press check chartHandler for null before removing chartRunnable.
     */
    static PercentageChartView percentageChart;
    static Runnable chartRunnable;
    static Handler chartHandler;
    PhotoClock photoClock;
    Drawable photoBackground;
    public static Bitmap weatherBitmap;
    WeatherClockView weatherClock;
    PowerManager powerManager;
    /**
     * A proximity screen-off lock: while it is held, covering the proximity sensor turns the
     * screen off. The "pocket_mode_screen_on_off" broadcast acquires or releases it.
     */
    PowerManager.WakeLock wakeLock;
    PocketModeHelper pocketHelper;
    Vibrator vibrator;
    public static ImageView weatherIconView;
    static AudioManager audioManager;
    /**
     * The last battery percentage read from AodUtils.getBatteryLevel, written in onCreate and on
     * each clock tick while the battery view is shown.
     */
    static int batteryLevel;
    iam.thevoid.batteryview.BatteryView batteryView;
    TextView batteryPercentText;
    View dozeStatusView;
    LinearLayout weatherViewLayout;
    final Map<Integer, String> weatherIconsDay = AodUtils.mapOf(
            200, "cloud_lightning_sun",
            201, "cloud_lightning_sun",
            202, "cloud_lightning_sun",
            210, "cloud_lightning_sun",
            211, "cloud_lightning_sun",
            212, "cloud_lightning_sun",
            221, "cloud_lightning_sun",
            230, "cloud_lightning_sun",
            231, "cloud_lightning_sun",
            232, "cloud_lightning_sun",
            300, "cloud_drizzle_sun",
            301, "cloud_drizzle_sun",
            302, "cloud_drizzle_sun",
            310, "cloud_drizzle_sun",
            311, "cloud_drizzle_sun",
            312, "cloud_drizzle_sun",
            313, "cloud_drizzle_sun",
            314, "cloud_drizzle_sun",
            321, "cloud_drizzle_sun",
            500, "cloud_rain_sun",
            501, "cloud_rain_sun",
            502, "cloud_rain_sun",
            503, "cloud_rain_sun",
            504, "cloud_rain_sun",
            511, "cloud_hail_sun",
            520, "cloud_rain_alt_sun",
            521, "cloud_rain_alt_sun",
            522, "cloud_rain_alt_sun",
            531, "cloud_rain_alt_sun",
            600, "cloud_snow_sun",
            601, "cloud_snow_alt_sun",
            602, "cloud_snow_alt_sun",
            611, "cloud_hail_alt_sun",
            612, "cloud_hail_alt_sun",
            615, "cloud_hail_alt_sun",
            616, "cloud_hail_alt_sun",
            620, "cloud_snow_sun",
            621, "cloud_snow_sun",
            622, "cloud_snow_alt_sun",
            701, "cloud_fog_sun",
            711, "cloud_fog_alt_sun",
            721, "cloud_fog_sun",
            731, "tornado",
            741, "cloud_fog_sun",
            751, "cloud_fog_alt_sun",
            761, "cloud_fog_alt_sun",
            762, "cloud_fog_alt_sun",
            771, "cloud_fog_alt_sun",
            781, "tornado",
            800, "sun",
            801, "cloud_sun",
            802, "cloud_sun",
            803, "cloud_sun",
            804, "cloud_sun");
    /**
     * Night twin of weatherIconsDay: each "sun" name becomes "moon", except 731 and 781, which
     * stay "tornado" in both maps. Both maps must keep the same keys for a lookup to work by day
     * and by night.
     */
    final Map<Integer, String> weatherIconsNight = AodUtils.mapOf(
            200, "cloud_lightning_moon",
            201, "cloud_lightning_moon",
            202, "cloud_lightning_moon",
            210, "cloud_lightning_moon",
            211, "cloud_lightning_moon",
            212, "cloud_lightning_moon",
            221, "cloud_lightning_moon",
            230, "cloud_lightning_moon",
            231, "cloud_lightning_moon",
            232, "cloud_lightning_moon",
            300, "cloud_drizzle_moon",
            301, "cloud_drizzle_moon",
            302, "cloud_drizzle_moon",
            310, "cloud_drizzle_moon",
            311, "cloud_drizzle_moon",
            312, "cloud_drizzle_moon",
            313, "cloud_drizzle_moon",
            314, "cloud_drizzle_moon",
            321, "cloud_drizzle_moon",
            500, "cloud_rain_moon",
            501, "cloud_rain_moon",
            502, "cloud_rain_moon",
            503, "cloud_rain_moon",
            504, "cloud_rain_moon",
            511, "cloud_hail_moon",
            520, "cloud_rain_alt_moon",
            521, "cloud_rain_alt_moon",
            522, "cloud_rain_alt_moon",
            531, "cloud_rain_alt_moon",
            600, "cloud_snow_moon",
            601, "cloud_snow_alt_moon",
            602, "cloud_snow_alt_moon",
            611, "cloud_hail_alt_moon",
            612, "cloud_hail_alt_moon",
            615, "cloud_hail_alt_moon",
            616, "cloud_hail_alt_moon",
            620, "cloud_snow_moon",
            621, "cloud_snow_moon",
            622, "cloud_snow_alt_moon",
            701, "cloud_fog_moon",
            711, "cloud_fog_alt_moon",
            721, "cloud_fog_moon",
            731, "tornado",
            741, "cloud_fog_moon",
            751, "cloud_fog_alt_moon",
            761, "cloud_fog_alt_moon",
            762, "cloud_fog_alt_moon",
            771, "cloud_fog_alt_moon",
            781, "tornado",
            800, "moon",
            801, "cloud_moon",
            802, "cloud_moon",
            803, "cloud_moon",
            804, "cloud_moon");
    /**
     * Maps a weather id to a PNG name under assets/new_weather_icons/, used for icon type 1 and
     * for the bitmap decoded into AODActivity.weatherIconBitmap. For example id 602 gives
     * new_weather_icons/snow_fall_heavy.png. Unlike the climacon maps, it also has an entry for
     * 613.
     */
    final Map<Integer, String> iconFilesDay = AodUtils.mapOf(
            200, "storm_lightning_200_232",
            201, "storm_lightning_200_232",
            202, "storm_lightning_200_232",
            210, "storm_lightning_200_232",
            211, "storm_lightning_200_232",
            212, "storm_lightning_200_232",
            221, "storm_lightning_200_232",
            230, "storm_lightning_200_232",
            231, "storm_lightning_200_232",
            232, "storm_lightning_200_232",
            300, "drizzle",
            301, "drizzle",
            302, "scattered_showers",
            310, "showers",
            311, "showers",
            312, "heavy_showers",
            313, "showers",
            314, "heavy_showers",
            321, "islolated_showers",
            500, "drizzle",
            501, "rain",
            502, "heavy_showers",
            503, "heavy_showers",
            504, "heavy_showers",
            511, "freezing_rain",
            520, "scattered_showers",
            521, "rain",
            522, "heavy_showers",
            531, "heavy_showers",
            600, "light_snow",
            601, "snow_showers",
            602, "snow_fall_heavy",
            611, "sleet",
            612, "sleet",
            613, "sleet",
            615, "sleet",
            616, "sleet",
            620, "sleet",
            621, "snow_showers",
            622, "snow_fall_heavy",
            701, "mist",
            711, "smoke",
            721, "haze",
            731, "sandstorm",
            741, "fog",
            751, "sandstorm",
            761, "sandstorm",
            762, "volcanic_ash",
            771, "windy_stormy_gale",
            781, "windy_stormy_gale",
            800, "clear_sky",
            801, "partly_cloudly",
            802, "partly_sunny",
            803, "mostly_cloudy",
            804, "overcast"
    );
    /**
     * Differs from iconFilesDay only for ids 800 to 803, which take a "_night" suffix; for example
     * id 800 at night gives clear_sky_night.png. The id 804 keeps "overcast" in both.
     */
    final Map<Integer, String> iconFilesNight = AodUtils.mapOf(
            200, "storm_lightning_200_232",
            201, "storm_lightning_200_232",
            202, "storm_lightning_200_232",
            210, "storm_lightning_200_232",
            211, "storm_lightning_200_232",
            212, "storm_lightning_200_232",
            221, "storm_lightning_200_232",
            230, "storm_lightning_200_232",
            231, "storm_lightning_200_232",
            232, "storm_lightning_200_232",
            300, "drizzle",
            301, "drizzle",
            302, "scattered_showers",
            310, "showers",
            311, "showers",
            312, "heavy_showers",
            313, "showers",
            314, "heavy_showers",
            321, "islolated_showers",
            500, "drizzle",
            501, "rain",
            502, "heavy_showers",
            503, "heavy_showers",
            504, "heavy_showers",
            511, "freezing_rain",
            520, "scattered_showers",
            521, "rain",
            522, "heavy_showers",
            531, "heavy_showers",
            600, "light_snow",
            601, "snow_showers",
            602, "snow_fall_heavy",
            611, "sleet",
            612, "sleet",
            613, "sleet",
            615, "sleet",
            616, "sleet",
            620, "sleet",
            621, "snow_showers",
            622, "snow_fall_heavy",
            701, "mist",
            711, "smoke",
            721, "haze",
            731, "sandstorm",
            741, "fog",
            751, "sandstorm",
            761, "sandstorm",
            762, "volcanic_ash",
            771, "windy_stormy_gale",
            781, "windy_stormy_gale",
            800, "clear_sky_night",
            801, "partly_cloudly_night",
            802, "partly_sunny_night",
            803, "mostly_cloudy_night",
            804, "overcast"
    );
    LinearLayout messageItemsLayout;
    /**
     * Static adapter and items are created fresh in every onCreate, and the adapter holds that
     * same list, so anything added to items through it is what the recycler view shows.
     */
    public static NotiAdapter adapter;
    static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Last random offsets chosen by randomizeClockPosition: Y is 0 to 9 and X is 0 to 10.
     */
    int randomOffsetY;
    int randomOffsetX;
    public static List<NotiInfo> items;
    public static List<NotiInfo> sharedItems = new ArrayList<>();
    CalendarView calendarView;
    /**
     * Gates the repost in clockUpdater: set true in onCreate, onRestart and onResume, false in
     * onPause, so a tick that is already queued when the activity pauses does not schedule
     * another.
     */
    boolean isResumed;
    ImageView weatherIconImage;
    /**
     * True from onRestart or onResume until onPause or onDestroy. It is public and static, so it
     * reflects the latest instance.
     */
    public static boolean isVisible = false;

    /**
     * Turns the system auto-rotate setting on or off, but only when the WRITE_SETTINGS permission
     * has been granted; without it nothing happens. Any exception, for example
     * Settings.SettingNotFoundException when the rotation setting is missing, is swallowed, so a
     * failure leaves rotation unchanged.
     */
    public void setAutoRotation(Context context, boolean enabled) {

        try {
            if (Settings.System.canWrite(context)) //check for WRITE_SETTINGS permissions is granted
            {
                // Before switching rotation off, records that it was on, so onPause knows to turn
                // it back on. If rotation was already off, the flag is left alone and onPause does
                // not enable it.
                if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                    prefs.edit().putBoolean("orientation_was_enabled", true).apply();
                }
                // Settings.System stores rotation as an int: enabled becomes 1 and disabled
                // becomes 0.
                Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, !enabled ? 0 : 1);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Shows a dialog that cannot be dismissed by back or by tapping outside. Both buttons clear
     * AodUtils.adsAllowed. Proceed also closes this screen and, for flavor "play" or "sam", opens
     * the matching purchase screen with its own action string; for any other flavor it only closes
     * the screen.
     */
    public void showBuyDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setTitle(R.string.consider_buying_title);
        adb.setMessage(R.string.consider_buying_message);
        adb.setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AodUtils.adsAllowed = false;
                // The task is removed before the purchase screen is started, so the new activity
                // is started from the application context, not from this window.
                finishAndRemoveTask();
                if (MainActivity.flavor.equals("play")) {
                    Intent intent = new Intent(getApplicationContext(), PlayInAppActivity.class);
                    intent.setAction("CONSIDER_BUYING_PLAY");
                    startActivity(intent);
                } else if (MainActivity.flavor.equals("sam")) {
                    Intent intent = new Intent(getApplicationContext(), RemoveAds.class);
                    intent.setAction("CONSIDER_BUYING_SAM");
                    startActivity(intent);
                }
            }
        });
        adb.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AodUtils.adsAllowed = false;
            }
        });
        adb.show();
    }


    /**
     * Moves ClockViewBox inside the constraint layout by changing its bias. Called from each
     * clockUpdater run when "alwaysShow" is on, so the clock sits in a new random place each
     * minute.
     */
    public void randomizeClockPosition() {
        ConstraintSet constraintSet = new ConstraintSet();
        // Load the constraint set from the running layout, so sizes and visibilities set in code stay
        constraintSet.clone((ConstraintLayout) findViewById(R.id.aodConstraintLayout));

        Random rand = new Random();
        randomOffsetY = rand.nextInt(10);
        // The half step keeps the vertical bias between 0.05 and 0.95 and off the edges: a draw of
        // 0 gives 0.05, 3 gives 0.35 and 9 gives 0.95.
        float newYBias = (randomOffsetY + 0.5f) / 10.0f;
        // nextInt(11) yields 0 to 10, so the horizontal bias below runs from 0.0 to 1.0 in steps
        // of 0.1; for example 7 gives 0.7.
        randomOffsetX = rand.nextInt(11);

        // Converts from 0-10 to 0-1
        float newXBias = randomOffsetX / 10.0f;
        constraintSet.setHorizontalBias(R.id.ClockViewBox, newXBias);
        constraintSet.setVerticalBias(R.id.ClockViewBox, newYBias);

        ConstraintLayout mainLayout = findViewById(R.id.aodConstraintLayout);
        constraintSet.applyTo(mainLayout);
    }

    /**
     * Returns the width in pixels of the default display, read through a fresh DisplayMetrics.
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Back closes the screen only while the "preview1.xml" flag is set. super is never called, so
     * otherwise the back press is swallowed and the display stays up.
     */
    @Override
    public void onBackPressed() {
        if (prefs.getBoolean("preview1.xml", false)) {
            finish();
        }
    }

    /**
     * Window flags and system UI flags are set before super.onCreate and setContentView. Then
     * every view is built from preferences, and the clock tick is scheduled. The receiver, pocket
     * mode, power settings and recycler attachment are left to onResume.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // From Android 8.1 on, only keep-screen-on and allow-lock are added as flags. Older
        // versions also get the show-when-locked, turn-screen-on and dismiss-keyguard flags, so
        // the screen can appear over the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        }
        else {
            //noinspection deprecation
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // The window ignores touches, which pass to whatever lies behind it. The user can only act
        // through keys, handled in onKeyDown, onKeyLongPress and onKeyUp.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Hides the status and navigation bars in sticky immersive mode. The system can clear
        // these flags, which is why onWindowFocusChanged and a delayed runnable in onResume apply
        // them again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        super.onCreate(savedInstanceState);
        isResumed = true;
        appContext = getApplicationContext();

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is only created here; nothing holds it until a pocket-mode broadcast calls
        // acquireWakeLock.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "aodplus:pocket_mode");
        // Not counted, so one release undoes any number of "covered" broadcasts.
        wakeLock.setReferenceCounted(false);
        // Started in onResume and stopped in onPause, and only while "pocket_mode" is on.
        pocketHelper = new PocketModeHelper(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        audioManager = (AudioManager) (getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE));

        setContentView(R.layout.activity_aodbasic);

        inflater = this.getLayoutInflater();
        // Preferences must be opened before any later line of onCreate reads them, and this
        // happens before the adapter and views are built.
        prefs = this.getSharedPreferences("my_pref", MODE_PRIVATE);
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getDatabase();
        items = new ArrayList<>();
        adapter = new NotiAdapter(AODBasicActivity.this, items);
        recyclerContainer = findViewById(R.id.recycler_add_item);
        // Inflated with no parent so the same view can be moved. onResume detaches it from any old
        // parent and adds it to recyclerContainer.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_layout, null);
        recyclerView.setAdapter(adapter);
        // The reversed horizontal manager is kept only in landscape. In portrait (is_landscape
        // false) it is replaced by a flexbox manager that wraps items into centred rows.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        if (!appContext.getResources().getBoolean(R.bool.is_landscape)) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
            flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
            recyclerView.setLayoutManager(flexboxLayoutManager);
        }
        // After each layout of the list, more than four items pin the container to 200 dp so it no
        // longer grows with the list. Four or fewer set it back to wrap_content. For example, a
        // fifth notification fixes the width and removing one restores wrap_content.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (adapter.getItemCount() > 4) {
                    AODBasicActivity.recyclerContainer.getLayoutParams().width = AodUtils.dpToPx(200.0F, AODBasicActivity.appContext); // Set width to fixed 200dp
                    AODBasicActivity.recyclerContainer.requestLayout();
                } else if (adapter.getItemCount() <= 4) {
                    AODBasicActivity.recyclerContainer.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT; // Reset to wrap_content
                    AODBasicActivity.recyclerContainer.requestLayout();
                }
            }
        });

        messageBox = findViewById(R.id.msgBox);
        messageBox.setMovementMethod(new ScrollingMovementMethod());
        clockBox = findViewById(R.id.ClockViewBox);
        clockViewLayout = findViewById(R.id.clock_view_ll);
        analogClockView = findViewById(R.id.analogClock);
        miscItemsLayout = findViewById(R.id.misc_items);
        analogClassicView = findViewById(R.id.analogClassic);
        tempNotiLayout = findViewById(R.id.temp_noti_ll);
        mainBoxLayout = findViewById(R.id.main_box_ll);
        activityHelper = new ActivityHelper(this);
        calendarView = findViewById(R.id.calender);

        getScreenWidth(AODBasicActivity.this);

        // Inflated without a parent; only its title and time text views are kept, in static
        // fields, and the time text gets a scrolling movement method.
        eventLayout = (LinearLayout) inflater.inflate(R.layout.clock_viewpager_0, null);
        eventTitleText = eventLayout.findViewById(R.id.eventTitle);
        eventTimeText = eventLayout.findViewById(R.id.eventTime);

        eventTimeText.setMovementMethod(new ScrollingMovementMethod());

        // "analogDigital" (default 1) chooses one clock: 1 text clock, 3 word clock, 4 separate
        // hour and minute, 5 the clock4 layout, 6 classic analogue, 7 percentage ring, 8 the
        // clock7 layout, 9 photo clock, 10 weather clock. Any other value adds no clock. Clock
        // style 5 also drops the date and battery views further down.
        if (prefs.getBoolean("showTime", true)) {
            if (prefs.getInt("analogDigital", 1) == 1) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock1, null);
                timeText = currentClockLayout.findViewById(R.id.aod_first_clock);
                // Font index defaults to 4 and size to 30, which TextView.setTextSize reads as
                // scaled pixels.
                timeText.setTypeface(AodUtils.getFontTypeface(prefs.getInt("time_font_checked_item", 4), getApplicationContext()));
                timeText.setTextSize(prefs.getInt("timeview_size", 30));
                // The stored style index starts at 0, but AodUtils.getTimeContent takes it starting at 1, hence
                // the + 1. The default 4 becomes style 5.
                timeText.setText(AodUtils.getTimeContent(prefs.getInt("time_style_checked_item", 4) + 1, getApplicationContext()));
                // The same "enable_color" switch and "clock_color" value colour the date, battery
                // and message views further down; when the switch is off, all of them are white.
                if (prefs.getBoolean("enable_color", false)) {
                    timeText.setTextColor(prefs.getInt("clock_color", Color.WHITE));
                } else {
                    timeText.setTextColor(Color.WHITE);
                }

                clockViewLayout.addView(currentClockLayout);
            }
            else if (prefs.getInt("analogDigital", 1) == 3) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock2, null);
                clockHourText = currentClockLayout.findViewById(R.id.textClockHour);
                clockMinText = currentClockLayout.findViewById(R.id.textClockMin);

                hourWords = new String[] {
                        appContext.getString(R.string.twelve), appContext.getString(R.string.one),  appContext.getString(R.string.two),
                        appContext.getString(R.string.three), appContext.getString(R.string.four),  appContext.getString(R.string.five),
                        appContext.getString(R.string.six), appContext.getString(R.string.seven),  appContext.getString(R.string.eight),
                        appContext.getString(R.string.nine), appContext.getString(R.string.ten),  appContext.getString(R.string.eleven)
                };
                minuteWords = new String[] {
                        appContext.getString(R.string.one), appContext.getString(R.string.two), appContext.getString(R.string.three),
                        appContext.getString(R.string.four), appContext.getString(R.string.five), appContext.getString(R.string.six),
                        appContext.getString(R.string.seven), appContext.getString(R.string.eight), appContext.getString(R.string.nine),
                        appContext.getString(R.string.ten), appContext.getString(R.string.eleven), appContext.getString(R.string.twelve),
                        appContext.getString(R.string.thirteen), appContext.getString(R.string.fourteen), appContext.getString(R.string.fifteen),
                        appContext.getString(R.string.sixteen), appContext.getString(R.string.seventeen), appContext.getString(R.string.eighteen),
                        appContext.getString(R.string.nineteen), appContext.getString(R.string.twenty), appContext.getString(R.string.twenty_one),
                        appContext.getString(R.string.twenty_two), appContext.getString(R.string.twenty_three), appContext.getString(R.string.twenty_four),
                        appContext.getString(R.string.twenty_five), appContext.getString(R.string.twenty_six), appContext.getString(R.string.twenty_seven),
                        appContext.getString(R.string.twenty_eight), appContext.getString(R.string.twenty_nine), appContext.getString(R.string.thirty),
                        appContext.getString(R.string.thirty_one), appContext.getString(R.string.thirty_two), appContext.getString(R.string.thirty_three),
                        appContext.getString(R.string.thirty_four), appContext.getString(R.string.thirty_five), appContext.getString(R.string.thirty_six),
                        appContext.getString(R.string.thirty_seven), appContext.getString(R.string.thirty_eight), appContext.getString(R.string.thirty_nine),
                        appContext.getString(R.string.forty_), appContext.getString(R.string.forty_one), appContext.getString(R.string.forty_two),
                        appContext.getString(R.string.forty_three), appContext.getString(R.string.forty_four), appContext.getString(R.string.forty_five),
                        appContext.getString(R.string.forty_six), appContext.getString(R.string.forty_seven), appContext.getString(R.string.forty_eight),
                        appContext.getString(R.string.forty_nine), appContext.getString(R.string.fifty), appContext.getString(R.string.fifty_one),
                        appContext.getString(R.string.fifty_two), appContext.getString(R.string.fifty_three), appContext.getString(R.string.fifty_four),
                        appContext.getString(R.string.fifty_five), appContext.getString(R.string.fifty_six), appContext.getString(R.string.fifty_seven),
                        appContext.getString(R.string.fifty_eight), appContext.getString(R.string.fifty_nine), appContext.getString(R.string.sixty)
                };

                // Created only for style 3, so onDestroy's null check skips it for every other
                // style.
                wordClockHandler = new Handler(Looper.getMainLooper());

                // onCreate already runs on the main thread, so runOnUiThread runs this
                // immediately. The runnable then reposts itself every 60 s on wordClockHandler
                // until onDestroy.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Calendar calendar = Calendar.getInstance();
                        int currentMinute = calendar.get(Calendar.MINUTE);
                        // Calendar.HOUR is 0 to 11. Example: at 13:05 HOUR is 1, giving
                        // hourWords[1] "one", and minute 5 gives minuteWords[4] "five". At 12:00
                        // both words are taken from index 0 and index 59, "twelve" and "sixty".
                        int currentHour = calendar.get(Calendar.HOUR);
                        getClockHour(AODBasicActivity.this).setText(AODBasicActivity.hourWords[currentHour]);
                        // minuteWords starts at "one", so minute n is at index n - 1 and minute 0 shows "sixty"
                        getClockMinute(AODBasicActivity.this).setText(AODBasicActivity.minuteWords[currentMinute == 0 ? 59 : currentMinute - 1]);
                        wordClockHandler.postDelayed(this, 1000 * 60); // 1 min
                    }
                });

                clockViewLayout.addView(currentClockLayout);
            }
            else if (prefs.getInt("analogDigital", 1) == 4) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock3, null);
                hourText = currentClockLayout.findViewById(R.id.clock_s7_hour);
                minuteText = currentClockLayout.findViewById(R.id.clock_s7_min);
                Calendar calendar = Calendar.getInstance();
                // Pads single-digit minutes with a zero, so minute 7 shows "07".
                if (calendar.get(Calendar.MINUTE) < 10) {
                    minuteText.setText("0" + calendar.get(Calendar.MINUTE));
                } else {
                    minuteText.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
                }
                int hour;
                // With "show24Hour" the hour is 0 to 23 (HOUR_OF_DAY); otherwise it is 0 to 11
                // (HOUR).
                if (prefs.getBoolean("show24Hour", false)) {
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                } else {
                    hour = calendar.get(Calendar.HOUR);
                }
                if (hour < 10) {
                    hourText.setText("0" + calendar.get(Calendar.HOUR));
                } else {
                    hourText.setText(String.valueOf(hour));
                }
                // S7ClockSettings' choices: font, size, colours, and the hour above the minute
                // (style 0) or beside it.
                int s7Size = prefs.getInt("s7_timeview_size", 30);
                Typeface s7Font = AodUtils.getFontTypeface(prefs.getInt("s7_time_font_checked_item", 2), getApplicationContext());
                hourText.setTypeface(s7Font);
                minuteText.setTypeface(s7Font);
                hourText.setTextSize(s7Size);
                minuteText.setTextSize(s7Size);
                hourText.setTextColor(prefs.getInt("s7_clock_color_hour", getColor(android.R.color.holo_blue_bright)));
                minuteText.setTextColor(prefs.getInt("s7_clock_color_minute", Color.WHITE));
                // Style 0 keeps the hour and minute stacked and draws them closer with negative
                // padding from the text size. With the default size 30, the hour gets -7 at the
                // bottom and the minute -5 at the top, after integer division. Any other style
                // turns the layout horizontal, placing the hour beside the minute.
                if (prefs.getInt("s7_time_style_checked_item", 0) == 0) {
                    hourText.setPadding(0, 0, 0, -s7Size / 4);
                    minuteText.setPadding(0, -s7Size / 6, 0, 0);
                } else {
                    currentClockLayout.setOrientation(LinearLayout.HORIZONTAL);
                }

                clockViewLayout.addView(currentClockLayout);
            }
            else if (prefs.getInt("analogDigital", 1) == 5) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock4, null);
                clockViewLayout.addView(currentClockLayout);

            }
            else if (prefs.getInt("analogDigital", 1) == 6) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock5, null);
                ClockViewClassicNew classicClock = currentClockLayout.findViewById(R.id.analogClassic);
                if (prefs.getBoolean("enable_color", false)) {
                    classicClock.setColor(prefs.getInt("clock_color", Color.WHITE));
                } else {
                    classicClock.setColor(Color.WHITE);
                }
                clockViewLayout.addView(currentClockLayout);
            }
            else if (prefs.getInt("analogDigital", 1) == 7) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock6, null);
                percentageChart = currentClockLayout.findViewById(R.id.clock_percentageStyle1);

                chartHandler = new Handler(Looper.getMainLooper());

                Calendar calenderChart = Calendar.getInstance();
                int minuteChart = calenderChart.get(Calendar.MINUTE);
                // Turns the minute into a whole percent for the ring by integer division: minute
                // 45 gives 75, minute 59 gives 98, so the ring never shows a full 100.
                int minuteValueChart = (minuteChart * 100) / 60;

                // The first progress is animated; the per-minute updates below set progress
                // without animation.
                percentageChart.setProgress(minuteValueChart, true);
                // This formatter reads the Calendar captured when the clock was built, so its hour
                // stays fixed, and shows 0 at twelve, until chartRunnable replaces it after the
                // first minute.
                percentageChart.setTextFormatter(new ProgressTextFormatter() {
                    @Override
                    public String provideFormattedText(float progress) {
                        return String.valueOf(calenderChart.get(Calendar.HOUR));
                    }
                });
                chartRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Calendar calendar = Calendar.getInstance();
                        int minute = calendar.get(Calendar.MINUTE);
                        int minuteValue = (minute * 100) / 60;
                        int hour = calendar.get(Calendar.HOUR);
                        int seconds = calendar.get(Calendar.SECOND);

                        percentageChart.setProgress(minuteValue, false);
                        percentageChart.setTextFormatter(new ProgressTextFormatter() {
                            @Override
                            public String provideFormattedText(float progress) {
                                // Calendar.HOUR is 0 at midnight and noon, so 0 is shown as 12.
                                return String.valueOf(hour == 0 ? 12 : hour);
                            }
                        });

                        chartHandler.postDelayed(this, 60000);// time update
                    }
                };

                // The first ring update runs a minute after creation, and the runnable then
                // reposts itself each minute. onResume posts it again, and onPause and the
                // volume-down long press remove it.
                chartHandler.postDelayed(chartRunnable, 60000); // run the runnable

                clockViewLayout.addView(currentClockLayout);
            }
            else if (prefs.getInt("analogDigital", 1) == 8) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock7, null);
                clockViewLayout.addView(currentClockLayout);
            }
            else if (prefs.getInt("analogDigital", 1) == 9) {
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock8, null);
                photoClockLayout = currentClockLayout.findViewById(R.id.photoClockLL);
                photoClock = currentClockLayout.findViewById(R.id.photoClockAOD);
                // The photo clock is a square of this many pixels, 300 by default.
                int size = prefs.getInt("photo_clock_height", 300);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                photoClock.setLayoutParams(lp);
                photoClock.setHourcolor(prefs.getInt("photo_clock_hour_color", Color.DKGRAY));
                photoClock.setMincolor(prefs.getInt("photo_clock_minute_color", Color.DKGRAY));
                photoClock.setSeccolor(prefs.getInt("photo_clock_second_color", Color.RED));
                photoClock.setTextcolor(prefs.getInt("photo_clock_hour_dots", Color.BLACK));
                // A background image is used only if one has been picked and its path is stored;
                // otherwise the clock face is filled with the chosen colour, black by default.
                if (prefs.getBoolean("photo_clock_bg_image", false)) {
                    if (prefs.contains("photo_clock_pic_path")) {
                        // This BitmapDrawable constructor decodes the image file at the stored
                        // path.
                        photoBackground = new BitmapDrawable(prefs.getString("photo_clock_pic_path", null));
                        photoClock.setbackImageResource((BitmapDrawable) photoBackground);
                    }
                } else {
                    photoClock.setBackcolor(prefs.getInt("photo_clock_bg_color", Color.BLACK));
                }
                if (prefs.getBoolean("showSecondHand", false)) {
                    photoClock.setShowSeconds(true);
                } else {
                    photoClock.setShowSeconds(false);
                }
                clockViewLayout.addView(currentClockLayout);
            }
            else if (prefs.getInt("analogDigital", 1) == 10) {
                // Every option of the weather clock comes from "weather_clock_*" preferences;
                // showSecondHand is shared with the photo clock. refreshWeather is called here and
                // again on each "weatherUpdate" broadcast.
                currentClockLayout = (LinearLayout) inflater.inflate(R.layout.clock9, null);
                weatherClock = currentClockLayout.findViewById(R.id.weatherClockAOD);
                weatherClock.setHourcolor(prefs.getInt("weather_clock_hour_color", Color.DKGRAY));
                weatherClock.setMincolor(prefs.getInt("weather_clock_minute_color", Color.DKGRAY));
                weatherClock.setSeccolor(prefs.getInt("weather_clock_second_color", Color.RED));
                weatherClock.setTextcolor(prefs.getInt("weather_clock_hour_dots", Color.DKGRAY));
                weatherClock.setShowSeconds(prefs.getBoolean("showSecondHand", false));
                weatherClock.setShowNumbers(prefs.getBoolean("weather_clock_show_numbers", false));
                weatherClock.setShowDots(prefs.getBoolean("weather_clock_show_dots", false));
                weatherClock.setWeatherDetailsColor(prefs.getInt("weather_clock_details_color",getResources().getColor(R.color.orange)));
                weatherClock.setBackcolor(prefs.getInt("weather_clock_back_color",getResources().getColor(R.color.black)));
                weatherClock.setborder(false);
                weatherClock.refreshWeather();
                clockViewLayout.addView(currentClockLayout);
            }
        }

        weatherIconImage = (ImageView) inflater.inflate(R.layout.weather_new_icons_image_view, null);
        weatherLayout = (LinearLayout) inflater.inflate(R.layout.weather_layout_aod, null);
        svgWeatherLayout = weatherLayout.findViewById(R.id.svg_main_weather_ll);
        addressText = weatherLayout.findViewById(R.id.address);
        updatedAtText = weatherLayout.findViewById(R.id.updated_at);
        statusText = weatherLayout.findViewById(R.id.status);
        tempText = weatherLayout.findViewById(R.id.temp);
        tempMinText = weatherLayout.findViewById(R.id.temp_min);
        tempMaxText = weatherLayout.findViewById(R.id.temp_max);
        sunriseText = weatherLayout.findViewById(R.id.sunrise);
        sunsetText = weatherLayout.findViewById(R.id.sunset);
        windText = weatherLayout.findViewById(R.id.wind);
        pressureText = weatherLayout.findViewById(R.id.pressure);
        humidityText = weatherLayout.findViewById(R.id.humidity);
        weatherIconView = weatherLayout.findViewById(R.id.weatherIcon);
        feelsLikeText = weatherLayout.findViewById(R.id.feelsLike);

        // Shows the stored "city" first; when weather is on, the block below overwrites it with
        // "sublocality".
        addressText.setText(prefs.getString("city", "Surat,IN"));

        messageItemsLayout = findViewById(R.id.message_items_ll);

        shortWeatherLayout = (LinearLayout) inflater.inflate(R.layout.weather_layout_short_aod, null);
        svgInnerLayout = shortWeatherLayout.findViewById(R.id.svg_inner_ll);
        shortTempText = shortWeatherLayout.findViewById(R.id.temp_short_weather);
        shortWeatherContainer = findViewById(R.id.weather_view_short);
        tempNotiLayout = findViewById(R.id.temp_noti_ll);
        notiDetailsLayout = findViewById(R.id.noti_details_ll_main);
        statusShortText = shortWeatherLayout.findViewById(R.id.status_short_weather);

        // The WebView shows the climacon HTML pages. It has a transparent background, so only the
        // drawing shows on the display, and JavaScript is enabled for the pages. Setting a
        // WebViewClient keeps navigation inside the view instead of handing it to a browser.
        if (prefs.getBoolean("showWeather", false)) {
            weatherWebView = (WebView) inflater.inflate(R.layout.svg_webview_layout, null);
            weatherWebView.setBackgroundColor(Color.TRANSPARENT);
            weatherWebView.getSettings().setJavaScriptEnabled(true);
            weatherWebView.setWebViewClient(new WebViewClient());

            svgInnerLayout.removeAllViews();

            // Size of the icon box in pixels: 200 by 200 for the HTML icons (type 0), 120 by 120
            // for the PNG icons.
            if (prefs.getBoolean("show_weather_icon", false)) {
                if (prefs.getInt("weather_icons_type", 1) == 0) {
                    svgInnerLayout.getLayoutParams().width = 200;
                    svgInnerLayout.getLayoutParams().height = 200;
                }
                else {
                    svgInnerLayout.getLayoutParams().width = 120;
                    svgInnerLayout.getLayoutParams().height = 120;
                }
                svgInnerLayout.requestLayout();
            }
            // Style 10 does not get the short weather row; every other clock style adds it to the
            // weather_view_short container.
            if (prefs.getInt("analogDigital", 1) != 10) {
                shortWeatherContainer.addView(shortWeatherLayout);
            }
        }
        weatherViewLayout = findViewById(R.id.weather_view_ll);

        weatherUpdater = new Runnable() {
            @Override
            public void run() {
                weatherViewLayout.removeAllViews();
                if (prefs.getBoolean("show_weather_icon", false)) {
                    if (prefs.getInt("weather_icons_type", 1) == 0) {
                        if (weatherWebView.getParent() != null) {
                            ((ViewGroup) weatherWebView.getParent()).removeView(weatherWebView);
                        }
                        svgInnerLayout.addView(weatherWebView);

                    }
                    else if (prefs.getInt("weather_icons_type", 1) == 1) {
                        if (weatherIconImage.getParent() != null) {
                            ((ViewGroup) weatherIconImage.getParent()).removeView(weatherIconImage);
                        }
                        weatherIconImage.getLayoutParams().width = 120;
                        weatherIconImage.getLayoutParams().height = 120;
                        weatherIconImage.requestLayout();
                        svgInnerLayout.addView(weatherIconImage);

                    }
                }
            }
        };

        if (prefs.getBoolean("showWeather", false)) {

            addressText.setText(prefs.getString("sublocality", "Surat, IN"));
            // "updatedAT" is multiplied by 1000, so it is stored in seconds and getRelativeTime
            // receives milliseconds. With nothing stored it is 0.
            String weatherUpdateTime = MainActivity.getRelativeTime(prefs.getLong("updatedAT", 0) * 1000);

            updatedAtText.setText(getString(R.string.weather_updated) + weatherUpdateTime);

            weatherId = prefs.getInt("weather_id", 200);

            statusText.setText(prefs.getString("weatherDescription", ""));
            tempText.setText(prefs.getString("tempString", ""));
            tempMinText.setText(prefs.getString("tempMin", ""));
            tempMaxText.setText(prefs.getString("tempMax", ""));
            sunriseText.setText(prefs.getString("sunrise", ""));
            sunsetText.setText(prefs.getString("sunset", ""));
            windText.setText(prefs.getString("windSpeed", ""));
            pressureText.setText(prefs.getString("pressure", ""));
            humidityText.setText(prefs.getString("humidity", ""));
            feelsLikeText.setText(prefs.getString("feelsLike", ""));

            // Any value containing the letter d means day; the default "d" makes day the choice
            // when the value is missing.
            if (prefs.getString("weatherIcon", "d").contains("d")) {
                isDaytime = true;
            } else {
                isDaytime = false;
            }
            try {
                // AODActivity.weatherIconBitmap feeds WeatherClockView, and the "weatherUpdate" receiver decodes it
                // again for clock style 10. If the asset cannot be opened, the stack trace is
                // printed and the previous bitmap stays.
                AODActivity.weatherIconBitmap = BitmapFactory.decodeStream(getAssets().open("new_weather_icons/" + (isDaytime ? iconFilesDay.get(weatherId) : iconFilesNight.get(weatherId)) + ".png"));

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Type 0 loads the HTML page for the id into the WebView; type 1 loads the matching
            // PNG into the ImageView through Glide. Example: id 800 at night with type 1 loads
            // new_weather_icons/clear_sky_night.png. Each icon is detached from any old parent
            // first, since addView fails for a view that already has one.
            if (prefs.getInt("weather_icons_type", 1) == 0) {
                weatherWebView.loadUrl("file:///android_asset/svg/climacon-" + ((isDaytime) ? weatherIconsDay.get(weatherId) : weatherIconsNight.get(weatherId)) + ".html");
                if (prefs.getBoolean("show_weather_icon", false)) {
                    if (weatherWebView.getParent() != null) {
                        ((ViewGroup) weatherWebView.getParent()).removeView(weatherWebView);
                    }
                    svgInnerLayout.addView(weatherWebView);
                }
            }
            else if (prefs.getInt("weather_icons_type", 1) == 1) {
                String iconUrl = "file:///android_asset/new_weather_icons/" + ((isDaytime) ? iconFilesDay.get(weatherId) : iconFilesNight.get(weatherId)) + ".png";
                Glide.with(this).load(iconUrl).into(weatherIconImage);
                if (prefs.getBoolean("show_weather_icon", false)) {
                    if (weatherIconImage.getParent() != null) {
                        ((ViewGroup) weatherIconImage.getParent()).removeView(weatherIconImage);
                    }
                    svgInnerLayout.addView(weatherIconImage);
                }

            }

        } // if show weather ends

        // The date is skipped for style 5, both here and in clockUpdater, which checks the same
        // two preferences before touching dateText.
        if (prefs.getBoolean("showDate", true)) {
            if (prefs.getInt("analogDigital", 1) != 5) {

                dateLayout = (LinearLayout) inflater.inflate(R.layout.date_view, null);
                dateText = dateLayout.findViewById(R.id.dateView1);
                dateText.setTypeface(AodUtils.getFontTypeface(prefs.getInt("date_font_checked_item", 4), getApplicationContext()));
                dateText.setTextSize(prefs.getInt("dateview_size", 20));
                dateText.setText(dateWithWeeks());
                if (prefs.getBoolean("enable_color", false)) {
                    dateText.setTextColor(prefs.getInt("clock_color", Color.WHITE));
                } else {
                    dateText.setTextColor(Color.WHITE);
                }

                clockViewLayout.addView(dateLayout);
            }
        }

        if (prefs.getBoolean("showBattery", true)) {

            if (prefs.getInt("analogDigital", 1) != 5) {
                View batteryViewsContainer = inflater.inflate(R.layout.battery_view, null);

            batteryView = batteryViewsContainer.findViewById(R.id.battView1);
            batteryPercentText = batteryViewsContainer.findViewById(R.id.batteryview_tv_percentage1);
            dozeStatusView = batteryViewsContainer.findViewById(R.id.doze_mode_status);
            // The view is square at twice the chosen size in pixels, with text at two thirds of
            // it. The normal size 20 gives 40 by 40 with 13.3 text; the critical size 100 gives
            // 200 by 200 with 66.7 text. Critical styling (red) applies only when enabled and at
            // or below the threshold, 15 percent by default.
            batteryLevel = AodUtils.getBatteryLevel(getApplicationContext());
            batteryView.setBatteryLevel(batteryLevel);
            int normalSize = prefs.getInt("battery_view_normal_size", 20);
            int criticalSize = prefs.getInt("battery_view_critical_size", 100);
            batteryPercentText.setText(batteryLevel + "%");
            if (prefs.getBoolean("battery_view_critical_enable", false) && batteryLevel <= prefs.getInt("battery_view_critical_percentage", 15)) {
                batteryView.setColor(Color.RED);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(criticalSize * 2, criticalSize * 2);
                batteryView.setLayoutParams(lp);
                batteryPercentText.setTextSize(criticalSize / 1.5f);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(normalSize * 2, normalSize * 2);
                batteryView.setLayoutParams(lp);
                batteryPercentText.setTextSize(normalSize / 1.5f);
                if (prefs.getBoolean("enable_color", false)) {
                    batteryView.setColor(prefs.getInt("clock_color", Color.WHITE));
                    batteryPercentText.setTextColor(prefs.getInt("clock_color", Color.WHITE));
                } else {
                    batteryView.setColor(Color.WHITE);
                    batteryPercentText.setTextColor(Color.WHITE);
                }
            }
            // The dot is green when AodUtils.isDeviceIdle reports true and red otherwise. Each
            // tick recolours it, but it is made visible only here.
            if (prefs.getBoolean("show_doze_status", false)) {
                dozeStatusView.setVisibility(View.VISIBLE);

                if (AodUtils.isDeviceIdle(appContext)) {
                    dozeStatusView.setBackgroundColor(Color.GREEN);
                } else {
                    dozeStatusView.setBackgroundColor(Color.RED);
                }
            }
                clockViewLayout.addView(batteryViewsContainer);
            }
        }
        // The icon is shown for vibrate or silent and removed for normal ring. The receiver
        // listens for ringer changes only under this same preference, so its handler finds
        // ringerIcon created.
        if (prefs.getBoolean("show_ringer_mode", false)) {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            ringerIcon = (ImageView) inflater.inflate(R.layout.ringer_imageview, null);

            if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                ringerIcon.setImageResource(R.drawable.ringer_vibrate);
                if (ringerIcon.getParent() != null) {
                    ((ViewGroup) ringerIcon.getParent()).removeView(ringerIcon);
                }
                miscItemsLayout.addView(ringerIcon);
            } else if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                ringerIcon.setImageResource(R.drawable.ringer_silent);
                if (ringerIcon.getParent() != null) {
                    ((ViewGroup) ringerIcon.getParent()).removeView(ringerIcon);
                }
                miscItemsLayout.addView(ringerIcon);
            }
            else {
                if (ringerIcon.getParent() != null) {
                    ((ViewGroup) ringerIcon.getParent()).removeView(ringerIcon);
                }
            }
        }

        // The message text, font, size and colour all come from preferences; the default text is a
        // string resource.
        if (prefs.getBoolean("show_message", false)) {
            LinearLayout messageViewLayout = (LinearLayout) inflater.inflate(R.layout.message_view, null);
            TextView messageViewTextView = messageViewLayout.findViewById(R.id.messageViewTV);
            messageViewTextView.setTypeface(AodUtils.getFontTypeface(prefs.getInt("message_font_checked_item", 4), getApplicationContext()));
            messageViewTextView.setTextSize(prefs.getInt("messageview_size", 15));
            String messageText = prefs.getString("show_message_text", getResources().getString(R.string.a_message_to_the_world));
            messageViewTextView.setText(messageText);
            if (prefs.getBoolean("enable_color", false)) {
                messageViewTextView.setTextColor(prefs.getInt("clock_color", Color.WHITE));
            } else {
                messageViewTextView.setTextColor(Color.WHITE);
            }

            messageItemsLayout.addView(messageViewLayout);
        }

        // Runs once per updateInterval. It first checks the battery threshold and Do Not Disturb;
        // finishAndRemoveTask does not return, so the rest of the run still executes, and the
        // onPause that follows removes the pending repost. Then it reposts itself only while
        // isResumed, moves the clock box and refreshes each visible text.
        clockUpdater = new Runnable() {
            @Override
            public void run() {
                if (prefs.getBoolean("batteryThesholdCHK", false)) {
                    // With the check on and the default threshold 10, a battery at 10 percent or
                    // lower closes the screen on the next tick.
                    if (AodUtils.getBatteryLevel(getApplicationContext()) <= prefs.getInt("batteryThreshold", 10)) {
                        finishAndRemoveTask();
                    }
                }

                // Unless "run_on_dnd" allows it, the screen closes on the first tick after Do Not
                // Disturb turns on.
                if (!prefs.getBoolean("run_on_dnd", false)) {
                    if (AodUtils.isDoNotDisturbOn(appContext)) { // stop showing aod when in dnd
                        finishAndRemoveTask();
                    }
                }

                // isResumed is false after onPause, so a run already queued at that moment updates
                // once and then stops.
                if (isResumed) {

                    if (prefs.getBoolean("alwaysShow", true)) {
                        randomizeClockPosition();
                    }

                    mainHandler.postDelayed(this, updateInterval);
                }

                // Only styles 1 and 4 are redrawn here; styles 3 and 7 have their own handlers.
                if (prefs.getBoolean("showTime", true) && prefs.getInt("analogDigital", 1) == 1) {
                    timeText.setText(AodUtils.getTimeContent(prefs.getInt("time_style_checked_item", 4) + 1, getApplicationContext()));
                }

                if (prefs.getBoolean("showDate", true)) {
                    if (prefs.getInt("analogDigital", 1) != 5) {
                        dateText.setText(dateWithWeeks());
                    }
                }

                // Level, size and critical state are refreshed each tick, but the colour is set
                // here only for the critical state; the normal colour from onCreate stays.
                if (prefs.getBoolean("showBattery", true)) {
                    if (prefs.getInt("analogDigital", 1) != 5) {
                        batteryLevel = AodUtils.getBatteryLevel(getApplicationContext());
                        batteryView.setBatteryLevel(batteryLevel);
                        int normalSize = prefs.getInt("battery_view_normal_size", 20);
                        int criticalSize = prefs.getInt("battery_view_critical_size", 100);
                        batteryPercentText.setText(batteryLevel + "%");
                        if (prefs.getBoolean("battery_view_critical_enable", false) && batteryLevel <= prefs.getInt("battery_view_critical_percentage", 15)) {
                            batteryView.setColor(Color.RED);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(criticalSize * 2, criticalSize * 2);
                            batteryView.setLayoutParams(lp);
                            batteryPercentText.setTextSize(criticalSize / 1.5f);
                        } else {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(normalSize * 2, normalSize * 2);
                            batteryView.setLayoutParams(lp);
                            batteryPercentText.setTextSize(normalSize / 1.5f);
                        }
                        if (prefs.getBoolean("show_doze_status", false)) {
                            if (AodUtils.isDeviceIdle(appContext)) {
                                dozeStatusView.setBackgroundColor(Color.GREEN);
                            } else {
                                dozeStatusView.setBackgroundColor(Color.RED);
                            }

                        }
                    }
                }

                if (prefs.getBoolean("showTime", true) && prefs.getInt("analogDigital", 1) == 4) {
                    Calendar calendar = Calendar.getInstance();
                    if (calendar.get(Calendar.MINUTE) < 10) {
                        minuteText.setText("0" + calendar.get(Calendar.MINUTE));
                    } else {
                        minuteText.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
                    }
                    int hour;
                    if (prefs.getBoolean("show24Hour", false)) {
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                    } else {
                        hour = calendar.get(Calendar.HOUR);
                    }
                    if (hour < 10) {
                        hourText.setText("0" + calendar.get(Calendar.HOUR));
                    } else {
                        hourText.setText(String.valueOf(hour));
                    }
                }
                tickCount++;
            }
        };
        // The first tick comes one interval after creation; onResume removes and reposts it, so
        // only one tick is pending at a time.
        mainHandler.postDelayed(clockUpdater, updateInterval);
        mainLayout = findViewById(R.id.aodConstraintLayout);

        // The wallpaper is decoded from the stored path. Fullscreen mode makes it the background
        // of the whole layout. Otherwise it goes into the image view, and "aod_pic_height" (150 px
        // by default) sets the width for a landscape picture or the height for a portrait one.
        if (prefs.getBoolean("showWallpaper", false)) {
            Drawable aodWallpaper;
            aodWallpaper = new BitmapDrawable(getResources(), prefs.getString("wallpaper_pic_path", null));


            if (prefs.getBoolean("fullscreen_wallpaper", false)) {
                // fullscreen wallpaper
                mainLayout.setBackground(aodWallpaper);
            }
            else {
                // image with defined width and height
                ImageView imageView = findViewById(R.id.pick_view_imageview);
                imageView.setImageDrawable(aodWallpaper);

                if (prefs.getBoolean("wallpaper_is_landscape", false)) {
                    imageView.getLayoutParams().width = prefs.getInt("aod_pic_height", 150);
                }
                else {
                    imageView.getLayoutParams().height = prefs.getInt("aod_pic_height", 150);
                }
                imageView.requestLayout();
            }

        }
    }

    /** The date line, with the week of the month and of the year below it when DateViewSettings1's boxes are on. */
    String dateWithWeeks() {
        // The date style index is stored from 0 and passed on from 1, so the default 6 becomes
        // style 7. Styles 18 and 19 are fixed and add the week of the month and the week of the
        // year, each on its own line; with both boxes ticked the text has three lines.
        String date = AodUtils.getDailyContent(prefs.getInt("date_style_checked_item", 6) + 1, getApplicationContext());
        if (prefs.getBoolean("week_of_month_chk", false)) {
            date += "\n" + AodUtils.getDailyContent(18, getApplicationContext());
        }
        if (prefs.getBoolean("week_of_year_chk", false)) {
            date += "\n" + AodUtils.getDailyContent(19, getApplicationContext());
        }
        return date;
    }

    /**
     * Gives the runnable the word clock's text views. They are null unless clock style 3 was
     * built.
     */
    static TextView getClockHour(AODBasicActivity activity) {
        return activity.clockHourText;
    }

    static TextView getClockMinute(AODBasicActivity activity) {
        return activity.clockMinText;
    }

    /**
     * Clears the visibility flag and stops the word clock; the other handlers and the receiver are
     * stopped in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) clears every pending post on this handler, which stops
        // the word clock's self-reposting.
        isVisible = false;
        if (wordClockHandler != null) {
            wordClockHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Both volume keys are consumed, so the system volume does not change. startTracking lets a
     * held key reach onKeyLongPress and marks its key up as a canceled long press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                event.startTracking();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Volume up held toggles CallRecorderService when "audio_recording_enable" is on, deciding by
     * its static isRecording flag; from Android 8.0 it is started as a foreground service. Volume
     * down held stops the ring updates and closes the screen without a transition.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (prefs.getBoolean("audio_recording_enable", false)) {
                    if (CallRecorderService.isRecording) {
                        stopService(new Intent(getApplicationContext(), CallRecorderService.class));
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(new Intent(getApplicationContext(), CallRecorderService.class));
                        }
                        else {
                            startService(new Intent(getApplicationContext(), CallRecorderService.class));
                        }

                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                Log.d(tag, "Long press KEYCODE_VOLUME_DOWN");
                if (chartHandler != null) {
                    chartHandler.removeCallbacks(chartRunnable);
                }
                finishAndRemoveTask();
                overridePendingTransition(0, 0);
                return true;
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // After a long press has been handled the key-up event carries FLAG_CANCELED_LONG_PRESS,
        // so the short-press ringer actions below run only for a quick press.
        if ((event.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) == 0) {
            boolean iSilent = prefs.getBoolean("iSilent", false);
            if (iSilent) {
                // iSilentMode 0: either volume key switches to silent, or to vibrate when
                // "silentVibrate" is on, with a 200 ms buzz.
                if (prefs.getInt("iSilentMode", 0) == 0) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        vibrator.vibrate(200);
                        audioManager.setRingerMode(prefs.getBoolean("silentVibrate", false) ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        vibrator.vibrate(200);
                        audioManager.setRingerMode(prefs.getBoolean("silentVibrate", false) ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
                        return true;
                    }
                } else if (prefs.getInt("iSilentMode", 0) == 1) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        vibrator.vibrate(200);
                        audioManager.setRingerMode(prefs.getBoolean("silentVibrate", false) ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
                        Log.e("volumeDown key", "pressed");
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        // The pattern starts at once, vibrates 100 ms, pauses 200 ms and vibrates
                        // 100 ms again; -1 means it does not repeat.
                        vibrator.vibrate(new long[]{0, 100, 200, 100}, -1);
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        Log.e("volumeUp key", "pressed");
                        return true;
                    }
                } else if (prefs.getInt("iSilentMode", 0) == 2) { // 2 - for temporary ringer mode change
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        vibrator.vibrate(200);
                        audioManager.setRingerMode(prefs.getBoolean("silentVibrate", false) ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
                        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
                        Intent volumeBackIntent = new Intent(appContext, ISilentVolumeBackService.class); // service to run after specifed time
                        PendingIntent pintentStartVolumeTimer = PendingIntent.getService(appContext, 22, volumeBackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // With the default 15 minutes, the alarm fires 15 × 60 × 1000 =
                            // 900,000 ms after the press, even while idle. Below Android 7.0 no
                            // alarm is set, so the ringer stays changed.
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * prefs.getInt("iSilentVolumeUpMinutes", 15), pintentStartVolumeTimer);
                        }
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        vibrator.vibrate(200);
                        audioManager.setRingerMode(prefs.getBoolean("silentVibrate", false) ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
                        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
                        Intent volumeBackIntent = new Intent(appContext, ISilentVolumeBackService.class); // service to run after specifed time
                        PendingIntent pintentStartVolumeTimer = PendingIntent.getService(appContext, 22, volumeBackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * prefs.getInt("iSilentVolumeDownMinutes", 25), pintentStartVolumeTimer);
                        }
                        return true;

                    }
                }
                // This back check sits inside the iSilent branch, so it runs only while "iSilent"
                // is on and the key was not taken by a mode above.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (prefs.getBoolean("preview1.xml", false)) {
                        finish();
                    }
                }
            }
        }
        // Keys not handled above, and every key when "iSilent" is off, go to the default handling.
        return super.onKeyUp(keyCode, event);
    }


    /** With batterySaver, low_power is set through root, else through Settings.Global. */
    void setLowPower(int value) {
        if (prefs.getBoolean("batterySaver", false)) {
            if (prefs.getBoolean("rootGiven", false)) {
                runCommandAsync("settings put global low_power " + value);
            } else {
                try {
                    Settings.Global.putInt(this.getContentResolver(), "low_power", value);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * AsyncTask.execute with a Runnable uses the default serial executor, so commands run off the
     * main thread one at a time in the order they were queued. onResume relies on this when it
     * writes the idle constants before enableDozeMode.
     */
    public static void runCommandAsync(final String command) {
        AsyncTask.execute(() -> runSuCommand(command));
    }

    // put and run shell commands
    private static void runSuCommand(final String command) {
        // Shell.SU.run returns null when the command could not be run as root; both results are
        // logged.
        if (Shell.SU.run(command) == null) {
            Log.e("Su error", "Error occurred while executing command (" + command + ")");
        } else {
            Log.e("Su success", command);
        }
    }

    /**
     * On Android 7.0 and later the choice follows "dozeModeLight": true sends "force-idle", false
     * sends "force-idle light". Older versions always get "force-idle".
     */
    public void enableDozeMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (prefs.getBoolean("dozeModeLight", false)) {
                runCommandAsync("dumpsys deviceidle force-idle");
            } else {
                runCommandAsync("dumpsys deviceidle force-idle light");
            }
        } else {
            runCommandAsync("dumpsys deviceidle force-idle");
        }
    }

    /**
     * Undoes enableDozeMode: "unforce" on Android 7.0 and later, "step" before it.
     */
    public void disableDozeMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            runCommandAsync("dumpsys deviceidle unforce");
        } else {
            runCommandAsync("dumpsys deviceidle step");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, for example after a dialog closes, can restore the bars, so the
        // immersive flags are applied again.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    /**
     * Undoes onResume. The receiver goes first, then pocket mode and the wake lock, the clock and
     * chart callbacks, low power, forced doze and finally rotation. unregisterReceiver throws when
     * the receiver is not registered, which is why every onResume registers a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(screenReceiver);
        if (prefs.getBoolean("pocket_mode", false)) {
            pocketHelper.stop();
            // the receiver is gone before the "far" broadcast of stop() arrives
            releaseWakeLock();
        }

        NotiAdapter.defaultText = "";
        isVisible = false;

        Log.e("onPause ", " CALLED");
        isResumed = false;
        mainHandler.removeCallbacks(clockUpdater);
        if (chartHandler != null) {
            chartHandler.removeCallbacks(chartRunnable);
        }
        // Sets "low_power" back to 0, matching the 1 written in onResume.
        setLowPower(0);
        if (prefs.getBoolean("rootGiven", false)) {
            disableDozeMode();
        }
        // Rotation is turned back on only if setAutoRotation recorded that it was on; the flag is
        // then cleared so the next pause does not repeat it.
        if (prefs.getBoolean("orientation_was_enabled", false)) {
            setAutoRotation(getApplicationContext(), true);
            prefs.edit().putBoolean("orientation_was_enabled", false).apply();
        }
    }

    @Override
    protected void onRestart() {
        Log.e("onRestart ", " CALLED");
        super.onRestart();
        // onResume follows onRestart and sets both flags again.
        isResumed = true;
        isVisible = true;
    }

    /**
     * The order here matters. The recycler view is reattached first. A fresh receiver is
     * registered on every resume to pair with the unregister in onPause. The clock timer is reset,
     * and the brightness, battery saver, rotation and doze settings are applied last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Zero animations, so the screen appears without a transition.
        overridePendingTransition(0, 0);
        isVisible = true;
        
        // Ensure full screen flags are applied
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }, 1000);
        
        // addView fails for a view that already has a parent, so the old container is emptied
        // before the recycler is added to recyclerContainer.
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeAllViews();
        }
        recyclerContainer.addView(recyclerView);

        if (prefs.getBoolean("pocket_mode", false)) {
            pocketHelper.start();
        }

        // Posts the ring update again; onPause removed it.
        if (prefs.getBoolean("showTime", true)) {
            if (prefs.getInt("analogDigital", 1) == 7) {
                chartHandler.postDelayed(chartRunnable, 60000); // run the runnable
            }
        }

        statusShortText.setText(prefs.getString("weatherDescription", ""));
        shortTempText.setText(prefs.getString("tempString", ""));

        // "kill", "weatherUpdate", "pocket_mode_screen_on_off" and the buying action are plain
        // action strings; ringer changes, "kill" and the buying action are added only when their
        // feature needs them.
        screenReceiver = new ScreenStateReceiver();
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        if (prefs.getBoolean("show_ringer_mode", false)) {
            screenIntentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        }
        // ProximityOnService sends "kill" when the proximity display time is over.
        if (prefs.getBoolean("schedule", false) || prefs.getBoolean("proximityShow", false)) {
            screenIntentFilter.addAction("kill");
        }
        screenIntentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        screenIntentFilter.addAction("weatherUpdate");
        screenIntentFilter.addAction("pocket_mode_screen_on_off");
        // The trial state is read from the database on each resume; the buying broadcast is
        // listened for only when it has already expired.
        if (isTrialExpired(appContext)) {
            screenIntentFilter.addAction("show_consider_buying_bc");
        }

        // From Android 13, dynamic receivers must declare export; RECEIVER_NOT_EXPORTED keeps this
        // one to the app's own broadcasts and system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenReceiver, screenIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenReceiver, screenIntentFilter);
        }


        // Visibility of the clock box and the notification list is set on every resume, so a
        // change made while paused takes effect when the screen returns.
        if (prefs.getBoolean("alwaysShow", true)) {
            clockBox.setVisibility(View.VISIBLE);
        } else {
            clockBox.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("toggleNotifications", false)) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // send broadcast to get currently active notifications
        sendBroadcast(new Intent("getActiveNotifications"));

        Log.e("onResume ", " CALLED");

        isResumed = true;
        // Removing first leaves exactly one pending tick, due one full interval from now.
        mainHandler.removeCallbacks(clockUpdater);
        mainHandler.postDelayed(clockUpdater, updateInterval);

        // Both buttons of the dialog clear AodUtils.adsAllowed, so after one answer this check
        // does not show it again. The "show_consider_buying_bc" broadcast shows it regardless of
        // the flag.
        if (isTrialExpired(appContext) && (AodUtils.adsAllowed)) {
            showBuyDialog();
        }

        // With manual brightness, the stored 0 to 100 value becomes the window's 0.0 to 1.0
        // brightness: the default 15 gives 0.15. This affects only this window.
        if (!prefs.getBoolean("brightnessModeAuto", true)) {
            float brightness = (prefs.getInt("brightnessValue", 15)) / (float) 100;
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = brightness;
            getWindow().setAttributes(layoutParams);
        }
        // low_power becomes 1 while the display is shown and goes back to 0 in onPause; both only
        // act when "batterySaver" is on.
        setLowPower(1);
        setAutoRotation(getApplicationContext(), false);
        // Root doze: unless "dozeModeLight" is on, the idle constants are written first and then
        // idle is forced; the serial executor keeps that order.
        if (prefs.getBoolean("rootGiven", false)) {
            if (!prefs.getBoolean("dozeModeLight", false)) {
                runCommandAsync("settings put global device_idle_constants inactive_to=2592000000,motion_inactive_to=2592000000,light_after_inactive_to=15000,light_pre_idle_to=30000,light_max_idle_to=86400000,light_idle_to=43200000,light_idle_maintenance_max_budget=30000,light_idle_maintenance_min_budget=10000,min_time_to_alarm=60000");
            }
            enableDozeMode();
        }
    }

    /**
     * Decrypts three stored values with AODActivity.decryptPref. It returns false when the unlock
     * flag is "true" and the stored time equals the fixed value. Otherwise it returns true when
     * the stored time is at or before now, or when the trial flag is not "true". Any exception,
     * such as a missing value or a time that is not a number, is recorded with Crashlytics and
     * returns true.
     */
    static boolean isTrialExpired(Context context) {
        // A new helper is made for each call, so this static method works from any context,
        // without an activity instance.
        DatabaseHelper dbh = new DatabaseHelper(context);
        try {
            Log.e("dbh.gettimebomb", dbh.getTimeBomb() != null ? dbh.getTimeBomb() : "nulllll");
            String value = AODActivity.decryptPref(dbh.getTimeBomb());
            Log.e("first_run", value);
            long first_run = Long.parseLong(value);
            if (AODActivity.decryptPref(dbh.getUnlockFlag()).equals("true") && AODActivity.decryptPref(dbh.getTimeBomb()).equals("5478965")) {
                return false;
            } else
                return (first_run <= System.currentTimeMillis() || !AODActivity.decryptPref(dbh.getTrialFlag()).equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Timebomb", "is messing!!!");
            return true;
        }
    }


    /**
     * Inner, not static, so it can reach this activity's views and methods. Each action is tested
     * in its own if, and the ringer, weather and pocket branches change views on the main thread
     * where onReceive runs.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Unlocking the device closes the display with no transition.
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                finish();
                finishAndRemoveTask();
                overridePendingTransition(0, 0);
            }
            if (intent.getAction().equals("kill")) {
                finishAndRemoveTask();
                overridePendingTransition(0, 0);
            }

            // Registered only when "show_ringer_mode" is on, the same preference under which
            // onCreate creates ringerIcon. It repeats onCreate's choice: vibrate and silent show
            // their icons, and normal ringing removes the icon.
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager am = (AudioManager) context.getSystemService(AUDIO_SERVICE);
                Log.e("BC ringer", "works");
                if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    ringerIcon.setImageResource(R.drawable.ringer_vibrate);
                    if (ringerIcon.getParent() != null) {
                        ((ViewGroup) ringerIcon.getParent()).removeView(ringerIcon);
                    }
                    miscItemsLayout.addView(ringerIcon);
                } else if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    ringerIcon.setImageResource(R.drawable.ringer_silent);
                    if (ringerIcon.getParent() != null) {
                        ((ViewGroup) ringerIcon.getParent()).removeView(ringerIcon);
                    }
                    miscItemsLayout.addView(ringerIcon);
                }
                else {
                    if (ringerIcon.getParent() != null) {
                        ((ViewGroup) ringerIcon.getParent()).removeView(ringerIcon);
                    }
                }
            }
            // Re-reads every stored weather value and rewrites the full and short weather texts,
            // then reloads the icon as onCreate does.
            if (intent.getAction().equals("weatherUpdate")) {

                if (Objects.requireNonNull(prefs.getString("weatherIcon", "d")).contains("d")) {
                    isDaytime = true;
                } else {
                    isDaytime = false;
                }

                weatherId = prefs.getInt("weather_id", 200);

                addressText.setText(prefs.getString("sublocality", "Surat, IN"));
                String newTime = MainActivity.getRelativeTime(prefs.getLong("updatedAT", 0) * 1000);
                updatedAtText.setText(getString(R.string.weather_updated) + newTime);
                statusText.setText(prefs.getString("weatherDescription", ""));
                tempText.setText(prefs.getString("tempString", ""));
                tempMinText.setText(prefs.getString("tempMin", ""));
                tempMaxText.setText(prefs.getString("tempMax", ""));
                sunriseText.setText(prefs.getString("sunrise", ""));
                sunsetText.setText(prefs.getString("sunset", ""));
                windText.setText(prefs.getString("windSpeed", ""));
                pressureText.setText(prefs.getString("pressure", ""));
                humidityText.setText(prefs.getString("humidity", ""));
                feelsLikeText.setText(prefs.getString("feelsLike", ""));
                shortTempText.setText(prefs.getString("tempString", ""));
                statusShortText.setText(prefs.getString("weatherDescription", ""));
                // The icon views are set up only when weather is shown, as in onCreate.
                if (prefs.getBoolean("showWeather", false) && prefs.getBoolean("show_weather_icon", false)) {
                    if (prefs.getInt("weather_icons_type", 1) == 0) {
                        weatherWebView.loadUrl("file:///android_asset/svg/climacon-" + ((isDaytime) ?
                                weatherIconsDay.get(weatherId) : weatherIconsNight.get(weatherId)) + ".html");
                        if (weatherWebView.getParent() != null) {
                            ((ViewGroup) weatherWebView.getParent()).removeView(weatherWebView);
                        }
                        svgInnerLayout.addView(weatherWebView);
                    }
                    else if (prefs.getInt("weather_icons_type", 1) == 1) {
                        String iconUrl = "file:///android_asset/new_weather_icons/" + ((isDaytime) ? iconFilesDay.get(weatherId) : iconFilesNight.get(weatherId)) + ".png";
                        Glide.with(context).load(iconUrl).into(weatherIconImage);
                        if (weatherIconImage.getParent() != null) {
                            ((ViewGroup) weatherIconImage.getParent()).removeView(weatherIconImage);
                        }
                        svgInnerLayout.addView(weatherIconImage);
                    }
                }
                // Only for the weather clock: the bitmap it reads is decoded again, then it is
                // told to redraw. If the asset cannot be opened, the old bitmap stays.
                if (prefs.getInt("analogDigital", 1) == 10) {
                    try {
                        AODActivity.weatherIconBitmap = BitmapFactory.decodeStream(getAssets().open("new_weather_icons/" + (isDaytime ? iconFilesDay.get(weatherId) : iconFilesNight.get(weatherId)) + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    weatherClock.refreshWeather();
                }
            }
            // pocket mode
            if (intent.getAction().equals("pocket_mode_screen_on_off")) {
                if (intent.getBooleanExtra("pocket_mode_intent", false)) {
                    acquireWakeLock();
                } else {
                    releaseWakeLock();
                }
            }
            if (intent.getAction().equals("show_consider_buying_bc")) {
                showBuyDialog();
            }
        }
    }

    /**
     * Acquired with no timeout, so it is held until released. The lock is not reference counted,
     * so a repeated acquire adds nothing and one release frees it.
     */
    public void acquireWakeLock() {
        wakeLock.acquire();
    }
    /**
     * Does nothing when the lock is not held, so onPause and the "far" broadcast can both call it
     * whether or not a "covered" broadcast came.
     */
    public void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
