/*
 * Lets the user customize a weather clock preview. On creation it loads saved colors and
 * visibility flags from the "my_pref" shared preferences into the WeatherClockView. Check boxes
 * toggle the seconds, numbers and dots; each change is written back and shown on the view at once.
 * Color buttons call the weatherClock_set_* handlers, which put a target name in the static
 * colorTarget and open a color picker; the picker's OK button applies the chosen color to the
 * matching element and stores it.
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
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.checkbox.MaterialCheckBox;

public class WeatherClockSettings extends AppCompatActivity {

    SharedPreferences preferences;
    WeatherClockView clockView;
    /**
     * Last color confirmed with OK in the picker; static, so it is shared by every instance of
     * this activity.
     */
    static int selectedColor;
    // Which clock element the color picker result is applied to
    static String colorTarget;

    MaterialCheckBox showSecondsCheckBox;
    MaterialCheckBox showDotsCheckBox;
    MaterialCheckBox showNumbersCheckBox;



    public void showColorDialog() {
        // The dialog's listeners use the preferences and clockView fields, so it must only be
        // shown after onCreate has set them.
        ColorPickerDialogBuilder.with(this,R.style.Theme_AppCompat).setTitle("Choose color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(20)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    // Live selection changes are ignored, so the clock keeps its color while the
                    // user drags. Only OK applies a color. The parameter hides the static field of
                    // the same name.
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {

                // The library passes the last selected color; allColors holds all the colors of
                // the picker and is not used.
                selectedColor = color;

                // colorTarget is compared against six names. A value matching none changes neither
                // the view nor the preferences. A null value would throw here, so a handler must
                // set colorTarget before showColorDialog runs.
                if (colorTarget.equals("hour")) {

                    clockView.setHourcolor(color);
                    // commit writes to disk synchronously and returns whether it succeeded; the
                    // result is ignored. Each key must match the one onCreate reads for the same
                    // setter.
                    preferences.edit().putInt("weather_clock_hour_color",color).commit();
                } else if (colorTarget.equals("minute")) {
                    clockView.setMincolor(color);
                    preferences.edit().putInt("weather_clock_minute_color",color).commit();
                } else if (colorTarget.equals("second")){
                    clockView.setSeccolor(color);
                    preferences.edit().putInt("weather_clock_second_color",color).commit();
                } else if (colorTarget.equals("dots"))
                {
                    // The "dots" target drives setTextcolor and is stored under
                    // weather_clock_hour_dots, the key onCreate reads back for setTextcolor.
                    clockView.setTextcolor(color);
                    preferences.edit().putInt("weather_clock_hour_dots",color).commit();
                } else if (colorTarget.equals("backColor")) {
                    clockView.setBackcolor(color);
                    preferences.edit().putInt("weather_clock_back_color",color).commit();
                } else if (colorTarget.equals("detailsColor")){
                    clockView.setWeatherDetailsColor(color);
                    preferences.edit().putInt("weather_clock_details_color",color).commit();
                }

            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            // Cancel does nothing, so the clock and stored colors stay as they were.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).build().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_clock_settings);

        // Every setting on this screen is read from and written to the private "my_pref" file.
        preferences=getSharedPreferences("my_pref",MODE_PRIVATE);
        clockView=findViewById(R.id.weather_clock_widget_settings);
        showSecondsCheckBox=findViewById(R.id.weatherClockShowSeconds);
        showDotsCheckBox=findViewById(R.id.weatherClockShowDots);
        showNumbersCheckBox=findViewById(R.id.weatherClockShowNumbers);


        // Defaults are used until a color is first saved: dark gray for the hands and text, red
        // for seconds, orange for details, black for the background.
        clockView.setHourcolor(preferences.getInt("weather_clock_hour_color",Color.DKGRAY));
        clockView.setMincolor(preferences.getInt("weather_clock_minute_color",Color.DKGRAY));
        clockView.setSeccolor(preferences.getInt("weather_clock_second_color",Color.RED));
        clockView.setTextcolor(preferences.getInt("weather_clock_hour_dots",Color.DKGRAY));
        // showSecondHand is the same key the seconds check box and onResume use.
        clockView.setShowSeconds(preferences.getBoolean("showSecondHand",false));
        clockView.setShowNumbers(preferences.getBoolean("weather_clock_show_numbers",false));
        clockView.setShowDots(preferences.getBoolean("weather_clock_show_dots",false));
        clockView.setWeatherDetailsColor(preferences.getInt("weather_clock_details_color",getResources().getColor(R.color.orange)));
        clockView.setBackcolor(preferences.getInt("weather_clock_back_color",getResources().getColor(R.color.black)));


        // Each listener persists the new state before updating the view, so the stored state
        // matches what the preview shows. The boxes' initial checked state is set in onResume, not
        // here.
        showSecondsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    preferences.edit().putBoolean("showSecondHand",true).commit();
                    clockView.setShowSeconds(true);
                }else {
                    preferences.edit().putBoolean("showSecondHand",false).commit();
                    clockView.setShowSeconds(false);
                }
            }
        });



        showNumbersCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    preferences.edit().putBoolean("weather_clock_show_numbers",true).commit();
                    clockView.setShowNumbers(true);
                }else {
                    preferences.edit().putBoolean("weather_clock_show_numbers",false).commit();
                    clockView.setShowNumbers(false);
                }
            }
        });


        showDotsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    preferences.edit().putBoolean("weather_clock_show_dots",true).commit();
                    clockView.setShowDots(true);
                }else {
                    preferences.edit().putBoolean("weather_clock_show_dots",false).commit();
                    clockView.setShowDots(false);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // menu_main is inflated, then three of its items are removed, so they do not appear on
        // this screen.
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Ids are checked with separate ifs. The method returns true for every item, including
        // ones it does not handle.
        if (item.getItemId()== R.id.preview){

            // The preview1.xml flag is set to true before AODActivity is started.
            preferences.edit().putBoolean("preview1.xml",true).commit();

            Intent i=new Intent(WeatherClockSettings.this, AODActivity.class);

            startActivity(i);

        }

        if (item.getItemId()== R.id.about){


            MainActivity.shouldShowAds(getApplicationContext());


            Intent i=new Intent(getApplicationContext(), Main3Activity.class);

            startActivity(i);

        }

        if (item.getItemId()== R.id.menu_image_gallay){


            MainActivity.shouldShowAds(getApplicationContext());


            Intent i=new Intent(getApplicationContext(), ImageGallary.class);

            startActivity(i);

        }




        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Boxes are only ever checked here, never unchecked. Because the listeners are already
        // attached, checking a box fires its listener, which writes the same value again and
        // updates the view.
        if (preferences.getBoolean("showSecondHand",false)){
            showSecondsCheckBox.setChecked(true);
        }
        if (preferences.getBoolean("weather_clock_show_numbers",false)){
            showNumbersCheckBox.setChecked(true);
        }
        if (preferences.getBoolean("weather_clock_show_dots",false)){
            showDotsCheckBox.setChecked(true);
        }
        // Reapplies the stored seconds flag even when the box was already checked and its listener
        // did not fire.
        clockView.setShowSeconds(preferences.getBoolean("showSecondHand",false));

    }

    /**
     * Each handler has the public void method(View) signature that layout onClick attributes need.
     * The handler records which element the next picker result applies to.
     */
    public void weatherClock_set_Hour_color(View view) {
        colorTarget="hour";
        showColorDialog();
    }

    public void weatherClock_set_Minute_color(View view) {
        colorTarget="minute";
        showColorDialog();
    }

    public void weatherClock_set_dots_color(View view) {
        colorTarget="dots";
        showColorDialog();
    }

    public void weatherClock_set_background(View view) {
        colorTarget="backColor";
        showColorDialog();
    }

    public void weatherClock_set_details_color(View view) {
        colorTarget="detailsColor";
        showColorDialog();
    }

    public void weatherClock_set_second_color(View view) {
        colorTarget="second";
        showColorDialog();
    }

    /**
     * Uses the same "dots" target as weatherClock_set_dots_color, so both buttons change the text
     * color and the weather_clock_hour_dots key.
     */
    public void weatherClock_set_text_color(View view) {
        colorTarget="dots";
        showColorDialog();
    }
}
