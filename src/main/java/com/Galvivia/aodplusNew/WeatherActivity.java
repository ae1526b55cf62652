/*
 * Loads the four weather settings from "my_pref" into the form once, in onCreate. Each checkbox
 * handler then writes its own setting back at once with commit, so there is no separate save step.
 * The place is stored only together with the enable flag, in setWeatherEnable, which also
 * reschedules the update alarm and, when weather is on, starts a fetch right away.
 */
package com.Galvivia.aodplusNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Weather settings: the place, weather on / off ("weatherEnable", which the widget list and the
 * update alarm read) and whether the AOD shows the weather row and its icon.
 */
public class WeatherActivity extends AppCompatActivity {

    SharedPreferences prefs;
    EditText placeEdit;
    CheckBox enableCheck, showWeatherCheck, showIconCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        placeEdit = findViewById(R.id.weather_place);
        enableCheck = findViewById(R.id.weather_enable);
        showWeatherCheck = findViewById(R.id.weather_show_on_aod);
        showIconCheck = findViewById(R.id.weather_show_icon);

        // Defaults are an empty place and all three boxes unchecked.
        placeEdit.setText(prefs.getString("city", ""));
        enableCheck.setChecked(prefs.getBoolean("weatherEnable", false));
        showWeatherCheck.setChecked(prefs.getBoolean("showWeather", false));
        showIconCheck.setChecked(prefs.getBoolean("show_weather_icon", false));
    }

    /**
     * Turning weather on without a place is refused: the box is unchecked again and nothing is
     * stored, so the earlier values stay. Example: typing only spaces trims to an empty place and
     * takes this path.
     */
    public void setWeatherEnable(View view) {
        String place = placeEdit.getText().toString().trim();
        if (enableCheck.isChecked() && place.isEmpty()) {
            enableCheck.setChecked(false);
            Toast.makeText(this, R.string.weather_place_needed, Toast.LENGTH_LONG).show();
            return;
        }
        // commit writes synchronously, so the place and flag are stored before the alarm is
        // rescheduled and before the update service reads "city".
        prefs.edit().putString("city", place).putBoolean("weatherEnable", enableCheck.isChecked()).commit();
        // Called whether the flag is now on or off.
        WeatherAlarmReceiver.schedule(this);
        if (enableCheck.isChecked()) {
            // Fetches straight away instead of waiting for the next alarm; turning weather off
            // starts no fetch.
            startService(new Intent(this, WeatherUpdateServiceNew.class));
        }
    }

    public void setShowWeather(View view) {
        prefs.edit().putBoolean("showWeather", showWeatherCheck.isChecked()).commit();
    }

    public void setShowWeatherIcon(View view) {
        prefs.edit().putBoolean("show_weather_icon", showIconCheck.isChecked()).commit();
    }
}
