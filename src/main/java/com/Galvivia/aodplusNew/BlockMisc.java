/*
 * Settings screen for optional lock-screen extras: timer, stopwatch, calculator, pocket mode,
 * torch, sketch and music player. Each choice is stored as a boolean in the "my_pref" shared
 * preferences. onCreate gives every switch a listener that writes its key, and onResume reads the
 * keys back to check the switches. When MainActivity.shouldShowAds allows, onResume also reloads
 * the banner and interstitial ads. Many taps first show the cached interstitial, which
 * loadInterstitialAd's callback fills and dismissal or failure clears, so showInterstitialAd can
 * only display an ad whose load has finished. The navigation methods open other screens, some
 * behind a rewarded ad through AodUtils.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Galvivia.aodplusNew.ui.feature.launcher.LauncherActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class BlockMisc extends AppCompatActivity {
    private AdView adView;
    FrameLayout adContainer;
    private InterstitialAd interstitialAd;
    private String logTag = "BlockServiceActivity";
    SwitchMaterial torchSwitch;
    SwitchMaterial stopwatchSwitch;
    SwitchMaterial timerSwitch;
    SwitchMaterial calcSwitch;
    SwitchMaterial pocketModeSwitch;
    SwitchMaterial sketchSwitch;
    SwitchMaterial musicSwitch;
    SharedPreferences prefs;
    /**
     * Set to 0 on every onResume; being public and static, it can be read or changed from outside
     * this activity.
     */
    public static int resumeState;

    /**
     * Sends a fresh request on the single AdView built in onCreate. Since onResume calls this each
     * time, the view must be attached to adContainer only when it has no parent yet.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner may load again (refresh or a later resume) while already attached
                if (adView.getParent() == null) {
                    adContainer.addView(adView);
                }
            }
        });
    }

    /**
     * MainActivity.flavor picks the ad unit: "play" gets the play unit, any other value the
     * default one. The loaded ad goes into the interstitialAd field, and its callbacks start new
     * loads after showing, after an impression and after dismissal.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, MainActivity.flavor.equals("play") ? "YOUR_PLAY_INTERSTITIAL_AD_UNIT_ID" : "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Every caller of showInterstitialAd reads this field, so the ad becomes showable
                // only from this point.
                BlockMisc.this.interstitialAd = interstitialAd;
                BlockMisc.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(BlockMisc.this.logTag, "Ad dismissed fullscreen content.");
                        // Cleared before the reload so the ad just dismissed cannot be shown again
                        // while the next one loads.
                        BlockMisc.this.interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(BlockMisc.this.logTag, "Ad failed to show fullscreen content.");
                        // No reload starts here, so no interstitial is available until another
                        // load completes, for example the one in the next onResume.
                        BlockMisc.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(BlockMisc.this.logTag, "Ad recorded an impression.");
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(BlockMisc.this.logTag, "Ad showed fullscreen content.");
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(BlockMisc.this.logTag, "Ad was clicked.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With the field null, showInterstitialAd only logs and callers carry on with
                // their navigation.
                BlockMisc.this.interstitialAd = null;
            }
        });
    }

    /**
     * Does not wait for a load: if nothing is cached it returns at once and the caller proceeds
     * without an ad.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * When ads are due, AodUtils.showRewardedAd receives the target class instead of this method
     * starting the activity itself; otherwise BlackListActivity opens directly.
     */
    public void gotoBlackList(View view) {
        if (MainActivity.shouldShowAds(view.getContext()))
            AodUtils.showRewardedAd(this, getApplicationContext(), BlackListActivity.class);
        else startActivity(new Intent(getApplicationContext(), BlackListActivity.class));
    }

    /**
     * Opens PrayerTimeActivity with no ad check.
     */
    public void gotoPrayerTimesw(View view) {startActivity(new Intent(getApplicationContext(), PrayerTimeActivity.class)); }

    public void gotoMisscalReminder(View view) {
        if (MainActivity.shouldShowAds(view.getContext()))
            AodUtils.showRewardedAd(this, getApplicationContext(), MissCallActivity.class);
        else startActivity(new Intent(getApplicationContext(), MissCallActivity.class));
    }

    public void gotoRecordActivity(View view) {
        if (MainActivity.shouldShowAds(view.getContext()))
            AodUtils.showRewardedAd(this, getApplicationContext(), AudioRecordingActivity.class);
        else startActivity(new Intent(getApplicationContext(), AudioRecordingActivity.class));
    }


    /**
     * Unlike the rewarded paths, LauncherActivity starts right after the interstitial is shown,
     * whether or not one was ready.
     */
    public void gotoTodo(View view) {
        if (MainActivity.shouldShowAds(view.getContext()))
            showInterstitialAd();
        startActivity(new Intent(getApplicationContext(), LauncherActivity.class));

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_block_misc);

        // Every switch key and the orientation mode live in this private preferences file.
        prefs = getSharedPreferences("my_pref",MODE_PRIVATE);
        adContainer = findViewById(R.id.adView_container);
        // The view is created here, but loading happens in onResume and it is placed in
        // adContainer only after a successful load.
        adView = new AdView(this);
        adView.setAdUnitId(MainActivity.flavor.equals("play") ? "YOUR_PLAY_BANNER_AD_UNIT_ID" : "YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(MainActivity.adSize);
        timerSwitch = this.findViewById(R.id.timer_switch);
        calcSwitch = this.findViewById(R.id.calc_switch);
        torchSwitch = this.findViewById(R.id.torch_switch);
        stopwatchSwitch = this.findViewById(R.id.stopwatch_switch);
        sketchSwitch = this.findViewById(R.id.sketch_switch);
        musicSwitch = this.findViewById(R.id.music_switch);


        // Click listeners react only to user taps; the setChecked calls in onResume do not fire
        // them, so restoring state neither writes prefs nor shows ads.
        timerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.shouldShowAds(getApplicationContext()))
                    showInterstitialAd();
                if (timerSwitch.isChecked()) {
                    // commit writes synchronously on the UI thread; the sketch and music switches
                    // use apply, which writes in the background.
                    prefs.edit().putBoolean("timer_toggle", true).commit();

                } else {
                    prefs.edit().putBoolean("timer_toggle", false).commit();
                }
            }
        });
        stopwatchSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.shouldShowAds(getApplicationContext()))
                    showInterstitialAd();
                if (stopwatchSwitch.isChecked()) {
                    prefs.edit().putBoolean("stopwatch_toggle", true).commit();

                } else {
                    prefs.edit().putBoolean("stopwatch_toggle", false).commit();
                }
            }
        });
        calcSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.shouldShowAds(getApplicationContext()))
                    showInterstitialAd();
                if (calcSwitch.isChecked()) {
                    prefs.edit().putBoolean("calc_toggle", true).commit();

                } else {
                    prefs.edit().putBoolean("calc_toggle", false).commit();
                }
            }
        });
        // Must be looked up before its listener is set on the next line.
        pocketModeSwitch = this.findViewById(R.id.pocket_mode_switch);
        pocketModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.shouldShowAds(getApplicationContext()))
                    showInterstitialAd();
                if (pocketModeSwitch.isChecked()) {
                    prefs.edit().putBoolean("pocket_mode", true).commit();

                } else {
                    prefs.edit().putBoolean("pocket_mode", false).commit();
                }
            }
        });
        // A checked-change listener does fire on programmatic changes, so onResume's
        // setChecked(true) runs it and rewrites torch_enabled as true, the same value it just
        // read. It also never shows an ad.
        torchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putBoolean("torch_enabled", true).commit();
                } else {
                    prefs.edit().putBoolean("torch_enabled", false).commit();
                }
            }
        });


        // No ad here. Turning the switch on needs WRITE_EXTERNAL_STORAGE first; turning it off
        // writes false at once.
        sketchSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sketchSwitch.isChecked()) {
                    if (ContextCompat.checkSelfPermission(BlockMisc.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        prefs.edit().putBoolean("enable_sketch", true).apply();
                    } else {
                        // Switch is turned on in onRequestPermissionsResult once access is granted
                        ActivityCompat.requestPermissions(BlockMisc.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                        // Unchecking by code does not trigger this click listener again, so
                        // enable_sketch keeps its earlier value until the permission result
                        // arrives.
                        sketchSwitch.setChecked(false);
                    }

                } else {
                    prefs.edit().putBoolean("enable_sketch", false).apply();
                }
            }
        });

        // onResume reads this key with a default of true, so a missing key shows as on.
        musicSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.shouldShowAds(getApplicationContext()))
                    showInterstitialAd();
                if (musicSwitch.isChecked()) {
                    prefs.edit().putBoolean("enable_music_player", true).apply();
                } else {
                    prefs.edit().putBoolean("enable_music_player", false).apply();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_main is shared with other screens; the three items removed here do not appear on
        // this screen.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.preview) {
            // The flag is written before AODActivity starts, so it is already stored when that
            // activity opens.
            prefs.edit().putBoolean("preview1.xml", true).commit();
            Intent intent = new Intent(this, AODActivity.class);
            startActivity(intent);
        }
        if (menuItem.getItemId() == R.id.about) {
            if (MainActivity.shouldShowAds(getApplicationContext()))
                showInterstitialAd();
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if (menuItem.getItemId() == R.id.menu_image_gallay) {
            if (MainActivity.shouldShowAds(getApplicationContext())) {
                // Same check as showInterstitialAd, written inline without the "not ready" log.
                if (interstitialAd != null)
                    interstitialAd.show(this);
            }
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }
        // Returns true for every item, including ids that none of the branches above match.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 21 is the request code sent by the sketch switch. A denial or an empty result leaves the
        // switch off and enable_sketch unchanged.
        if (requestCode == 21 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prefs.edit().putBoolean("enable_sketch", true).apply();
            sketchSwitch.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both ad loads repeat on every resume, which also refills the interstitial after a failed
        // show.
        if (MainActivity.shouldShowAds(getApplicationContext())) {


                loadBannerAd();
            loadInterstitialAd();
        }
        resumeState = 0;
        // Each pref can only turn its switch on. A stored false never unchecks it, so the switch
        // keeps the state it already had.
        if (prefs.getBoolean("timer_toggle", false)) {
            timerSwitch.setChecked(true);
        }
        if (prefs.getBoolean("stopwatch_toggle", false)) {
            stopwatchSwitch.setChecked(true);
        }
        if (prefs.getBoolean("calc_toggle", false)) {
            calcSwitch.setChecked(true);
        }
        if (prefs.getBoolean("pocket_mode", false)) {
            pocketModeSwitch.setChecked(true);
        }
        if (prefs.getBoolean("torch_enabled", false)) {
            torchSwitch.setChecked(true);
        }
        if (prefs.getBoolean("enable_sketch", false)) {
            sketchSwitch.setChecked(true);
        }
        // Default true: with no stored key, the music switch appears checked although nothing has
        // been written yet.
        if (prefs.getBoolean("enable_music_player", true)) {
            musicSwitch.setChecked(true);
        }
        // The result is not used.
        MainActivity.shouldShowAds(this.getApplicationContext());

    }


    /**
     * Options are indexed 0 landscape, 1 portrait, 2 auto. The stored orientation_mode picks the
     * preselected row, and an unset key defaults to 1, portrait.
     */
    public void openOrientationDialog(View view) {
        if (MainActivity.shouldShowAds(view.getContext()))
            showInterstitialAd();
        CharSequence[] orientations = new CharSequence[]{getString(R.string.landscape), getString(R.string.portrait), getString(R.string.auto)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.main_act_orientation_dialog_title);
        builder.setSingleChoiceItems(orientations, prefs.getInt("orientation_mode", 1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Saved on each tap, so a choice stays stored even if the dialog is closed without
                // pressing OK.
                prefs.edit().putInt("orientation_mode", which).commit();
            }
        });
        // The empty handler leaves OK with nothing to do but close the dialog.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

}
