/*
 * Settings screen for the always-on display: each widget writes its choice straight to the
 * "my_pref" SharedPreferences file, and onResume reads those keys back to tick the matching boxes
 * and radios. The mode radios write the four flags alwaysShow, tap_to_show, proximityShow and
 * on_new_noti_receive_enabled together when they change a mode, and cancel the two schedule alarms
 * if a schedule was on. Schedule times are picked through openScheduleDialog and the time-picker
 * listener classes, then saved and armed by applySchedule. setAodEnabled turns the whole feature
 * on or off and re-arms those alarms from the saved times. Banner and interstitial ads load on
 * resume when MainActivity.shouldShowAds allows, and interstitials are shown after mode and menu
 * actions.
 */
package com.Galvivia.aodplusNew;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Calendar;

/**
 * Public methods that take a View, such as onOff, openScheduleDialog, toggle_aod_mode and
 * android12, have the shape of click handlers and rely on the fields bound in onCreate.
 */
public class BlockServiceActivity extends AppCompatActivity {

    /**
     * Public and static, so it is one value for the whole process; within this class it is only
     * ever reset to 0, in onResume.
     */
    public static int screenState;
    /**
     * Bound to the "my_pref" file in onCreate; setAodEnabled opens the same file by name and the
     * time-picker listeners read it through this field, so key names must match across all of
     * them.
     */
    SharedPreferences prefs;
    /**
     * Display-element boxes; each click handler copies its checked state into one boolean pref,
     * and onResume ticks them again from those prefs.
     */
    MaterialCheckBox showTimeCheck, showDateCheck, showBatteryCheck, showWallpaperCheck,
            showRingerCheck, showMessageCheck, showFavContactsCheck,
            doNotDisturbCheck, showChargingCheck;

    /**
     * proximityRadio is bound later in onCreate, just before its listener; scheduleRadio gets no
     * listener here and only has its checked state restored in onResume.
     */
    RadioButton alwaysShowRadio, tapToShowRadio, newNotiRadio, scheduleRadio, proximityRadio;

    /**
     * Bound near the end of onCreate; ticking it also starts ProximityOnService as a foreground
     * service.
     */
    CheckBox ifNotWorkingCheck;

    /**
     * Its background, green or red, mirrors the enableAOD pref; both onOff and onResume paint it.
     */
    Button onOffButton;

    /**
     * One AdView kept for the activity's lifetime and loaded again on each resume; loadBanner
     * attaches it to adContainer only once.
     */
    private AdView adView;
    private String logTag = "BlockServiceActivity";

    /**
     * Parent that receives adView after its first ad has loaded.
     */
    FrameLayout adContainer;


    /**
     * Saves the schedule times and sets or cancels the schedule alarms.
     */
    private void applySchedule(int[] startHourHolder, int[] startMinHolder,
                               int[] stopHourHolder, int[] stopMinHolder,
                               SwitchMaterial scheduleSwitch,
                               AlarmManager alarmManager,
                               PendingIntent scheduleServiceStartIntent,
                               PendingIntent scheduleServiceStopIntent,
                               DialogInterface dialog, int i) {
        // Save start time
        prefs.edit().putInt("schStartHour", startHourHolder[0]).apply();
        prefs.edit().putInt("schStartMin", startMinHolder[0]).apply();
        // Only the hour and minute are set. The date, seconds and milliseconds keep the values of
        // now, so the result is today at the picked time; one already past moves to tomorrow below.
        Calendar startCalendar = Calendar.getInstance();
        // Captured before any field is changed, so it is the single reference both times are
        // compared against in nextOccurrence; the stop calendar reads the clock again a moment
        // later.
        long now = startCalendar.getTimeInMillis();
        startCalendar.set(Calendar.MINUTE, startMinHolder[0]);
        startCalendar.set(Calendar.HOUR_OF_DAY, startHourHolder[0]);
        long startMillis = startCalendar.getTimeInMillis();

        // Save stop time
        prefs.edit().putInt("schStopHour", stopHourHolder[0]).apply();
        prefs.edit().putInt("schStopMin", stopMinHolder[0]).apply();
        // A second instance from the clock with today's date, so the stop time is anchored to
        // today as well before the shift below.
        Calendar stopCalendar = Calendar.getInstance();
        stopCalendar.set(Calendar.MINUTE, stopMinHolder[0]);
        stopCalendar.set(Calendar.HOUR_OF_DAY, stopHourHolder[0]);
        long stopMillis = stopCalendar.getTimeInMillis();

        // Each time moves on its own: with now 12:00, start 08:00 and stop 17:00, start becomes
        // tomorrow 08:00 and stop stays today 17:00, which the overnight check below then pushes
        // to tomorrow 17:00.
        startMillis = nextOccurrence(startMillis, now);
        stopMillis = nextOccurrence(stopMillis, now);

        // Handle overnight schedule (stop time is next day)
        if (stopMillis < startMillis) {
            // Trace with now 23:00, start 22:00, stop 06:00: both are past, so both move to
            // tomorrow; stop is still before start and lands on the day after tomorrow at 06:00.
            // The shift is a fixed 86,400,000 ms, not a calendar day.
            stopMillis += 24 * 60 * 60 * 1000; // Add 24 hours in millis
        }

        // Save start and stop millis
        prefs.edit().putLong("sch_start_millis", startMillis).apply();
        // These absolute instants are stored next to the hour and minute keys; this class writes
        // them but reads back only the hour and minute keys.
        prefs.edit().putLong("sch_stop_millis", stopMillis).apply();

        // The times above are saved whether or not the switch is on, so setAodEnabled can later
        // re-arm the alarms from them.
        if (scheduleSwitch.isChecked()) {
            // Turning the schedule on stops proximity with a broadcast but leaves the four mode
            // flags as they were.
            prefs.edit().putBoolean("schedule", true).apply();
            // Deactivate proximity service when schedule active
            sendBroadcast(new Intent("proximity_turn_off"));

            // Set schedule alarms
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startMillis, scheduleServiceStartIntent);
            // setAndAllowWhileIdle arms a single inexact alarm that can fire while the device is
            // idle; in this class only applySchedule and setAodEnabled arm these two alarms again.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, stopMillis, scheduleServiceStopIntent);

            Toast.makeText(getApplicationContext(), R.string.schedule_set, Toast.LENGTH_SHORT).show();
        } else {
            // Saving with the switch off clears both schedule flags and falls back to always-show
            // mode, in prefs and on screen.
            prefs.edit().putBoolean("schedule", false).apply();
            prefs.edit().putBoolean("in_schedule", false).apply();

            // Reset to always show
            prefs.edit().putBoolean("alwaysShow", true).apply();
            prefs.edit().putBoolean("on_new_noti_receive_enabled", false).apply();
            prefs.edit().putBoolean("proximityShow", false).apply();
            prefs.edit().putBoolean("tap_to_show", false).apply();
            alwaysShowRadio.setChecked(true);

            // The null check guards only the cancels and the toast; the prefs above are reset
            // either way.
            if (alarmManager != null) {
                alarmManager.cancel(scheduleServiceStartIntent);
                alarmManager.cancel(scheduleServiceStopIntent);
                Toast.makeText(getApplicationContext(), R.string.schedule_cancelled, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * adView is added to adContainer only inside the listener callback onAdLoaded(), not when this method
     * runs. It is called on every resume when ads are allowed.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The same adView is loaded again on every resume, and each successful load runs
        // onAdLoaded.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Adding the AdView in ad container.
                if (adView.getParent() == null) {
                    // addView throws if the view already has a parent, so the view is added on the
                    // first load only and later loads refresh it in place.
                    adContainer.addView(adView);
                }
            }
        });
    }

    /**
     * Holds a loaded interstitial until it is shown or fails to show; null means nothing is ready
     * and showInterstitial only logs.
     */
    private InterstitialAd interstitialAd;

    /**
     * Starts an asynchronous load whose result arrives in the callback, so a showInterstitial
     * called right after finds the earlier ad or null.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The unit id is chosen by MainActivity.flavor; the same check picks the banner unit in
        // onCreate.
        String adUnitId = MainActivity.flavor.equals("play")
                ? "YOUR_PLAY_INTERSTITIAL_AD_UNIT_ID"
                : "YOUR_INTERSTITIAL_AD_UNIT_ID";
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Replaces any ad already held; the full-screen callback set below belongs to this
                // ad only.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(logTag, "Ad dismissed fullscreen content.");
                        // After dismissal the shown ad is dropped and a new one requested, so the
                        // next showInterstitial has something to show.
                        interstitialAd = null;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(logTag, "Ad failed to show fullscreen content.");
                        // A show failure drops the ad without loading another; a later
                        // loadInterstitial, such as the next resume, fetches a new one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(logTag, "Ad recorded an impression.");
                        // Besides dismissal, impression and showing each start a fresh load as
                        // well.
                        loadInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(logTag, "Ad showed fullscreen content.");
                        loadInterstitial();
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(logTag, "Ad was clicked.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A load failure leaves no ad and nothing retries here; the next resume or a click
                // on the ringer box tries again.
                interstitialAd = null;
            }
        });
    }

    /**
     * Every caller in this class checks MainActivity.shouldShowAds first.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * The dialog is shown before Glide starts, and Glide fills the ImageView asynchronously once
     * the image is ready.
     */
    public void android12(View view) {
        // Inflate the custom layout
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null root, so the root's layout params are not applied; setView below
        // gives it its parent.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.imageview_android12, null);

        // Get the ImageView from your layout
        ImageView imageView = layout.findViewById(R.id.and12_imageview_layout);

        // Create the AlertDialog.Builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert);
        alertDialogBuilder.setView(layout); // Set the custom layout

        // Create and show the dialog
        alertDialogBuilder.show();

        // Load the image with Glide
        Glide.with(view.getContext())
                .load(R.raw.aod_noti_cate_screenshot)
                .into(imageView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_service);
        // Every pref key in this class lives in this one private file; setAodEnabled opens it by
        // the same name from any Context.
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);

        // Each id here must exist in activity_block_service, otherwise the matching
        // setOnClickListener call below fails on null.
        showTimeCheck = findViewById(R.id.showTime);
        showDateCheck = findViewById(R.id.showDate);
        showBatteryCheck = findViewById(R.id.showBattery);
        showWallpaperCheck = findViewById(R.id.showWallpaper);
        showRingerCheck = findViewById(R.id.showRingerMode);
        showMessageCheck = findViewById(R.id.showMessage);
        showFavContactsCheck = findViewById(R.id.showFavouriteContacts);
        doNotDisturbCheck = findViewById(R.id.chk_do_not_disturb);
        alwaysShowRadio = findViewById(R.id.radioShowAlways);
        tapToShowRadio = findViewById(R.id.radioShowOnTap);
        newNotiRadio = findViewById(R.id.radioShowOnNewNoti);
        scheduleRadio = findViewById(R.id.radioSchedule);

        adContainer = findViewById(R.id.adView_container);

        onOffButton = findViewById(R.id.onOff);

        showChargingCheck = findViewById(R.id.showChargingStatus);


        // Built in code rather than found in the layout; loadBanner adds it to adContainer later.
        adView = new AdView(this);
        String adUnitId = MainActivity.flavor.equals("play")
                ? "YOUR_PLAY_BANNER_AD_UNIT_ID"
                : "YOUR_BANNER_AD_UNIT_ID";
        adView.setAdUnitId(adUnitId);
        // Takes whatever MainActivity.adSize holds at this moment; the size has to be set before
        // the first loadAd.
        AdSize adSize = MainActivity.adSize;
        adView.setAdSize(adSize);

        // Always-show mode: sets the four mode flags, stops proximity, and ends any active
        // schedule.
        alwaysShowRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("alwaysShow", true).apply();
                prefs.edit().putBoolean("on_new_noti_receive_enabled", false).apply();
                prefs.edit().putBoolean("proximityShow", false).apply();
                prefs.edit().putBoolean("tap_to_show", false).apply();
                sendBroadcast(new Intent("proximity_turn_off"));
                // This rebuilds the same PendingIntents as openScheduleDialog and setAodEnabled:
                // the same service class and request codes 222 and 223. cancel() removes only
                // alarms whose intents match, so these must stay identical everywhere.
                if (prefs.getBoolean("schedule", false)) {
                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    Intent intent1 = new Intent(getApplicationContext(), ScheduleServiceStart.class);
                    PendingIntent scheduleServiceStartIntent = PendingIntent.getService(getApplicationContext(), 222, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Intent intent2 = new Intent(getApplicationContext(), ScheduleServiceStop.class);
                    PendingIntent scheduleServiceStopIntent = PendingIntent.getService(getApplicationContext(), 223, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Both schedule flags are cleared before the cancels, so the schedule is off
                    // in prefs even if no AlarmManager is returned.
                    prefs.edit().putBoolean("in_schedule", false).apply();
                    prefs.edit().putBoolean("schedule", false).apply();
                    if (alarmManager != null) {
                        alarmManager.cancel(scheduleServiceStartIntent);
                        alarmManager.cancel(scheduleServiceStopIntent);
                        Toast.makeText(getApplicationContext(), R.string.schedule_cancelled, Toast.LENGTH_SHORT).show();
                    }
                }
                // The interstitial comes last, after prefs and alarms are settled.
                if (MainActivity.shouldShowAds(getApplicationContext())) {
                    showInterstitial();
                }
            }
        });
        tapToShowRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap-to-show is refused when AOD mode is basic, either in the saved aod_mode (0,
                // as toggle_aod_mode writes it) or in the basic radio's current state; an unset
                // aod_mode defaults to 1, the advanced value.
                if (prefs.getInt("aod_mode", 1) == 0 || ((RadioButton) findViewById(R.id.radio_aod_mode_basic)).isChecked()) {
                    tapToShowRadio.setChecked(false);
                    alwaysShowRadio.setChecked(true);
                    prefs.edit().putBoolean("alwaysShow", true).apply();
                    prefs.edit().putBoolean("on_new_noti_receive_enabled", false).apply();
                    prefs.edit().putBoolean("proximityShow", false).apply();
                    prefs.edit().putBoolean("tap_to_show", false).apply();
                    // The refusal restores always-show in both prefs and radios, so the screen and
                    // the stored mode agree.
                    Toast.makeText(getApplicationContext(), "Tap to show can not work with AOD basic mode", Toast.LENGTH_LONG).show();
                } else {
                    // Accepted: tap_to_show becomes the only mode flag set.
                    prefs.edit().putBoolean("alwaysShow", false).apply();
                    prefs.edit().putBoolean("on_new_noti_receive_enabled", false).apply();
                    prefs.edit().putBoolean("proximityShow", false).apply();
                    prefs.edit().putBoolean("tap_to_show", true).apply();
                    // Sent only on the accepted path; the refused path leaves proximity alone.
                    sendBroadcast(new Intent("proximity_turn_off"));

                    // Inflate custom layout with seekbar and text
                    LinearLayout dialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.tap_to_show_layout, null);
                    TextView minutesText = dialogLayout.findViewById(R.id.tap_to_show_minutes_tv);
                    // The label starts as the string followed by the stored minutes, 5 when
                    // nothing was saved.
                    minutesText.setText(getResources().getString(R.string.tap_to_show_minutes) + prefs.getInt("tap_to_show_minuutes", 5));
                    SeekBar seekBarMinutes = dialogLayout.findViewById(R.id.tap_to_show_minutes_seekbar);
                    seekBarMinutes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Every move of the bar is written at once; the OK button does
                            // nothing, so closing the dialog in any way keeps the last value.
                            prefs.edit().putInt("tap_to_show_minuutes", progress).apply();
                            String res = getResources().getString(R.string.tap_to_show_minutes);
                            minutesText.setText(res + " " + progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

                    new AlertDialog.Builder(BlockServiceActivity.this, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                            .setIcon(R.drawable.schedule)
                            .setTitle(R.string.set_tap_to_show_duration)
                            .setView(dialogLayout)
                            .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            })
                            .show();

                    // Initialize seekbar value from prefs
                    seekBarMinutes.setProgress(prefs.getInt("tap_to_show_minuutes", 5));

                    // Choosing tap-to-show ends an active schedule with the same cancel as the
                    // always-show handler.
                    if (prefs.getBoolean("schedule", false)) {
                        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        Intent intent1 = new Intent(getApplicationContext(), ScheduleServiceStart.class);
                        PendingIntent scheduleServiceStartIntent = PendingIntent.getService(getApplicationContext(), 222, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        Intent intent2 = new Intent(getApplicationContext(), ScheduleServiceStop.class);
                        PendingIntent scheduleServiceStopIntent = PendingIntent.getService(getApplicationContext(), 223, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        // As in the always-show handler, the flags are cleared even when no
                        // AlarmManager is returned.
                        prefs.edit().putBoolean("in_schedule", false).apply();
                        prefs.edit().putBoolean("schedule", false).apply();

                        if (alarmManager != null) {
                            alarmManager.cancel(scheduleServiceStartIntent);
                            alarmManager.cancel(scheduleServiceStopIntent);
                            Toast.makeText(getApplicationContext(), R.string.schedule_cancelled, Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (MainActivity.shouldShowAds(getApplicationContext())) {
                        showInterstitial();
                    }
                }
            }
        });
        // Bound here rather than with the other radios; onResume runs after onCreate, so the field
        // is set by then.
        proximityRadio = findViewById(R.id.radioShowOnProximity);
        // Proximity mode: sets proximityShow alone among the mode flags, starts
        // ProximityOnService, opens the shared duration dialog, and ends any active schedule.
        proximityRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("alwaysShow", false).apply();
                prefs.edit().putBoolean("proximityShow", true).apply();
                prefs.edit().putBoolean("tap_to_show", false).apply();
                prefs.edit().putBoolean("on_new_noti_receive_enabled", false).apply();

                startService(new Intent(getApplicationContext(), ProximityOnService.class));

                // Inflate custom layout with seekbar and text
                LinearLayout dialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.tap_to_show_layout, null);
                TextView minutesText = dialogLayout.findViewById(R.id.tap_to_show_minutes_tv);
                minutesText.setText(getResources().getString(R.string.tap_to_show_minutes) + prefs.getInt("tap_to_show_minuutes", 5));
                SeekBar seekBarMinutes = dialogLayout.findViewById(R.id.tap_to_show_minutes_seekbar);
                seekBarMinutes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        prefs.edit().putInt("tap_to_show_minuutes", progress).apply();
                        String res = getResources().getString(R.string.tap_to_show_minutes);
                        minutesText.setText(res + " " + progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                new AlertDialog.Builder(BlockServiceActivity.this, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                        .setIcon(R.drawable.schedule)
                        .setTitle(R.string.set_proximity_to_show_duration)
                        .setView(dialogLayout)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        })
                        .show();

                // Initialize seekbar value from prefs
                seekBarMinutes.setProgress(prefs.getInt("tap_to_show_minuutes", 5));

                if (prefs.getBoolean("schedule", false)) {
                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    Intent intent1 = new Intent(getApplicationContext(), ScheduleServiceStart.class);
                    PendingIntent scheduleServiceStartIntent = PendingIntent.getService(getApplicationContext(), 222, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Intent intent2 = new Intent(getApplicationContext(), ScheduleServiceStop.class);
                    PendingIntent scheduleServiceStopIntent = PendingIntent.getService(getApplicationContext(), 223, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    prefs.edit().putBoolean("in_schedule", false).apply();
                    prefs.edit().putBoolean("schedule", false).apply();

                    if (alarmManager != null) {
                        alarmManager.cancel(scheduleServiceStartIntent);
                        alarmManager.cancel(scheduleServiceStopIntent);
                        Toast.makeText(getApplicationContext(), R.string.schedule_cancelled, Toast.LENGTH_SHORT).show();
                    }
                }
                if (MainActivity.shouldShowAds(getApplicationContext())) {
                    showInterstitial();
                }
            }
        });
        newNotiRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New-notification mode is accepted only when AODNotifyListener1.serviceRunning is
                // true; otherwise nothing is saved and a dialog offers the listener settings.
                if (AODNotifyListener1.serviceRunning) {
                    prefs.edit().putBoolean("on_new_noti_receive_enabled", true).apply();
                    prefs.edit().putBoolean("alwaysShow", false).apply();
                    prefs.edit().putBoolean("proximityShow", false).apply();
                    prefs.edit().putBoolean("tap_to_show", false).apply();
                    // Proximity is stopped and any schedule cancelled before RegisterService
                    // starts at the end.
                    sendBroadcast(new Intent("proximity_turn_off"));
                    if (prefs.getBoolean("schedule", false)) {
                        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        Intent intent1 = new Intent(getApplicationContext(), ScheduleServiceStart.class);
                        PendingIntent scheduleServiceStartIntent = PendingIntent.getService(getApplicationContext(), 222, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        Intent intent2 = new Intent(getApplicationContext(), ScheduleServiceStop.class);
                        PendingIntent scheduleServiceStopIntent = PendingIntent.getService(getApplicationContext(), 223, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        prefs.edit().putBoolean("in_schedule", false).apply();
                        prefs.edit().putBoolean("schedule", false).apply();
                        if (alarmManager != null) {
                            alarmManager.cancel(scheduleServiceStartIntent);
                            alarmManager.cancel(scheduleServiceStopIntent);
                            Toast.makeText(getApplicationContext(), R.string.schedule_cancelled, Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (MainActivity.shouldShowAds(getApplicationContext())) {
                        showInterstitial();
                    }
                    startService(new Intent(getApplicationContext(), RegisterService.class));
                } else {
                    // The mode is not saved on this path; a later click succeeds once the flag
                    // reads true.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BlockServiceActivity.this);
                    builder.setTitle(R.string.main_act_noti_dialog_title);
                    builder.setMessage(R.string.main_act_noti_dialog_details);
                    builder.setPositiveButton(R.string.main_act_dialog_bt_proceed, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Proceeding only opens the settings screen and changes no prefs.
                            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        }
                    });
                    builder.setNegativeButton(R.string.main_act_dialog_bt_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel undoes the radio selection and restores always-show in prefs.
                            newNotiRadio.setChecked(false);
                            alwaysShowRadio.setChecked(true);
                            prefs.edit().putBoolean("on_new_noti_receive_enabled", false).apply();
                            prefs.edit().putBoolean("alwaysShow", true).apply();
                            prefs.edit().putBoolean("proximityShow", false).apply();
                            prefs.edit().putBoolean("tap_to_show", false).apply();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        // The display boxes from here on copy isChecked into one boolean key each; the keys do not
        // always match the view names, e.g. showRingerCheck writes show_ringer_mode and
        // doNotDisturbCheck writes run_on_dnd.
        showTimeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showTimeCheck.isChecked()) {
                    prefs.edit().putBoolean("showTime", true).apply();
                } else {
                    prefs.edit().putBoolean("showTime", false).apply();
                }
            }
        });
        showDateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDateCheck.isChecked()) {
                    prefs.edit().putBoolean("showDate", true).apply();
                } else {
                    prefs.edit().putBoolean("showDate", false).apply();
                }
            }
        });
        showBatteryCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showBatteryCheck.isChecked()) {
                    prefs.edit().putBoolean("showBattery", true).apply();
                } else {
                    prefs.edit().putBoolean("showBattery", false).apply();
                }
            }
        });
        showWallpaperCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ticking saves showWallpaper first and then asks for the size; both answers open
                // PhotoCaptureActivity and differ only in fullscreen_wallpaper, while dismissing
                // the dialog keeps showWallpaper true with fullscreen_wallpaper unchanged.
                if (showWallpaperCheck.isChecked()) {

                    prefs.edit().putBoolean("showWallpaper", true).apply();

                    new AlertDialog.Builder(BlockServiceActivity.this, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                            .setIcon(R.drawable.icon_error)
                            .setTitle(R.string.wallpaper_title)
                            .setMessage(getString(R.string.wallpaper_msg))
                            .setPositiveButton(R.string.fullscreen, (dialog, which) -> {

                                // Stored before PhotoCaptureActivity opens, so the chosen size is
                                // already in prefs when that activity starts.
                                prefs.edit().putBoolean("fullscreen_wallpaper", true).apply();
                                Intent intent = new Intent(getApplicationContext(), PhotoCaptureActivity.class);
                                startActivity(intent);
                            })
                            .setNegativeButton(R.string.small, (dialog, which) -> {

                                prefs.edit().putBoolean("fullscreen_wallpaper", false).apply();
                                Intent intent = new Intent(getApplicationContext(), PhotoCaptureActivity.class);
                                startActivity(intent);
                            })
                            .show();

                } else {
                    prefs.edit().putBoolean("showWallpaper", false).apply();
                }
            }
        });
        showRingerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This box starts an interstitial load rather than showing one, so a later
                // showInterstitial can find an ad ready.
                if (MainActivity.shouldShowAds(getApplicationContext())) {
                    loadInterstitial();
                }
                if (showRingerCheck.isChecked()) {
                    prefs.edit().putBoolean("show_ringer_mode", true).apply();


                } else {
                    prefs.edit().putBoolean("show_ringer_mode", false).apply();
                }
            }
        });
        showMessageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking saves and then opens MessageSettings; unticking only saves.
                if (showMessageCheck.isChecked()) {
                    prefs.edit().putBoolean("show_message", true).apply();
                    Intent intent = new Intent(getApplicationContext(), MessageSettings.class);
                    startActivity(intent);
                } else {
                    prefs.edit().putBoolean("show_message", false).apply();
                }
            }
        });
        showFavContactsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showFavContactsCheck.isChecked()) {
                    // Without contacts permission the box stays unticked until it is granted.
                    if (ContextCompat.checkSelfPermission(BlockServiceActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        showFavContactsCheck.setChecked(false);
                        // Request code 1 is the one onRequestPermissionsResult checks.
                        ActivityCompat.requestPermissions(BlockServiceActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                    } else {
                        // The pref becomes true here only when the permission is already granted;
                        // otherwise onRequestPermissionsResult sets it.
                        prefs.edit().putBoolean("show_fav_contacts", true).apply();
                    }
                } else {
                    prefs.edit().putBoolean("show_fav_contacts", false).apply();
                }
            }
        });

        doNotDisturbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doNotDisturbCheck.isChecked()) {
                    prefs.edit().putBoolean("run_on_dnd", true).apply();
                } else {
                    prefs.edit().putBoolean("run_on_dnd", false).apply();
                }
            }
        });
        showChargingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showChargingCheck.isChecked()) {
                    prefs.edit().putBoolean("show_charging_anim", true).apply();
                } else {
                    prefs.edit().putBoolean("show_charging_anim", false).apply();
                }
            }
        });
        ifNotWorkingCheck = findViewById(R.id.if_not_working_chk);
        ifNotWorkingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking saves the flag and starts ProximityOnService in the foreground;
                // unticking only saves and does not stop the service here.
                if (ifNotWorkingCheck.isChecked()) {
                    prefs.edit().putBoolean("if_not_working", true).apply();
                    startForegroundService(new Intent(getApplicationContext(), ProximityOnService.class));
                } else {
                    prefs.edit().putBoolean("if_not_working", false).apply();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted; that case and a denial leave
        // the box unticked and the pref unchanged.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFavContactsCheck.setChecked(true);
            prefs.edit().putBoolean("show_fav_contacts", true).apply();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Remove specific menu items from menu_main.xml
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);

        // Returning true displays the trimmed menu.
        return true;
    }

    public void onOff(View view) {
        /**
         * we have store boolean value for On-Off function
         */
        boolean isAod = prefs.getBoolean("enableAOD", false);
        // Toggles on the stored enableAOD rather than the button's look, and repaints the button
        // before setAodEnabled does the work.
        if (isAod) {
            onOffButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.red));
            setAodEnabled(getApplicationContext(), false);
            // An interstitial is offered only when turning off.
            if (MainActivity.shouldShowAds(getApplicationContext())) {
                showInterstitial();
            }

        } else {
            /**
             * draw image colour green when service is running
             */
            onOffButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green));
            setAodEnabled(getApplicationContext(), true);
        }
    }

    /** A time already past today is next due tomorrow. */
    static long nextOccurrence(long millis, long now) {
        // Example: a picked 07:00 with now 09:30 gives tomorrow 07:00 by adding 86,400,000 ms; a
        // time equal to now stays today.
        return millis < now ? millis + 24 * 60 * 60 * 1000 : millis;
    }

    /**
     * Turns the AOD on or off (enableAOD), for onOff and the main menu's service switch: the
     * proximity service, the schedule alarms when a schedule is on, and RegisterService.
     */
    static void setAodEnabled(Context context, boolean enable) {
        // Opens the same private file as the activity's prefs field, so this works from any
        // Context without an activity instance.
        SharedPreferences prefs = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(context, ScheduleServiceStart.class);
        // Request codes 222 and 223 and the two service classes match the activity's handlers, so
        // a cancel here removes alarms armed there and the reverse.
        PendingIntent scheduleServiceStartIntent = PendingIntent.getService(context, 222, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent intent2 = new Intent(context, ScheduleServiceStop.class);
        PendingIntent scheduleServiceStopIntent = PendingIntent.getService(context, 223, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Both the on and the off path end by starting RegisterService.
        if (!enable) {
            prefs.edit().putBoolean("enableAOD", false).apply();
            context.stopService(new Intent(context, ProximityOnService.class));
            // When AOD stops manually, just cancel all schedule requests and set in_schedule to false
            if (prefs.getBoolean("schedule", false)) {
                prefs.edit().putBoolean("in_schedule", false).apply();
                if (alarmManager != null) {
                    alarmManager.cancel(scheduleServiceStartIntent);
                    alarmManager.cancel(scheduleServiceStopIntent);
                    Toast.makeText(context, R.string.schedule_cancelled, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            /**
             * Read the saved schedule times
             */
            int startMin = prefs.getInt("schStartMin", 0);
            // With no saved times every value defaults to 0, i.e. 00:00: both times are past, both
            // move to tomorrow near midnight, and the two alarms are armed for nearly the same
            // instant.
            int startHour = prefs.getInt("schStartHour", 0);
            int stopMin = prefs.getInt("schStopMin", 0);
            int stopHour = prefs.getInt("schStopHour", 0);
            // Compute start millis
            Calendar startCal = Calendar.getInstance();
            // Same steps as applySchedule: today's date with the saved hour and minute, then each
            // time moved past now.
            long now = startCal.getTimeInMillis();
            startCal.set(Calendar.MINUTE, startMin);
            startCal.set(Calendar.HOUR_OF_DAY, startHour);
            // This holds absolute wall-clock milliseconds for the saved time's
            // next occurrence. It is computed the same way as in applySchedule.
            long startMillis = startCal.getTimeInMillis();
            // Compute stop millis
            Calendar stopCal = Calendar.getInstance();
            stopCal.set(Calendar.MINUTE, stopMin);
            stopCal.set(Calendar.HOUR_OF_DAY, stopHour);
            long stopMillis = stopCal.getTimeInMillis();
            startMillis = nextOccurrence(startMillis, now);
            stopMillis = nextOccurrence(stopMillis, now);
            // Handle overnight schedule
            if (stopMillis < startMillis) {
                // The same fixed 86,400,000 ms shift as in applySchedule.
                stopMillis += 24 * 60 * 60 * 1000;
            }
            // enableAOD is written before the service starts, and the proximity service starts
            // whether or not a schedule is on.
            prefs.edit().putBoolean("enableAOD", true).apply();
            // A service started this way has to call startForeground shortly after starting, or
            // the system stops the app.
            context.startForegroundService(new Intent(context, ProximityOnService.class));
            // Alarms are armed only when a schedule was saved as on, each at its next occurrence.
            if (prefs.getBoolean("schedule", false)) {
                prefs.edit().putBoolean("schedule", true).apply();
                // Schedule next start and stop using absolute millis
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startMillis, scheduleServiceStartIntent);
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, stopMillis, scheduleServiceStopIntent);
                Toast.makeText(context, R.string.schedule_set, Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * send register service request
         */
        context.startService(new Intent(context, RegisterService.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.preview) {
            // commit() writes synchronously, so the flag is stored before AODActivity starts.
            prefs.edit().putBoolean("preview1.xml", true).commit();
            startActivity(new Intent(BlockServiceActivity.this, AODActivity.class));
        }
        if (id == R.id.about) {
            if (MainActivity.shouldShowAds(getApplicationContext())) {
                showInterstitial();
            }
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if (id == R.id.menu_image_gallay) {
            if (MainActivity.shouldShowAds(getApplicationContext())) {
                showInterstitial();
            }
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }
        // Returns true for every item, including ones no check above matches, so no selection
        // reaches the superclass.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Ad errors are swallowed so the widget restore below still runs.
        try {
            if (MainActivity.shouldShowAds(getApplicationContext())) {
                loadBanner();
                loadInterstitial();
            }
        } catch (Exception ignored) {
        }
        screenState = 0;

        // Each check only ticks a widget when its pref is true; a false pref leaves the widget as
        // the layout or an earlier resume left it. Unset keys show the defaults given here, true
        // for time, date, battery, charging and alwaysShow.
        if (prefs.getBoolean("showTime", true))
            showTimeCheck.setChecked(true);
        if (prefs.getBoolean("showDate", true))
            showDateCheck.setChecked(true);
        if (prefs.getBoolean("showBattery", true))
            showBatteryCheck.setChecked(true);
        if (prefs.getBoolean("showWallpaper", false))
            showWallpaperCheck.setChecked(true);
        if (prefs.getBoolean("show_ringer_mode", false))
            showRingerCheck.setChecked(true);
        if (prefs.getBoolean("show_message", false))
            showMessageCheck.setChecked(true);
        if (prefs.getBoolean("show_fav_contacts", false))
            showFavContactsCheck.setChecked(true);
        if (prefs.getBoolean("show_charging_anim", true))
            showChargingCheck.setChecked(true);
        if (prefs.getBoolean("alwaysShow", true))
            alwaysShowRadio.setChecked(true);
        if (prefs.getBoolean("on_new_noti_receive_enabled", false))
            newNotiRadio.setChecked(true);
        if (prefs.getBoolean("proximityShow", false))
            proximityRadio.setChecked(true);
        if (prefs.getBoolean("tap_to_show", false))
            tapToShowRadio.setChecked(true);
        if (prefs.getBoolean("schedule", false))
            scheduleRadio.setChecked(true);
        if (prefs.getBoolean("if_not_working", false))
            ifNotWorkingCheck.setChecked(true);
        // Green for enableAOD on and red for off, the same drawables onOff paints.
        if (prefs.getBoolean("enableAOD", false)) {
            onOffButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green));
        } else {
            onOffButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.red));
        }
        // aod_mode is read twice with the same default; a value other than 0 or 1 ticks neither
        // radio.
        if (prefs.getInt("aod_mode", 1) == 0)
            ((RadioButton) findViewById(R.id.radio_aod_mode_basic)).setChecked(true);
        if (prefs.getInt("aod_mode", 1) == 1)
            ((RadioButton) findViewById(R.id.radio_aod_mode_advanced)).setChecked(true);
        if (prefs.getBoolean("run_on_dnd", false))
            doNotDisturbCheck.setChecked(true);
    }

    /**
     * Picked times live only in the holders until Save runs applySchedule, so Cancel leaves the
     * stored times untouched.
     */
    public void openScheduleDialog(View view) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.schedule_dialog_layout, null);
        TextView startTimeText = layout.findViewById(R.id.sch_TV_start);
        TextView stopTimeText = layout.findViewById(R.id.sch_TV_stop);
        SwitchMaterial scheduleSwitch = layout.findViewById(R.id.schedule_switch);

        // Temporary holders for hour and minute
        int[] startMinHolder = new int[]{prefs.getInt("schStartMin", 0)};
        int[] startHourHolder = new int[]{prefs.getInt("schStartHour", 0)};
        int[] stopMinHolder = new int[]{prefs.getInt("schStopMin", 0)};
        int[] stopHourHolder = new int[]{prefs.getInt("schStopHour", 0)};

        // Initialize start time text
        startTimeText.setText(startHourHolder[0] + ":" + (startMinHolder[0] < 10 ? "0" + startMinHolder[0] : startMinHolder[0]));
        // Initialize stop time text
        stopTimeText.setText(stopHourHolder[0] + ":" + (stopMinHolder[0] < 10 ? "0" + stopMinHolder[0] : stopMinHolder[0]));

        // Set up schedule intents
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(getApplicationContext(), ScheduleServiceStart.class);
        // Built once here and handed to applySchedule; identical to the intents in setAodEnabled,
        // so either side can cancel the other's alarms.
        PendingIntent scheduleServiceStartIntent = PendingIntent.getService(getApplicationContext(), 222, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent intent2 = new Intent(getApplicationContext(), ScheduleServiceStop.class);
        PendingIntent scheduleServiceStopIntent = PendingIntent.getService(getApplicationContext(), 223, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The switch starts from the saved schedule flag, and applySchedule reads its state when
        // Save is pressed.
        scheduleSwitch.setChecked(prefs.getBoolean("schedule", false));

        LinearLayout startLayout = layout.findViewById(R.id.sch_start_ll);
        // The pickers open at the saved prefs, not at the holders, so picking twice in one dialog
        // starts the second picker from the saved time.
        startLayout.setOnClickListener(new StartTimeClickListener(this, startTimeText, startHourHolder, startMinHolder));

        View stopLayout = layout.findViewById(R.id.sch_stop_ll);
        stopLayout.setOnClickListener(new StopTimeClickListener(this, stopTimeText, stopHourHolder, stopMinHolder));

        // Save passes the holders and the prebuilt intents to applySchedule; Cancel goes to
        // onScheduleCancelled.
        new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)

                .setIcon(R.drawable.schedule)
                .setTitle(R.string.set_schedule_title)
                .setView(layout)
                .setPositiveButton(R.string.act_prayer_bt_save,
                        (dialogInterface, i) -> applySchedule(startHourHolder, startMinHolder, stopHourHolder, stopMinHolder, scheduleSwitch, alarmManager, scheduleServiceStartIntent, scheduleServiceStopIntent, dialogInterface, i))
                .setNegativeButton(R.string.main_act_dialog_bt_cancel,
                        (dialogInterface, i) -> onScheduleCancelled(dialogInterface, i))
                .show();
    }

    public void toggle_aod_mode(View view) {
        // A view other than the two AOD mode radios changes nothing.
        if (view.getId() == R.id.radio_aod_mode_basic)
            prefs.edit().putInt("aod_mode", 0).apply();
        else if (view.getId() == R.id.radio_aod_mode_advanced)
            prefs.edit().putInt("aod_mode", 1).apply();
    }

    /**
     * Only reselects the radio; no prefs or alarms change on cancel.
     */
    private void onScheduleCancelled(DialogInterface dialog, int i) {
        // When cancel is clicked, if schedule disabled select always show
        if (!prefs.getBoolean("schedule", false)) {
            alwaysShowRadio.setChecked(true);
        }
    }
}
