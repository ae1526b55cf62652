/*
 * Settings screen for brightness mode and a custom clock color, kept in the "my_pref"
 * SharedPreferences store. The two radios write "brightnessModeAuto". The color switch writes
 * "enable_color" and recolors two sample TextViews. selectColor opens a color picker whose OK
 * button stores "clock_color". onResume restores the radios and the sample colors and loads the
 * banner when MainActivity.shouldShowAds allows it. The samples show the stored color only while
 * the switch is on, and plain white otherwise.
 */
package com.Galvivia.aodplusNew;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class BlockBrightness extends AppCompatActivity {

    private String logTag = "BlockServiceActivity";
    SwitchMaterial colorSwitch;
    TextView timeSampleText, dateSampleText;
    SharedPreferences prefs;
    private AdView adView;
    FrameLayout adContainer;
    /**
     * Static and shared by all instances; onResume resets it to zero, and nothing in this class
     * reads it.
     */
    public static int resumeCounter = 0;
    RadioButton autoBrightnessRadio, manualBrightnessRadio;
    /**
     * Same banner flow as the battery screen: the AdView is added to the container on its first
     * successful load, and the parent check stops repeat loads on later resumes from adding it
     * again.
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
        setContentView(R.layout.activity_block_brightness);
        prefs = getSharedPreferences("my_pref", android.content.Context.MODE_PRIVATE);

        // Bind views
        colorSwitch = findViewById(R.id.switch_enable_color);
        timeSampleText = findViewById(R.id.color_time_sample);
        dateSampleText = findViewById(R.id.color_date_sample);
        adContainer = findViewById(R.id.adView_container);

        // Created once per instance. The flavor "play" selects the first unit id and any other
        // flavor the second; the view is attached only after an ad loads.
        adView = new AdView(this);
        adView.setAdUnitId(MainActivity.flavor.equals("play") ?
                "YOUR_BANNER_AD_UNIT_ID_PLAY":
                "YOUR_BANNER_AD_UNIT_ID_FULL");
        adView.setAdSize(MainActivity.adSize);

        //----------Brightness types----------------
        autoBrightnessRadio = findViewById(R.id.radioBrightnessAuto);
        manualBrightnessRadio = findViewById(R.id.radioBrightnessManual);
        //----------Buttons click listener-----------
        autoBrightnessRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putBoolean("brightnessModeAuto",true).commit();
            }
        });
        // Both radios write the single key "brightnessModeAuto" on click, true for auto and false
        // for manual.
        manualBrightnessRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putBoolean("brightnessModeAuto",false).commit();
            }
        });
        // Switching on stores true and paints the samples with the saved clock color, or with
        // R.color.white when no color has been saved. Switching off paints them white but leaves
        // "clock_color" stored for later.
        colorSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorSwitch.isChecked()) {
                    prefs.edit().putBoolean("enable_color", true).apply();
                    // Reading straight after apply returns current values because apply updates
                    // the in-memory store at once.
                    timeSampleText.setTextColor(prefs.getInt("clock_color", ContextCompat.getColor(BlockBrightness.this, R.color.white)));
                    dateSampleText.setTextColor(prefs.getInt("clock_color", ContextCompat.getColor(BlockBrightness.this, R.color.white)));
                } else {
                    prefs.edit().putBoolean("enable_color", false).apply();

                    timeSampleText.setTextColor(Color.WHITE);
                    dateSampleText.setTextColor(Color.WHITE);

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preview) {
            prefs.edit().putBoolean("preview1.xml", true).commit();
            startActivity(new Intent(this,AODActivity.class));
        }
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if (item.getItemId() == R.id.menu_image_gallay) {
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }
        // Returns true for every item, matched or not.
        return true;
    }

    //----------------Override Methods------------
    @Override
    protected void onResume() {
        super.onResume();
        if(MainActivity.shouldShowAds(getApplicationContext())) {
            loadAd();
        }
        resumeCounter=0;

        // Defaults to true, so a screen with no stored choice shows auto brightness.
        if (prefs.getBoolean("brightnessModeAuto", true)) {
            autoBrightnessRadio.setChecked(true);
        } else {
            manualBrightnessRadio.setChecked(true);
        }
        // Unlike the switch listener, this path runs with no user action, so a stored true
        // re-applies the saved color on every resume.
        if (prefs.getBoolean("enable_color", false)) {
            colorSwitch.setChecked(true);
            timeSampleText.setTextColor(prefs.getInt("clock_color", ContextCompat.getColor(this, R.color.white)));
            dateSampleText.setTextColor(prefs.getInt("clock_color", ContextCompat.getColor(this, R.color.white)));
        } else {
            timeSampleText.setTextColor(Color.WHITE);
            dateSampleText.setTextColor(Color.WHITE);
        }

    }
    /**
     * Opens a flower-wheel picker with density 20. Selecting on the wheel stores nothing because
     * onColorSelected is empty; only OK takes the color.
     */
    public void selectColor(View view) {
        ColorPickerDialogBuilder
                .with(this, R.style.Theme_AppCompat)
                .setTitle("Choose color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(20)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(R.string.ok, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The stored color is applied to the samples right away even when the
                        // color switch is off; on the next resume the switch state decides again
                        // between this color and white.
                        prefs.edit().putInt("clock_color", selectedColor).apply();
                        timeSampleText.setTextColor(selectedColor);
                        dateSampleText.setTextColor(selectedColor);

                    }
                })
                .setNegativeButton(R.string.main_act_dialog_bt_cancel, new DialogInterface.OnClickListener() {
                    // Cancel stores nothing and leaves the sample colors unchanged.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

}
