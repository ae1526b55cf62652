/*
 * Settings screen for battery and doze options. Each control writes its choice to the private
 * "my_pref" SharedPreferences store as soon as the user changes it, and onResume reads the same
 * keys back into the controls. onCreate binds the views, attaches the listeners and builds the
 * banner AdView without loading it. onResume loads the banner only when MainActivity.shouldShowAds
 * allows it. The menu and the two public View handlers open other screens or start
 * RootCheckerService.
 */
package com.Galvivia.aodplusNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class BlockBattery extends AppCompatActivity {
    private String logTag = "BlockServiceActivity";
    CheckBox batteryThresholdCheckBox;
    AppCompatSeekBar batteryThresholdSeekBar;
    SwitchMaterial batterySaverSwitch;
    SharedPreferences prefs;

    private AdView adView;
    FrameLayout adContainer;
    RadioButton dozeLightRadio,dozeExtremeRadio;
    CheckBox dozeStatusCheckBox;
    /**
     * Static, so all instances of this screen share it; onResume sets it back to zero each time,
     * and nothing in this class reads it.
     */
    public static int resumeCounter = 0;
    /**
     * Requests a banner with a default AdRequest and adds the AdView to its container only once it
     * has loaded. Because onResume calls this on every resume, the getParent check keeps the same
     * view from being added twice, which Android rejects for a view that already has a parent.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Show the banner once it has been received
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adView.getParent() == null) {
                    adContainer.addView(adView);
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_battery);
        // All three screens here open the same "my_pref" store, so a key written by one screen is
        // visible to the others.
        prefs = getSharedPreferences("my_pref", android.content.Context.MODE_PRIVATE);


        adContainer = findViewById(R.id.adView_container);

        // One AdView is made per activity instance and is reused by every loadAd call. The flavor
        // "play" selects the first unit id and any other flavor selects the second.
        adView = new AdView(this);
        adView.setAdUnitId(MainActivity.flavor.equals("play") ?
                "YOUR_BANNER_AD_UNIT_ID_PLAY":
                "YOUR_BANNER_AD_UNIT_ID_FULL");
        adView.setAdSize(MainActivity.adSize);


        batteryThresholdCheckBox = findViewById(R.id.batThresholdCHK);
        // This listener also fires when onResume calls setChecked and the state changes, so
        // restoring the box writes the same value back.
        batteryThresholdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                if (isChecked) {
                    prefs.edit().putBoolean("batteryThesholdCHK", true).commit();
                } else {
                    prefs.edit().putBoolean("batteryThesholdCHK", false).commit();
                }
            }
        });

        batteryThresholdSeekBar = findViewById(R.id.batThresholdSeekbar);
        // Runs for user drags and for setProgress calls alike. Each step relabels the checkbox,
        // for example progress 25 gives the label string followed by " 25%", and stores the number
        // synchronously with commit.
        batteryThresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                batteryThresholdCheckBox.setText(getResources().getString(R.string.act_main_progress_txt) + " " + progress + "%");
                prefs.edit().putInt("batteryThreshold", progress).commit();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        batterySaverSwitch = findViewById(R.id.batterySaver);
        // A click listener rather than a checked-change listener, so only user taps write the key;
        // the setChecked in onResume does not.
        batterySaverSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batterySaverSwitch.isChecked()) {
                    prefs.edit().putBoolean("batterySaver", true).commit();
                } else {
                    prefs.edit().putBoolean("batterySaver", false).commit();
                }
            }
        });
        //---------------Radio Doze Light-----------------
        dozeLightRadio = findViewById(R.id.radioDozeLight);
        dozeExtremeRadio = findViewById(R.id.radioDozeExtreme);
        // Both radios share the single boolean "dozeModeLight": light stores true and extreme
        // stores false, so a missing key reads as extreme.
        dozeLightRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putBoolean("dozeModeLight",true).commit();
            }
        });
        dozeExtremeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putBoolean("dozeModeLight",false).commit();
            }
        });
        //----------------doze mode status checkbox---------------------//
        dozeStatusCheckBox = findViewById(R.id.chk_dose_status);
        // Uses apply, which updates the in-memory store at once and writes to disk in the
        // background, unlike the commit calls above.
        dozeStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dozeStatusCheckBox.isChecked()){
                    prefs.edit().putBoolean("show_doze_status" ,true).apply();

                }else{
                    prefs.edit().putBoolean("show_doze_status" ,false).apply();
                }
            }
        });


    }
    /**
     * Reuses the main menu and removes three items this screen does not offer.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);
        return true;
    }

    /**
     * Each id is tested separately, and true is returned for every item, even one that matches
     * none, so the item always counts as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preview) {
            // Sets the "preview1.xml" flag before AODActivity starts.
            prefs.edit().putBoolean("preview1.xml", true).commit();
            startActivity(new Intent(this,AODActivity.class));
        }
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if (item.getItemId() == R.id.menu_image_gallay) {
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }

        return true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(MainActivity.shouldShowAds(getApplicationContext())) {
            loadAd();
        }
        resumeCounter=0;
        // Only checks the box when the stored value is true; a false value leaves the box as it
        // is.
        if (prefs.getBoolean("batteryThesholdCHK", false)) {
            batteryThresholdCheckBox.setChecked(true);
        }
        // Falls back to 10 when nothing is stored. If this changes the progress, the seek bar
        // listener refreshes the label and writes the value back.
        batteryThresholdSeekBar.setProgress(prefs.getInt("batteryThreshold", 10));
        if (prefs.getBoolean("batterySaver", false)) {
            batterySaverSwitch.setChecked(true);
        }
        //----------DOZE MODE-------------------
        if (prefs.getBoolean("dozeModeLight", false)) {
            dozeLightRadio.setChecked(true);
        } else {
            dozeExtremeRadio.setChecked(true);
        }
        if (prefs.getBoolean("show_doze_status", false)) {
            dozeStatusCheckBox.setChecked(true);
        }
        // The doze status option is shown only on API 30 (Android 11, VERSION_CODES.R) and above
        // and is hidden on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dozeStatusCheckBox.setVisibility(View.VISIBLE);
        }else{
            dozeStatusCheckBox.setVisibility(View.GONE);
        }

    }

    /**
     * When ads are shown, opening BatteryViewSettings goes through AodUtils.showRewardedAd.
     * Otherwise the screen starts directly.
     */
    public void openbattery1(View view) {
        // A public method that takes a View, the signature of a click handler.
        if(MainActivity.shouldShowAds(view.getContext())) {
            AodUtils.showRewardedAd(this,getApplicationContext(),BatteryViewSettings.class);
        }else{
            startActivity(new Intent(getApplicationContext(), BatteryViewSettings.class));
        }
    }
    public void checkRoot(View view) {
        // Starts RootCheckerService with the application context; each call sends another start
        // request.
        startService(new Intent(getApplicationContext(),RootCheckerService.class));
    }

}
