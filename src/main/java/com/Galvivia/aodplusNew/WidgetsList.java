/*
 * Runs a screen that previews nineteen clock-style tiles plus a calendar entry and lets the user
 * pick one. The pick is stored as an integer under "analogDigital" in the "my_pref" preferences,
 * and the chosen tile is marked with the rounded_corners2_1 background. onCreate finds every view,
 * registers the tile listeners and starts three repeating tasks on the main thread: a one-second
 * photo background cycle, a one-second random font and seconds-ring update, and a one-minute word
 * and digital clock refresh. onPause and onResume stop and restart the two one-second tasks, while
 * onDestroy stops the minute task. The "showSecondHand" preference is forced on in onCreate and
 * put back to its saved value in onPause.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.ramijemli.percentagechartview.PercentageChartView;
import com.ramijemli.percentagechartview.callback.ProgressTextFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Handlers, runnables and most views are per instance, but the tiles, prefs, photoIndex and the
 * word tables are static. Every onCreate reassigns the static fields, so they refer to the screen
 * created most recently, and static code such as resetSelection works on that screen.
 */
public class WidgetsList extends AppCompatActivity {
    /**
     * Tile n corresponds to the stored value n for n from 0 to 18. Each tile's click handler gives
     * its own tile rounded_corners2_1 and gives the other eighteen rounded_corners2, so one click
     * leaves exactly one tile highlighted. The tiles are static so that resetSelection, which has
     * no instance, can reach them, and onCreate must have run before that method is called.
     */
    public static LinearLayout styleLayout0, styleLayout1, styleLayout2, styleLayout3, styleLayout4, styleLayout5, styleLayout6,
            styleLayout7, styleLayout8, styleLayout9, styleLayout10, styleLayout11, styleLayout12, styleLayout13, styleLayout14,
            styleLayout15, styleLayout16, styleLayout17, styleLayout18;
    /**
     * Holds the application context. The minute runnable uses it to load every number word, and it
     * is assigned in onCreate before that runnable first runs through runOnUiThread.
     */
    Context appContext;
    /**
     * Assigned at the top of onCreate. The listeners, the lifecycle methods, the ring text
     * formatter and the static resetSelection all read and write through it, so none of them may
     * run before onCreate.
     */
    static SharedPreferences prefs;

    /**
     * Its background image is replaced once a second by photoClockTask, and onResume configures
     * its seconds, border and ring display.
     */
    PhotoClock photoClock;
    /**
     * Each handler is built with the no-argument constructor on the main thread, so it posts to
     * the main looper. aodHandler carries aodClockTask, drawHandler carries photoClockTask and
     * minuteHandler carries the minute refresh. Each is cleared in a different lifecycle method:
     * the first two in onPause and onResume, the third only in onDestroy.
     */
    Handler aodHandler, drawHandler, minuteHandler;
    /**
     * Its fill is set to the current second as a percentage once a second, while its text
     * formatter shows the current hour.
     */
    PercentageChartView percentageChart;
    /**
     * aodClockTask calls getColor once a second to tint the first AOD clock text.
     */
    colors.ColorHelper colorHelper = null;
    /**
     * Configured once in onCreate with fixed colours and hidden seconds, numbers and dots, then
     * asked to load weather.
     */
    WeatherClockView weatherClock;
    /**
     * Static, so the photo cycle resumes from where it stopped even after the activity is
     * recreated. The wrap in photoClockTask keeps it between 0 and 7, one value for each of the
     * eight drawables.
     */
    static int photoIndex = 0;
    /**
     * Kept as fields so onPause and onResume remove and repost the very same instances. Removing
     * by a fresh instance would not cancel anything already queued.
     */
    Runnable aodClockTask, photoClockTask;
    // For Words Clock....
    private TextView hourLabel, minuteLabel, hourWidget, minuteWidget;
    /**
     * Both arrays are rebuilt from string resources on every minute tick, so a change in those
     * strings appears at the next tick. hourWords has 12 entries and minuteWords has 60.
     */
    static String[] hourWords, minuteWords;

    /**
     * Builds a new SimpleDateFormat in the default locale on each call and formats the current
     * instant. For example, at 14:05 the pattern "h" gives "2" and "HH" gives "14". An invalid
     * pattern throws IllegalArgumentException, which the ring text formatter catches.
     */
    private String formatDate(String pattern) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * The order of steps matters. prefs is assigned before any preference is read. The tiles are
     * found before the first listener is registered, because every listener touches all nineteen
     * of them. The progress dialog stays up until every task has been started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widgets_list);

        // Every preference read and write in this class goes to this one private file.
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        // The dialog cannot be cancelled by the user. It is shown and later dismissed on the last
        // line of this same method, so it covers the whole setup on the main thread.
        ProgressDialog dialog = new ProgressDialog(WidgetsList.this, R.style.TransparentProgressDialog);
        dialog.setCancelable(false);
        dialog.show();
        // Copies the current showSecondHand value, or false if none is stored, into
        // showSecondHand_status before the next line forces it to true, and onPause copies it
        // back. If the two lines were swapped, true would be saved and the user's own setting
        // would be lost.
        prefs.edit().putBoolean("showSecondHand_status", prefs.getBoolean("showSecondHand", false)).commit();
        prefs.edit().putBoolean("showSecondHand", true).commit();
        // This lookup must come before onResume, which calls setShowSeconds, setborder and
        // setShowRing on this view.
        photoClock = findViewById(R.id.photo_clock_widget_list);
        weatherClock = findViewById(R.id.weather_clock_widget_list);
        colorHelper = new colors.ColorHelper();
        drawHandler = new Handler();
        // These two digital fields are filled here once so they show the time immediately. The
        // minute runnable then refreshes them each minute through the static accessors.
        hourWidget = findViewById(R.id.clock_s7_hour_widgets);
        minuteWidget = findViewById(R.id.clock_s7_min_widgets);
        // Pads minutes below 10 with a leading zero. For example, minute 7 becomes "07" and minute
        // 42 stays "42".
        Calendar t = Calendar.getInstance();
        if (t.get(Calendar.MINUTE) < 10) {
            minuteWidget.setText((String.valueOf("0" + t.get(Calendar.MINUTE))));
        } else {
            minuteWidget.setText((String.valueOf(t.get(Calendar.MINUTE))));
        }
        // Calendar.HOUR runs from 0 to 11 and HOUR_OF_DAY from 0 to 23. At 15:30 the 12-hour path
        // gives 3, shown as "03", and the 24-hour path gives "15". Below 10 the text is built from
        // HOUR, which equals HOUR_OF_DAY for hours 0 to 9, so both modes print the same. At 12:xx
        // in 12-hour mode HOUR is 0 and the text is "00".
        int mainHour = t.get(Calendar.HOUR);
        if (prefs.getBoolean("show24Hour", false)) {
            mainHour = t.get(Calendar.HOUR_OF_DAY);
        }
        if (mainHour < 10) {
            hourWidget.setText("0" + t.get(Calendar.HOUR));
        } else {
            hourWidget.setText(String.valueOf(mainHour));
        }
        // Cycles the photo clock background through the bundled images every second
        photoClockTask = new Runnable() {
            @Override
            public void run() {
                // Each index from 0 to 7 selects one drawable. drawable starts as null, but the
                // wrap below keeps photoIndex inside the range that sets it.
                Drawable drawable = null;
                if (photoIndex == 1) {
                    drawable = getDrawable(R.drawable.photo_clock_al_khalid);
                }
                if (photoIndex == 2) {
                    drawable = getDrawable(R.drawable.photo_clock_car);
                }
                if (photoIndex == 3) {
                    drawable = getDrawable(R.drawable.photo_clock_football);
                }
                if (photoIndex == 4) {
                    drawable = getDrawable(R.drawable.photo_clock_happy_aoding);
                }
                if (photoIndex == 5) {
                    drawable = getDrawable(R.drawable.photo_clock_nature);
                }
                if (photoIndex == 6) {
                    drawable = getDrawable(R.drawable.photo_clock_thumbsup);
                }
                if (photoIndex == 0) {
                    drawable = getDrawable(R.drawable.photo_clock_diwali_greetings);
                }
                if (photoIndex == 7) {
                    drawable = getDrawable(R.drawable.photo_clock_girl);
                }
                // The image is handed to PhotoClock through its own setter; this runnable does no
                // drawing itself.
                photoClock.setbackImageResource(drawable);
                // The runnable reposts itself before advancing the index, so it keeps ticking
                // until drawHandler's queue is cleared in onPause or onResume. For example, index
                // 7 shows the last image, is incremented to 8, and wraps to 0, so the next tick
                // shows the first image again.
                drawHandler.postDelayed(this, 1000);
                photoIndex++;
                if (photoIndex > 7)
                    photoIndex = 0;

            }
        };
        // All colours and display flags are set before refreshWeather is called. The second-hand
        // colour is set to red even though setShowSeconds(false) hides the seconds. Details are
        // drawn in orange on a black background.
        weatherClock.setHourcolor(Color.WHITE);
        weatherClock.setMincolor(Color.WHITE);
        weatherClock.setSeccolor(Color.RED);
        weatherClock.setTextcolor(Color.BLACK);
        weatherClock.setShowSeconds(false);
        weatherClock.setShowNumbers(false);
        weatherClock.setShowDots(false);
        weatherClock.setWeatherDetailsColor(getResources().getColor(R.color.orange));
        weatherClock.setBackcolor(getResources().getColor(R.color.black));
        weatherClock.refreshWeather();

        // All nineteen lookups must finish before the first listener is registered, because every
        // handler writes to every tile.
        styleLayout0 = findViewById(R.id.clock_ll_0);
        styleLayout1 = findViewById(R.id.clock_ll_1);
        styleLayout2 = findViewById(R.id.clock_ll_2);
        styleLayout3 = findViewById(R.id.clock_ll_3);
        styleLayout4 = findViewById(R.id.clock_ll_4);
        styleLayout5 = findViewById(R.id.clock_ll_5);
        styleLayout6 = findViewById(R.id.clock_ll_6);
        styleLayout7 = findViewById(R.id.clock_ll_7);
        styleLayout8 = findViewById(R.id.clock_ll_8);
        styleLayout9 = findViewById(R.id.clock_ll_9);
        styleLayout10 = findViewById(R.id.clock_ll_10);
        styleLayout11 = findViewById(R.id.clock_ll_11);
        styleLayout12 = findViewById(R.id.clock_ll_12);
        styleLayout13 = findViewById(R.id.clock_ll_13);
        styleLayout14 = findViewById(R.id.clock_ll_14);
        styleLayout15 = findViewById(R.id.clock_ll_15);
        styleLayout16 = findViewById(R.id.clock_ll_16);
        styleLayout17 = findViewById(R.id.clock_ll_17);
        styleLayout18 = findViewById(R.id.clock_ll_18);


        appContext = getApplicationContext();
        // The chart is updated only by aodClockTask, which reads this field each second.
        percentageChart = findViewById(R.id.clock_percentageStyleWidget);
        // Each tile handler writes its value with commit(). commit() saves synchronously on the
        // main thread, so the choice is on disk before the handler returns.
        styleLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                // This stores 0 as the selected style, which onResume later reads back to
                // highlight tile 0.
                prefs.edit().putInt("analogDigital", 0).commit();

            }
        });
        // Tile 1 corresponds to 1, the default that onResume assumes when analogDigital has never
        // been stored.
        styleLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 1).commit();
            }
        });
        styleLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 2).commit();

            }
        });
        styleLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 3).commit();


            }
        });
        styleLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 4).commit();


            }
        });
        styleLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 5).commit();

            }

        });
        styleLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 6).commit();

            }

        });
        styleLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 7).commit();

            }
        });
        styleLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 8).commit();

            }
        });
        styleLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 9).commit();

            }
        });
        styleLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // weatherEnable defaults to false, so without it a tap only opens the dialog.
                // Neither the highlight nor the stored style changes on that path.
                boolean weatherEnabled = prefs.getBoolean("weatherEnable", false);
                if (weatherEnabled) {
                    styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout10.setBackgroundResource(R.drawable.rounded_corners2_1);
                    styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                    styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                    prefs.edit().putInt("analogDigital", 10).commit();
                } else {
                    // The positive button starts WeatherActivity. The negative button's lambda is
                    // empty, so it only closes the dialog.
                    new AlertDialog.Builder(WidgetsList.this, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                            .setIcon(R.drawable.icon_error)
                            .setTitle(R.string.weather_not_enable_title)
                            .setMessage(R.string.weather_not_enabled_msg)
                            .setPositiveButton("weather settings", (dialog, which) -> {
                                startActivity(new Intent(getApplicationContext(), WeatherActivity.class));
                            })
                            .setNegativeButton("cancel", (dialogInterface, i) -> {

                            })
                            .show();
                }
            }
        });
        // Tile 11 follows the same pattern as tiles 0 to 9 and has no precondition.
        styleLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 11).commit();


            }

        });

        // Tile 12 stores the same value, 12, as the calendar entry and resetSelection, so after a
        // resume those three choices highlight the same tile.
        styleLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 12).commit();

            }

        });
        styleLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 13).commit();

            }

        });
        styleLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 14).commit();

            }

        });
        styleLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 15).commit();

            }

        });
        styleLayout16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 16).commit();

            }

        });
        styleLayout17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                prefs.edit().putInt("analogDigital", 17).commit();

            }

        });
        // This is the highest tile. onResume has a matching branch for every value from 0 to 18.
        styleLayout18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2_1);
                prefs.edit().putInt("analogDigital", 18).commit();

            }

        });

        // Unlike the numbered tiles, this view is found inline and not kept in a field. Its
        // handler highlights tile 12 and stores 12, so it cannot be told apart from tapping tile
        // 12 once the value is saved.
        findViewById(R.id.widget_list_calendar_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout12.setBackgroundResource(R.drawable.rounded_corners2_1);
                styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
                styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
                // This is the same value that tile 12 stores, so both entries select one style.
                prefs.edit().putInt("analogDigital", 12).commit();

            }

        });
        // For Words Clock....
        hourLabel = findViewById(R.id.textClockHour1);
        // These labels, like hourLabel on the line above, are set only by the minute runnable,
        // through the static accessors.
        minuteLabel = findViewById(R.id.textClockMin1);
        // This handler is not cleared in onPause, so the minute refresh keeps running while the
        // screen is in the background until onDestroy.
        minuteHandler = new Handler();
        // Refreshes the word clock and the digital clock once a minute
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // One Calendar is taken per tick, and the later c.get calls read that same
                // instant, so the word clock and the digital clock agree with each other.
                Calendar c = Calendar.getInstance();
                int minute = c.get(Calendar.MINUTE);
                int hour = c.get(Calendar.HOUR);
                // Index 0 holds the word for twelve, so HOUR 0 at noon or midnight reads "twelve".
                // At 15:xx HOUR is 3 and the label shows "three".
                hourWords = new String[]{appContext.getString(R.string.twelve), appContext.getString(R.string.one), appContext.getString(R.string.two), appContext.getString(R.string.three), appContext.getString(R.string.four), appContext.getString(R.string.five), appContext.getString(R.string.six), appContext.getString(R.string.seven), appContext.getString(R.string.eight), appContext.getString(R.string.nine), appContext.getString(R.string.ten), appContext.getString(R.string.eleven)};
                // Sixty entries starting at "one": minute n is at index n - 1 and minute 0 shows "sixty".
                minuteWords = new String[]{appContext.getString(R.string.one), appContext.getString(R.string.two), appContext.getString(R.string.three), appContext.getString(R.string.four), appContext.getString(R.string.five), appContext.getString(R.string.six), appContext.getString(R.string.seven), appContext.getString(R.string.eight), appContext.getString(R.string.nine), appContext.getString(R.string.ten), appContext.getString(R.string.eleven), appContext.getString(R.string.twelve), appContext.getString(R.string.thirteen), appContext.getString(R.string.fourteen), appContext.getString(R.string.fifteen), appContext.getString(R.string.sixteen), appContext.getString(R.string.seventeen), appContext.getString(R.string.eighteen), appContext.getString(R.string.nineteen), appContext.getString(R.string.twenty), appContext.getString(R.string.twenty_one), appContext.getString(R.string.twenty_two), appContext.getString(R.string.twenty_three), appContext.getString(R.string.twenty_four), appContext.getString(R.string.twenty_five), appContext.getString(R.string.twenty_six), appContext.getString(R.string.twenty_seven), appContext.getString(R.string.twenty_eight), appContext.getString(R.string.twenty_nine), appContext.getString(R.string.thirty), appContext.getString(R.string.thirty_one), appContext.getString(R.string.thirty_two), appContext.getString(R.string.thirty_three), appContext.getString(R.string.thirty_four), appContext.getString(R.string.thirty_five), appContext.getString(R.string.thirty_six), appContext.getString(R.string.thirty_seven), appContext.getString(R.string.thirty_eight), appContext.getString(R.string.thirty_nine), appContext.getString(R.string.forty_), appContext.getString(R.string.forty_one), appContext.getString(R.string.forty_two), appContext.getString(R.string.forty_three), appContext.getString(R.string.forty_four), appContext.getString(R.string.forty_five), appContext.getString(R.string.forty_six), appContext.getString(R.string.forty_seven), appContext.getString(R.string.forty_eight), appContext.getString(R.string.forty_nine), appContext.getString(R.string.fifty), appContext.getString(R.string.fifty_one), appContext.getString(R.string.fifty_two), appContext.getString(R.string.fifty_three), appContext.getString(R.string.fifty_four), appContext.getString(R.string.fifty_five), appContext.getString(R.string.fifty_six), appContext.getString(R.string.fifty_seven), appContext.getString(R.string.fifty_eight), appContext.getString(R.string.fifty_nine), appContext.getString(R.string.sixty)};
                // hour is 0–11, always inside the twelve hour words.
                getHourLabel(WidgetsList.this).setText(hourWords[hour]);
                // For example, minute 1 uses index 0 ("one"), minute 59 uses index 58, and minute
                // 0 uses index 59 ("sixty"). Using the raw minute as the index would run one past
                // the end at minute 59.
                getMinuteLabel(WidgetsList.this).setText(minuteWords[minute == 0 ? 59 : minute - 1]);
                // The padding matches the initial fill in onCreate, so the first tick shows the
                // same digits.
                if (c.get(Calendar.MINUTE) < 10) {
                    getMinuteWidget(WidgetsList.this).setText((String.valueOf("0" + c.get(Calendar.MINUTE))));
                } else {
                    getMinuteWidget(WidgetsList.this).setText((String.valueOf(c.get(Calendar.MINUTE))));
                }
                // The same hour rules apply as in the initial fill. For example, 09:xx in 24-hour
                // mode gives "09" and 21:xx gives "21".
                int mainHour = c.get(Calendar.HOUR);
                if (prefs.getBoolean("show24Hour", false)) {
                    mainHour = c.get(Calendar.HOUR_OF_DAY);
                }
                if (mainHour < 10) {
                    getHourWidget(WidgetsList.this).setText("0" + c.get(Calendar.HOUR));
                } else {
                    getHourWidget(WidgetsList.this).setText(String.valueOf(mainHour));
                }
                // Repeats every 60 s counted from the first run, not from the start of a clock
                // minute, until onDestroy clears minuteHandler.
                minuteHandler.postDelayed(this, 60000);
            }
        };
        // onCreate already runs on the UI thread, so runOnUiThread runs the runnable at once. This
        // fills the word and digital clocks before the dialog is dismissed, and the first repost
        // follows 60 s later.
        this.runOnUiThread(runnable);
        // Created here so that both the first post at the end of onCreate and the remove-then-post
        // in onResume use the same handler.
        aodHandler = new Handler();
        aodClockTask = new Runnable() {
            @Override
            public void run() {
                // The view is looked up on every tick. Each tick it gets a newly chosen random
                // font and a colour from colorHelper, so its look changes once a second.
                final TextView aodTextFirstClock = findViewById(R.id.aod_first_clock_widget_list);
                aodTextFirstClock.setTypeface(randomTypeface(getApplicationContext()));
                aodTextFirstClock.setTextColor(colorHelper.getColor());
                Calendar t = Calendar.getInstance();
                // Seconds become a percentage with integer arithmetic: s = 30 gives 3000 / 60 =
                // 50, s = 59 gives 98, and s = 0 gives 0, so the fill never reaches 100.
                int s = t.get(Calendar.SECOND);
                percentageChart.setProgress(s * 100 / 60, false);

                // A new formatter is installed on every tick. It ignores the value v and returns
                // the current hour, so the ring's text shows the hour while its fill tracks the
                // seconds. For example, at 14:05 it returns "2", or "14" with show24Hour. If
                // formatting throws, the stack trace is printed and null is returned.
                percentageChart.setTextFormatter(new ProgressTextFormatter() {
                    @Override
                    public String provideFormattedText(float v) {
                        String formatDate = null;
                        try {
                            String timePattern = "h";
                            if (prefs.getBoolean("show24Hour", false)) {
                                timePattern = "HH";
                            }
                            formatDate = formatWithPattern(WidgetsList.this, timePattern);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return formatDate;
                    }
                });
                // Reposts every second until onPause removes aodClockTask; onResume posts it again.
                aodHandler.postDelayed(this, 1000);
            }
        };
        // This is the first post. onResume, which follows onCreate, removes this pending copy and
        // posts again, so one chain of aodClockTask runs instead of two.
        aodHandler.postDelayed(aodClockTask, 1000);

        // Dismissing here means the user sees the dialog only while the listeners and tasks are
        // being set up.
        dialog.dismiss();
    }

    /**
     * Inflates menu_main and then removes three of its entries for this screen. Returning true
     * makes the menu show.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The preview1.xml flag is committed before AODActivity is started, so the write has
        // finished when the new screen opens.
        if (item.getItemId() == R.id.preview) {
            prefs.edit().putBoolean("preview1.xml", true).commit();
            startActivity(new Intent(this, AODActivity.class));
        }
        // Each item id is checked with a separate if. Every call returns true, matched or not,
        // which marks the item as handled.
        if (item.getItemId() == R.id.about) {
            // shouldShowAds runs before each of these screens is started.
            MainActivity.shouldShowAds(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
        }
        if (item.getItemId() == R.id.menu_image_gallay) {
            MainActivity.shouldShowAds(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), ImageGallary.class));
        }
        return true;
    }

    /**
     * Restores showSecondHand to the value saved in onCreate, or false if none was saved. It then
     * stops both one-second tasks. The minute refresh is left queued and is only removed in
     * onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ((prefs.getBoolean("showSecondHand_status", false))) {
            prefs.edit().putBoolean("showSecondHand", true).commit();
        } else {
            prefs.edit().putBoolean("showSecondHand", false).commit();
        }
        // Both handlers are assigned in onCreate, which always runs before onPause, so these
        // checks pass in the normal lifecycle.
        if (aodHandler != null) {
            aodHandler.removeCallbacks(aodClockTask);
        }
        if (drawHandler != null) {
            // The null token clears every pending callback and message on drawHandler, which here
            // means the queued photoClockTask.
            drawHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Highlights the tile that matches the stored style, with 1 as the default when nothing is
     * stored. It does not reset the other tiles, so they keep their current backgrounds. A stored
     * value outside 0 to 18 highlights no tile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (prefs.getInt("analogDigital", 1) == 0) {
            styleLayout0.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 1) {
            styleLayout1.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 2) {
            styleLayout2.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 3) {
            styleLayout3.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 4) {
            styleLayout4.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 5) {
            styleLayout5.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 6) {
            styleLayout6.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 7) {
            styleLayout7.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 8) {
            styleLayout8.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 9) {
            styleLayout9.setBackgroundResource(R.drawable.rounded_corners2_1);
        }

        if (prefs.getInt("analogDigital", 1) == 10) {
            styleLayout10.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 11) {
            styleLayout11.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 12) {
            styleLayout12.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 13) {
            styleLayout13.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 14) {
            styleLayout14.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 15) {
            styleLayout15.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 16) {
            styleLayout16.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 17) {
            styleLayout17.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        if (prefs.getInt("analogDigital", 1) == 18) {
            styleLayout18.setBackgroundResource(R.drawable.rounded_corners2_1);
        }
        // The photo clock's display options are applied again on each resume, before its image
        // cycle restarts.
        photoClock.setShowSeconds(true);
        photoClock.setborder(false);
        photoClock.setShowRing(false);
        // Clearing first keeps exactly one photoClockTask pending, however many times onResume
        // runs. The first new image appears 1 s after the screen resumes.
        drawHandler.removeCallbacksAndMessages(null);
        drawHandler.postDelayed(photoClockTask, 1000);
        // On the first resume this drops the copy posted at the end of onCreate. Without it, two
        // self-reposting chains would run, and the font, colour and ring would update twice a
        // second.
        aodHandler.removeCallbacks(aodClockTask);
        aodHandler.postDelayed(aodClockTask, 1000);

    }

    /**
     * Clearing every message on minuteHandler ends the self-reposting minute refresh. Otherwise it
     * would keep running against this destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        minuteHandler.removeCallbacksAndMessages(null);
    }

    /**
     * These static accessors take the activity explicitly. The minute runnable passes
     * WidgetsList.this to reach the private TextView fields through them.
     */
    static TextView getHourWidget(WidgetsList activity) {
        return activity.hourWidget;
    }

    static TextView getMinuteWidget(WidgetsList activity) {
        return activity.minuteWidget;
    }

    static TextView getHourLabel(WidgetsList activity) {
        return activity.hourLabel;
    }

    static TextView getMinuteLabel(WidgetsList activity) {
        return activity.minuteLabel;
    }

    /**
     * Delegates to the private formatDate on the given activity. The ring text formatter uses it
     * with "h" or "HH".
     */
    static String formatWithPattern(WidgetsList activity, String pattern) {
        return activity.formatDate(pattern);
    }

    /**
     * Takes a View so it can act as a click handler. It only starts the digital clock settings
     * screen and changes no state here.
     */
    public void digitalSettings(View view) {
        startActivity(
                new Intent(
                        getApplicationContext(),
                        TimeViewSettings.class)
        );
    }

    /**
     * Starts the photo clock settings screen. The View argument is unused and is present only for
     * the click-handler signature.
     */
    public void photoClockSettings(View view) {
        startActivity(
                new Intent(
                        getApplicationContext(),
                        PhotoClockSettings.class)
        );
    }

    /**
     * Replaces the view's background with the light_gray colour. Unlike the tile handlers, it
     * neither clears other views nor writes a preference.
     */
    public void setClockSelected(View view) {
        view.setBackgroundColor(getResources().getColor(R.color.light_gray));
    }

    /**
     * Starts the weather clock settings screen with the application context, like the other
     * settings launchers.
     */
    public void weatherClockSettings(View view) {
        startActivity(
                new Intent(
                        getApplicationContext(),
                        WeatherClockSettings.class
                )
        );
    }

    /**
     * Highlights tile 12 and stores 12, the same result as tapping tile 12 or the calendar entry.
     * Because it is static and uses the static tiles and prefs, it acts on the most recently
     * created screen and needs onCreate to have run at least once.
     */
    public static void resetSelection() {
        styleLayout0.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout1.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout2.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout3.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout4.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout5.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout6.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout7.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout8.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout9.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout10.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout11.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout12.setBackgroundResource(R.drawable.rounded_corners2_1);
        styleLayout13.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout14.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout15.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout16.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout17.setBackgroundResource(R.drawable.rounded_corners2);
        styleLayout18.setBackgroundResource(R.drawable.rounded_corners2);
        prefs.edit().putInt("analogDigital", 12).commit();
    }

    /**
     * Picks one of sixteen bundled fonts at random. nextInt(16) returns a value from 0 to 15, so
     * every index is valid. A new Random is created on every call, and aodClockTask calls this
     * once a second, so the font can repeat from tick to tick.
     */
    public Typeface randomTypeface(Context context) {
        int[] fontList = {
                R.font.bebes,
                R.font.clock2019,
                R.font.arabolical,
                R.font.digital7,
                R.font.google_font1,
                R.font.amadeus,
                R.font.shlop,
                R.font.charbb_reg,
                R.font.reey_regular,
                R.font.android_insomnia_regular,
                R.font.font_28_days_later,
                R.font.ant_farm,
                R.font.stern,
                R.font.advanced_dot_digital_7,
                R.font.potra,
                R.font.nebula_regular
        };
        Random random = new Random();
        int randomNumber = random.nextInt(fontList.length);
        // ResourcesCompat.getFont loads the font resource through the compatibility library for
        // the given context.
        return ResourcesCompat.getFont(context, fontList[randomNumber]);
    }
}
